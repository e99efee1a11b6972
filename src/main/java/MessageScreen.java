import javax.microedition.lcdui.Graphics;

/**
 * A message shown wrapped and centred until it is confirmed.
 */
public class MessageScreen extends BaseScreen
{

	private String text="";

	public MessageScreen()
	{
		setStyle(0,TetrisMania.menuBackground);
		setSoftKey(kor.getText(16));
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		case 0x1000:
			// The message comes as the show parameter.
			text=(String)arg;
			return true;

		case 0x800:
			if(param!=0x020)
			{
				return false;
			}
			// FIRE confirms as the soft key does.
		case 0x802:
			kor.back();
			return true;

		case 0x2004:
			BitmapFont font=MenuScreen.titleFont;
			// A 10-pixel margin on each side.
			char[][] lines=font.wrap(text,width-20);
			// Centred vertically by the total height of the lines.
			font.drawLines((Graphics)arg,width>>1,(height-lines.length*font.getLineHeight())>>1,lines,1,0,lines.length);
			return true;
		}
		return false;
	}

}
