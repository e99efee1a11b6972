/*
 * Base for everything drawn: paint moves the origin to the widget, draws the background and sends
 * event 0x2004 with the Graphics, so handlers draw in local coordinates.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A rectangle on the screen that paints itself through event 0x2004.
 */
public class Widget
{

	int x,y,width,height;
	private int style;
	private Image background;

	public void setPosition(int x,int y)
	{
		this.x=x;
		this.y=y;
	}

	/**
	 * Centring uses the current width, so the size must be set first: width 100 at x 120 gives x
	 * 70.
	 */
	public void setPosition(int x,int y,int anchor)
	{
		// Anchor 16 makes x the horizontal centre.
		setPosition((anchor==16)?x-(width>>1):x,y);
	}

	public void setSize(int w,int h)
	{
		width=w;
		height=h;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setStyle(int style,Image background)
	{
		this.style=style;
		this.background=background;
	}

	public void invalidate()
	{
		kor.repaint();
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		return false;
	}

	public void paint(Graphics g)
	{
		int cx=g.getClipX(),cy=g.getClipY(),cw=g.getClipWidth(),ch=g.getClipHeight();
		g.translate(x,y);
		if(style==1)
		{
			g.clipRect(0,0,width,height);
		}
		if(background!=null)
		{
			g.drawImage(background,0,0,Graphics.TOP|Graphics.LEFT);
		}
		handleEvent(0x2004,0,g);
		g.translate(-x,-y);
		// Restoring the saved clip keeps a style 1 clip from reaching later widgets.
		g.setClip(cx,cy,cw,ch);
	}

}
