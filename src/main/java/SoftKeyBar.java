/*
 * Draws the current screen's soft key label on a bar image along the bottom. show places the bar
 * there and makes it the one kor paints after each screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The bar across the bottom of the screen with the current screen's soft key label.
 */
public class SoftKeyBar extends Widget
{

	private BitmapFont font;
	private int align,dx,dy;

	public void setFont(String name)
	{
		font=BitmapFont.get(name);
	}

	public void setImage(Image img)
	{
		setStyle(0,img);
		setSize(kor.getWidth(),img.getHeight());
	}

	public void setAlign(int a)
	{
		align=a;
	}

	public void setOffset(int dx,int dy)
	{
		this.dx=dx;
		this.dy=dy;
	}

	public void show()
	{
		setPosition(0,kor.getHeight()-height);
		kor.softKeys=this;
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		if(ev!=0x2004)
		{
			return false;
		}
		// Align 0 puts the label's left edge at dx; align 1 puts its right edge at width+dx.
		font.drawLines((Graphics)arg,align*width+dx,dy,new char[][] {kor.current.softKey.toCharArray()},align*2,0,1);
		return true;
	}

}
