/*
 * Paints the frame behind scrolled text, spanning the screen width less x on each side and
 * clipping to its bounds through style 1. It follows the first visible line that a text block
 * sends it, which decides whether the up marker shows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The box behind a scrolling text: background, optional outline and caption row with arrows,
 * and an up marker while the text is scrolled down.
 */
public class ScrollPanel extends Widget
{

	private boolean border,caption;
	private int scroll;
	private String captionText="",left="",right="";

	public ScrollPanel(int x,int y,int height,boolean border,boolean caption,Image background)
	{
		setPosition(x,y);
		setSize(kor.getWidth()-2*x,height);
		setStyle(1,background);
		this.border=border;
		this.caption=caption;
	}

	public void setScroll(int s)
	{
		scroll=s;
	}

	public void setArrows(String left,String right)
	{
		this.left=left;
		this.right=right;
	}

	public void setCaption(String text)
	{
		captionText=text;
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		// The line-up, line-down and edge events all carry the first visible line.
		case 0x2020:
		case 0x2021:
		case 0x2022:
			scroll=param;
			return true;

		case 0x40002001:
			invalidate();
			return true;

		case 0x2004:
			Graphics g=(Graphics)arg;
			g.setColor(0xffffff);
			if(border)
			{
				g.drawRect(0,0,width-1,height-1);
			}
			if(caption)
			{
				BitmapFont f=BitmapFont.get("menufont");
				// The left arrow is left-aligned, the caption centred and the right arrow
				// right-aligned, all on one row 4 px down.
				f.drawLines(g,4,4,new char[][] {left.toCharArray()},0,0,1);
				f.drawLines(g,width>>1,4,new char[][] {captionText.toCharArray()},1,0,1);
				f.drawLines(g,width-4,4,new char[][] {right.toCharArray()},2,0,1);
			}
			if(scroll>0)
			{
				// The marker shows only once the text is scrolled past its first line.
				g.fillTriangle(width-12,30,width-4,30,width-8,24);
			}
			return true;
		}
		return false;
	}

}
