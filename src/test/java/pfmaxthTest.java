/*
 * Tests the pfmaxth panel through Swing by starting the program with main and finding the
 * displayable frame titled "pfmaxth". The panel is the first component of that frame's content
 * pane, and each step waits until neither D.retrace nor T.retrace is set. Inputs go into three
 * text fields of C, the ok button's listeners are fired, and the text of T.ta is read back. All
 * panel access runs on the event thread, and the frame is disposed after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class pfmaxthTest
{	pfmaxth panneau;
	JFrame f;
	@Before
	public void ouvre() throws Exception
	{	pfmaxth.main(new String[0]);
		SwingUtilities.invokeAndWait(() ->
		{	for (Frame fr : Frame.getFrames())
				if (fr.isDisplayable()&&"pfmaxth".equals(fr.getTitle())) f=(JFrame)fr;
			panneau=(pfmaxth)f.getContentPane().getComponent(0);
		});
		attend();
	}
	@After
	public void ferme() throws Exception
	{	SwingUtilities.invokeAndWait(() -> f.dispose());
	}
	private boolean retrace() throws Exception
	{	boolean r[]=new boolean[1];
		SwingUtilities.invokeAndWait(() -> r[0]=panneau.D.retrace||panneau.T.retrace);
		return r[0];
	}
	private void attend() throws Exception
	{	long fin=System.currentTimeMillis()+5000;
		while (retrace())
		{	assertTrue("rien n'est retrac\u00e9",System.currentTimeMillis()<fin);
			Thread.sleep(20);
		}
	}
	private String ok(String lancers, String jusqua, String dec) throws Exception
	{	SwingUtilities.invokeAndWait(() ->
		{	panneau.C.tnl.setText(lancers);
			panneau.C.tnc.setText(jusqua);
			panneau.C.tar.setText(dec);
			ActionEvent e=new ActionEvent(panneau.C.ok,ActionEvent.ACTION_PERFORMED,"Ok");
			// Calls each registered listener directly, with ok as the event source.
			for (ActionListener l : panneau.C.ok.getActionListeners()) l.actionPerformed(e);
		});
		attend();
		String r[]=new String[1];
		SwingUtilities.invokeAndWait(() -> r[0]=panneau.T.ta.getText());
		return r[0];
	}
	@Test
	public void demarrage() throws Exception
	{	double somme=0;
		for (int i=0;i<10;i++) somme+=panneau.D.histogramme[i];
		// The first histogram entry must equal 2^-99 exactly, and the ten entries must sum to 1
		// within 1e-9.
		assertEquals(Math.pow(2,-99),panneau.D.histogramme[0],0.0);
		assertEquals(1.0,somme,1e-9);
	}
	@Test
	public void calcul() throws Exception
	{	assertEquals("nombre max.\t1\t2\t3\nprobabilit\u00e9s\t0.25\t0.5\t0.25\t\n\nproba * 2^2\t1.0\t2.0\t1.0\t",ok("3","3","2"));
	}
	@Test
	public void reglesDeSaisie() throws Exception
	{	String lignes[]=ok("12","4","3").split("\n");
		assertTrue(lignes[0].endsWith("\t4 et plus"));
		for (String v : lignes[1].split("\t"))
			if (!v.startsWith("probabilit")) assertTrue(v,new BigDecimal(v).scale()<=3);
		// After a blank first field, the test expects the fields to read 12, 12 and 3, and the
		// header to end at 12 without "et plus".
		lignes=ok("","50","0").split("\n");
		assertEquals("12",panneau.C.tnl.getText());
		assertEquals("12",panneau.C.tnc.getText());
		assertEquals("3",panneau.C.tar.getText());
		assertTrue(lignes[0].endsWith("\t12"));
		assertFalse(lignes[0].contains("et plus"));
	}
}
