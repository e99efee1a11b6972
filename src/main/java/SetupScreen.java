/*
 * Lists five on/off options: option reads each current value and toggle flips it, with the sound
 * ones kept in SoundManager and the rest in TetrisMania's flags. Up and down move the row, any of
 * left, right or fire flips it, and the soft key saves and leaves.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The options: music, sound, shadow, hold and ghost, each on or off.
 */
public class SetupScreen extends BaseScreen
{

	private static final int[] ROW_TEXTS={10,11,12,13,14};
	private int row;

	public SetupScreen()
	{
		setStyle(0,TetrisMania.menuBackground);
		setSoftKey(kor.getText(3));
	}

	private boolean option(int r)
	{
		return (r==0)?SoundManager.isMusicEnabled():(r==1)?SoundManager.isSoundEnabled():(r==2)?TetrisMania.shadowEnabled:(r==3)?TetrisMania.holdEnabled:TetrisMania.ghostEnabled;
	}

	private void toggle(int r)
	{
		boolean on=!option(r);
		switch(r)
		{
		case 0:
			SoundManager.setMusicEnabled(on);
			break;
		case 1:
			SoundManager.setSoundEnabled(on);
			break;
		case 2:
			TetrisMania.shadowEnabled=on;
			break;
		case 3:
			TetrisMania.holdEnabled=on;
			break;
		default:
			TetrisMania.ghostEnabled=on;
			break;
		}
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		case 0x800:
			if(param==0x002)
			{
				// Adding 4 and then taking mod 5 steps up with wrap-around: row 0 goes to 4.
				row=(row+4)%5;
			}
			else if(param==0x004)
			{
				row=(row+1)%5;
			}
			else if(param==0x008||param==0x010||param==0x020)
			{
				// Only joystick bits are read here, not the digit bits that the game and the menu
				// take.
				toggle(row);
			}
			else
			{
				return false;
			}
			kor.repaint();
			return true;

		case 0x802:
			TetrisMania.saveRecords(true,false,false);
			kor.back();
			return true;

		case 0x2004:
			Graphics g=(Graphics)arg;
			BitmapFont font=MenuScreen.titleFont;
			font.drawLines(g,width>>1,30,new char[][] {kor.getText(5).toCharArray()},1,0,1);
			for(int i=0;i<5;i++)
			{
				int y=80+i*30;
				if(i==row)
				{
					g.setColor(0x4060a0);
					g.fillRect(20,y-5,width-40,font.getLineHeight()+8);
				}
				font.drawLines(g,30,y,new char[][] {kor.getText(ROW_TEXTS[i]).toCharArray()},0,0,1);
				// optionNames index 0 shows on, and index 1 shows off.
				font.drawLines(g,width-30,y,new char[][] {TetrisMania.optionNames[option(i)?0:1].toCharArray()},2,0,1);
			}
			return true;
		}
		return false;
	}

}
