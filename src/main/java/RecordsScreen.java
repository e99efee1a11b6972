/*
 * Builds the records text each time the screen is shown, wraps it to the screen width, and paints
 * it centred from y 30.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The best score and level, and the two best games of each mode.
 */
public class RecordsScreen extends BaseScreen
{

	private char[][] lines=new char[0][];

	public RecordsScreen()
	{
		setStyle(0,TetrisMania.menuBackground);
		setSoftKey(kor.getText(3));
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		case 0x1000:
			String level="  "+kor.getText(27)+" ";
			StringBuffer text=new StringBuffer(kor.getText(6)+"\n\n"+kor.getText(15)+" "+TetrisMania.highScore+level+TetrisMania.highLevel+"\n");
			for(int i=0;i<3;i++)
			{
				text.append("\n"+TetrisMania.modeNames[i]+"\n");
				for(int j=0;j<2;j++)
				{
					RankEntry e=TetrisMania.rankTable[i][j];
					// Time is stored in seconds and shown as m:ss, so 125 gives 2:05; the 0 pads a
					// seconds value under 10.
					text.append((j+1)+". "+e.score+level+e.level+"  "+e.time/60+":"+((e.time%60<10)?"0":"")+e.time%60+"\n");
				}
			}
			// Lines are wrapped once here, not on every paint.
			lines=MenuScreen.titleFont.wrap(text.toString(),width);
			return true;

		case 0x802:
			kor.back();
			return true;

		case 0x2004:
			MenuScreen.titleFont.drawLines((Graphics)arg,width>>1,30,lines,1,0,lines.length);
			return true;
		}
		return false;
	}

}
