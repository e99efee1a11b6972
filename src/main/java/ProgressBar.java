/*
 * Draws a rounded horizontal bar on its Widget area that fills from left to right by percent.
 * addPercent raises percent, clamps it at 100 and invalidates the widget. The event that carries a
 * Graphics object paints it.
 */
import javax.microedition.lcdui.Graphics;

public class ProgressBar extends Widget {

	int percent;

	public ProgressBar() {

        // The bar is four fifths of the screen width. A 240-wide screen gives 192, placed at
        // x=(240-192)/2=24. A 320-high screen gives y=155-10=145.
        int length=(kor.getWidth()<<2)/5;

		setPosition((kor.getWidth()-length)>>1, ((kor.getHeight()-10)>>1)-10);
        setSize(length,10);

        setStyle(1,null);

		percent=0;

	}

	public final boolean handleEvent(int ev,int param,Object arg) {

		switch(ev) {

		case 0x2004:
			paintBar((Graphics) arg);
			break;

		default:
			break;

		}

		return true;
    }

	public final void paintBar(Graphics g) {

		g.setColor(0);

		g.drawRoundRect(0,0,getWidth(),10, 8, 8);

		g.setColor(0xffffff);
		g.fillRoundRect(1,1,getWidth()-1,9, 8, 8);

		// At 50 percent and a width of 192, the fill is 96 pixels.
		int rWidth=(percent*getWidth())/100;

		g.setColor(0xffdf00);
		g.fillRoundRect(1,1,rWidth,9, 8, 8);

	}


	public final void addPercent(int p) {

		percent+=p;

		if(percent>100)
        {
            percent=100;
        }

		invalidate();

	}

}
