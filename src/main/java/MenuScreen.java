/*
 * Main menu whose entry list is rebuilt each time the screen is shown, then navigated with
 * wrap-around and opened into the matching screen. Entries are stored as ids, so label and open
 * both map an id to its text or action.
 */
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu: continue, the three modes, options, records, help, about, more games and exit.
 */
public class MenuScreen extends BaseScreen
{

	/**
	 * This is read when the class is first initialised, so menufont must already be put by then.
	 */
	static BitmapFont titleFont=BitmapFont.get("menufont");

	// Entries: -1 continue, 0..2 the modes, then options, records, help, about, more games, exit.
	private static final int[] ENTRY_TEXTS={5,6,17,1,23,8};
	// Help, about and more games are the text screen's modes 2, 0 and 1.
	private static final int[] TEXT_MODES={2,0,1};
	private Vector entries=new Vector();
	private int selected;

	public MenuScreen()
	{
		setStyle(0,TetrisMania.menuBackground);
		setSoftKey(kor.getText(9));
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		int n=entries.size();
		switch(ev)
		{
		case 0x1000:
			entries.removeAllElements();
			// Continue appears only when saved stats load, and id 7 appears only when the
			// more-games page is enabled.
			for(int i=(TetrisMania.loadStats()!=null)?-1:0;i<9;i++)
			{
				if(i!=7||MoreGames.enabled)
				{
					entries.addElement(new Integer(i));
				}
			}
			selected=0;
			SoundManager.play("title",true);
			return true;

		case 0x800:
			if(param==0x002||param==0x100)
			{
				// Adding n-1 keeps the index non-negative: from 0 with 9 entries, UP gives 8.
				selected=(selected+n-1)%n;
			}
			else if(param==0x004||param==0x4000)
			{
				selected=(selected+1)%n;
			}
			else if(param==0x020||param==0x800)
			{
				open();
			}
			else
			{
				return false;
			}
			kor.repaint();
			return true;

		case 0x802:
			open();
			return true;

		case 0x2004:
			Graphics g=(Graphics)arg;
			g.drawImage(ImageResource.getImage("logo"),width>>1,8,Graphics.TOP|Graphics.HCENTER);
			for(int i=0;i<n;i++)
			{
				int y=60+i*(titleFont.getLineHeight()+8);
				if(i==selected)
				{
					g.setColor(0x4060a0);
					g.fillRect(30,y-4,width-60,titleFont.getLineHeight()+6);
				}
				titleFont.drawLines(g,width>>1,y,new char[][] {label(i).toCharArray()},1,0,1);
			}
			return true;
		}
		return false;
	}

	private String label(int i)
	{
		int e=((Integer)entries.elementAt(i)).intValue();
		return (e<0)?kor.getText(2):(e<3)?TetrisMania.modeNames[e]:kor.getText(ENTRY_TEXTS[e-3]);
	}

	private void open()
	{
		int e=((Integer)entries.elementAt(selected)).intValue();
		if(e<3)
		{
			// Ids -1 to 2 all start the preload, which takes -1 as continue.
			kor.show("tetrispreload",new Integer(e));
		}
		else if(e==3)
		{
			kor.show("setup",null);
		}
		else if(e==4)
		{
			kor.show("records",null);
		}
		else if(e<8)
		{
			// Ids 5, 6 and 7 map through TEXT_MODES; 8 exits.
			kor.show("textdisplay",new Integer(TEXT_MODES[e-5]));
		}
		else
		{
			kor.midlet.notifyDestroyed();
		}
	}

}
