/*
 * Computes and shows, for nl equally likely binary tosses, the probability that the longest run of
 * equal outcomes has each length from 1 to nc, with the last bin holding all longer runs when nc
 * is below nl. The controles bar reads nl, nc and the decimal count, clamps them, sets both
 * retrace flags and asks for repaints. dessin.paint fills histogramme with a run-length recurrence
 * and draws bars into an offscreen image. table.paint prints the same array, rounded and also
 * scaled by 2^(nl-1), so it depends on dessin having filled histogramme and p2nl.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class pfmaxth extends JPanel
{
	static final long serialVersionUID = 210226L;
	controles C;
	dessin D;
	table T;
	int nl=100;
	int nc=10;
	int arrond=2;
	double darrond=100.0;
	public pfmaxth()
	{	setLayout(new BorderLayout());
		D=new dessin();
		T=new table();
		// Built after T because the controles constructor copies arrond and darrond into T.
		C=new controles();
		add("North",C);
		add("South",T);
		add("Center",D);
	}
	protected class dessin extends Panel
	{	static final long serialVersionUID = 210226L;
		Image img;
		Graphics g;
		int w;
		int h;
		int bsup;
		double histogramme[];
		double p2nl;
		double p[];
		double p1[];
		boolean retrace=true;
		private void trace(Graphics g)
		{	bsup=nc-1;
			while ((bsup>=0)&&(histogramme[bsup]==0)) bsup--;
			bsup++;
			double hmax=0.0;
			for (int i=0;i<bsup;i++) if (histogramme[i]>hmax) hmax=histogramme[i];
			int x;
			int y;
			g.setColor(Color.white);
			g.fillRect(1,1,getSize().width-2,getSize().height-2);
			g.setColor(Color.yellow);
			g.drawLine(20,getSize().height-40,getSize().width,getSize().height-40);
			g.drawLine(20,40,20,getSize().height-40);
			g.setColor(Color.blue);
			g.drawString("0",5,getSize().height-40);
			for (int i=0;i<bsup;i++)
			{	x=i*(getSize().width-50)/bsup+50;
				y=getSize().height-40-(int)(histogramme[i]*(getSize().height-80)/hmax);
				g.setColor(Color.black);
				g.drawLine(x,y,x,getSize().height-40);
				g.setColor(Color.blue);
				g.drawString(Integer.toString(i+1),x,getSize().height-10);
			}
			g.setColor(Color.black);
			g.drawRect(0,0,getSize().width-1,getSize().height-1);
		}
		public void update(Graphics g)
		{	paint(g);
		}
		public void paint(Graphics g)
		{
			// The offscreen image is rebuilt on the first paint or after a resize, and that forces
			// a recompute.
			if ((img==null)||(w!=getSize().width)||(h!=getSize().height))
			{	w=getSize().width;
				h=getSize().height;
				img=createImage(getSize().width,getSize().height);
				this.g=img.getGraphics();
				this.g.setColor(Color.white);
				this.g.fillRect(1,1,getSize().width-2,getSize().height-2);
				this.g.setColor(Color.black);
				this.g.drawRect(0,0,getSize().width-1,getSize().height-1);
				retrace=true;
			}
			// The arrays are sized nl; since nc is clamped to at most nl, indices up to nc-1 stay
			// in bounds.
			if ((histogramme==null)||(histogramme.length<nl))
			{	histogramme=new double[nl];
				p=new double[nl];
				p1=new double[nl];
			}
			if (retrace)
			{	retrace=false;
				p2nl=Math.pow(2.0,nl-1);
				// A longest run of exactly 1 means strict alternation, which is 2 of the 2^nl
				// sequences, hence 1/2^(nl-1); with nc==1 the single bin holds everything.
				histogramme[0]= nc==1?1:1/p2nl;
				// histogramme[i] : proportion des suites dont la plus longue série atteint au moins i+1
				for (int i=1; i<nc;i++)
				{	histogramme[i]=0.0;
					// p[j] is the chance that the current run has length j+1 and that no run has
					// reached i+1 yet, while p[i] keeps those that have. Each of the nl-1 later
					// tosses either restarts the run, moving half of the unabsorbed mass into
					// p[0], or lengthens it by one.
					p[0]=1;
					for (int j=1;j<=i;j++) p[j]=0;
					for (int k=1; k<nl;k++)
					{	double d=0;
						for (int j=0;j<i;j++) d+=p[j];
						p1[0]=d/2;
						for (int j=1; j<=i;j++) p1[j]=p[j-1]/2;
						p1[i]+=p[i];
						for (int j=0; j<=i;j++) p[j]=p1[j];
					}
					histogramme[i]=p[i];
				}
				// Differencing turns "at least" into "exactly" for the middle bins, and the last
				// bin keeps "at least nc". For nl=3 and nc=3 the array goes from 0.25, 0.75, 0.25
				// to 0.25, 0.5, 0.25.
				for (int i=2;i<nc;i++) histogramme[i-1]-=histogramme[i];
				trace(this.g);
				g.drawImage(img,0,0,this);
			}
			else g.drawImage(img,0,0,this);
		}
	}
	protected class controles extends Panel implements ActionListener
	{	static final long serialVersionUID = 210226L;
		TextField tnl, tnc, tar;
		Button ok;
		Font f;
		private Label ajoutlbl(String s)
		{	Label L = new Label(s);
			L.setFont(f);
			L.setBackground(Color.lightGray);
			return L;
		}
		private TextField ajouttf(int width, int v)
		{	TextField tf= new TextField(width);
			tf.setFont(f);
			tf.setText(Integer.toString(v));
			return tf;
		}
		public controles()
		{	f=new Font("Arial",Font.PLAIN,10);
			setLayout(new FlowLayout());
			setBackground(Color.lightGray);
			add(ajoutlbl("Nbr de lancers :"));
			add(tnl = ajouttf(5,nl));
			add(ajoutlbl("Calculs jusqu'\u00e0 :"));
			add(tnc = ajouttf(5,nc));
			add(ajoutlbl("d\u00e9c. :"));
			add(tar = ajouttf(1,arrond));
			T.arrond=arrond;
			T.darrond=darrond;
			add(ok=new Button("Ok"));
			ok.setFont(f);
			ok.addActionListener(this);
		}
		public void actionPerformed(ActionEvent e)
		{	if (e.getSource()==ok)
			{
				// Unparsable text keeps the previous value, and the checks below keep nl at least
				// 1 and nc between 1 and nl.
				try{nl=Integer.parseInt(tnl.getText());}catch(NumberFormatException n){}
				if (nl<=0) nl=1;
				tnl.setText(Integer.toString(nl));
				try{nc=Integer.parseInt(tnc.getText());}catch(NumberFormatException n){}
				if (nc<=0) nc=1;
				if (nc>nl) nc=nl;
				tnc.setText(Integer.toString(nc));
				int narrond=arrond;
				try{narrond=Integer.parseInt(tar.getText());}catch(NumberFormatException n){}
				// A decimal count of zero or less is rejected, and the previous one is shown
				// again.
				if(narrond>0)
				{	arrond=narrond;
					T.darrond= Math.pow(10,arrond);
				}
				tar.setText(Integer.toString(arrond));
				// Without these flags both paints would only reuse the old image and text.
				D.retrace=T.retrace=true;
				D.repaint();
				T.repaint();
			}
		}
	}
	protected class table extends Panel
	{	static final long serialVersionUID = 210226L;
		TextArea ta;
		boolean retrace;
		int arrond;
		double darrond;
		public table()
		{	setLayout(new FlowLayout());
			setBackground(Color.lightGray);
			add(ta=new TextArea("",5,50,TextArea.SCROLLBARS_HORIZONTAL_ONLY));
		}
		private String DSarrondi(double v)
		{	if (arrond>=0) v=Math.floor(v*darrond+0.5)/darrond;
			return Double.toString(v);
		}
		public void paint(Graphics g)
		{	if (retrace)
			{	retrace=false;
				String s="nombre max.";
				// This row scales each probability by 2^(nl-1); for nl=3 it prints 1, 2, 1.
				String histo="proba * 2^"+Integer.toString(nl-1)+"\t";
				String probas="probabilit\u00e9s\t";
				for (int i=0;i<nc;i++)
				{	s+="\t"+Integer.toString(i+1);
					histo+=Double.toString(D.histogramme[i]*D.p2nl)+"\t";
					probas+=DSarrondi(D.histogramme[i])+"\t";
				}
				// The last bin is an exact length only when nc equals nl; otherwise its header
				// says that length and more.
				if (nc==nl)
					ta.setText(s+"\n"+probas+"\n\n"+histo);
				else ta.setText(s+" et plus\n"+probas+"\n\n"+histo);
			}
		}
	}
	/**
	 * Opens a 500 by 400 window holding the panel, and closing it exits the JVM.
	 */
	public static void main(String arg[])
	{	pfmaxth panneau=new pfmaxth();
		JFrame f=new JFrame("pfmaxth");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.add(panneau);
		f.setSize(500,400);
		f.setVisible(true);
	}
}
