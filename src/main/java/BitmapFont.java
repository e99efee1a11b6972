/*
 * Draws text from a strip image of 95 equal-width glyph cells, and breaks strings into lines that
 * fit a pixel width. A static name table shares loaded fonts between screens, so a font must be
 * put before any get of its name returns it. wrap produces char rows, and drawLines then paints
 * them one glyph region at a time.
 */
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A font drawn from one image row holding the glyphs of ASCII 32 to 126 in equal cells.
 */
public class BitmapFont
{

	private static Hashtable fonts=new Hashtable();
	private Image image;
	private int charWidth;

	public BitmapFont(ImageResource resource)
	{
		image=resource.createImage();
		// 95 cells, one for each code from 32 to 126.
		charWidth=image.getWidth()/95;
	}

	public static void put(String name,BitmapFont font)
	{
		fonts.put(name,font);
	}

	public static BitmapFont get(String name)
	{
		return (BitmapFont)fonts.get(name);
	}

	public int getCharWidth()
	{
		return charWidth;
	}

	public int getLineHeight()
	{
		return image.getHeight()+2;
	}

	public char[][] wrap(String text,int width)
	{
		Vector lines=new Vector();
		int max=Math.max(1,width/charWidth);
		int start=0;
		while(start<=text.length())
		{
			int end=text.indexOf('\n',start);
			if(end<0)
			{
				end=text.length();
			}
			// A line that is too long breaks at the last space within reach, or else is cut hard.
			// With max 5, "ab cdefgh" gives "ab", then "cdefg", then "h".
			if(end-start>max)
			{
				int space=text.lastIndexOf(' ',start+max);
				end=(space>start)?space:start+max;
			}
			lines.addElement(text.substring(start,end).toCharArray());
			start=(end<text.length()&&(text.charAt(end)=='\n'||text.charAt(end)==' '))?end+1:end;
			if(end==text.length())
			{
				break;
			}
		}
		char[][] result=new char[lines.size()][];
		lines.copyInto(result);
		return result;
	}

	public void drawLines(Graphics g,int x,int y,char[][] lines,int align,int first,int count)
	{
		int h=image.getHeight();
		for(int i=first;i<first+count&&i<lines.length;i++)
		{
			char[] line=lines[i];
			int lx=x-((align==1)?(line.length*charWidth)>>1:(align==2)?line.length*charWidth:0);
			for(int j=0;j<line.length;j++)
			{
				int c=(line[j]<32||line[j]>126)?'?':line[j];
				g.drawRegion(image,(c-32)*charWidth,0,charWidth,h,0,lx+j*charWidth,y,Graphics.TOP|Graphics.LEFT);
			}
			y+=getLineHeight();
		}
	}

}
