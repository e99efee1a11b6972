import javax.microedition.lcdui.Graphics;

/**
 * Wrapped text in one bitmap font; with scroll 1 and a target screen, UP and DOWN move it a line.
 */
public class TextBlock extends Widget
{

	public int align;
	private BitmapFont font;
	private int scroll,first;
	private String text="",target;
	private char[][] lines=new char[0][];

	public TextBlock(String fontName,int align,int scroll)
	{
		font=BitmapFont.get(fontName);
		this.align=align;
		this.scroll=scroll;
	}

	public void setText(String t)
	{
		text=t;
		layout();
		// A new text starts at its first line.
		first=0;
	}

	public void layout()
	{
		// Wraps to the current width, so it must run again after a size change.
		lines=font.wrap(text,width);
	}

	public void setTarget(String screen)
	{
		target=screen;
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		// The gap under the last line need not fit.
		int visible=(height+2)/font.getLineHeight();
		if(ev==0x2004)
		{
			// (width*align)>>1 gives x 0, the centre or the right edge for align 0, 1 and 2.
			font.drawLines((Graphics)arg,(width*align)>>1,0,lines,align,first,visible);
			return true;
		}
		if(ev!=0x800||scroll!=1||target==null||(param!=0x002&&param!=0x004))
		{
			return false;
		}
		int next=first+((param==0x002)?-1:1);
		// At either end first stays and the target is told with 0x2022.
		if(next<0||next>Math.max(0,lines.length-visible))
		{
			kor.send(target,0x2022,first,null);
		}
		else
		{
			first=next;
			kor.send(target,(param==0x002)?0x2020:0x2021,first,null);
			invalidate();
		}
		return true;
	}

}
