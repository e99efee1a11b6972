/**
 * Builds the game a step each tick behind a progress bar: a new one in a mode, or the saved one.
 */
public class PreloadScreen extends BaseScreen
{

	private ProgressBar bar=new ProgressBar();
	private int mode,step;
	private Game game;

	public PreloadScreen()
	{
		addChild(bar,"bar");
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		case 0x1000:
			// A mode, or -1 to continue the saved game.
			mode=((Integer)arg).intValue();
			step=0;
			bar.percent=0;
			return true;

		case 0x400:
			// One step a tick: build the game, then start or restore it, then register it. Each
			// adds 34 to the bar.
			switch(step++)
			{
			case 0:
				game=new Game();
				break;
			case 1:
				if(mode<0)
				{
					TetrisMania.loadGameState(game);
					if(game.status.stats==null)
					{
						// Not restored.
						kor.back();
						return true;
					}
				}
				else
				{
					game.start(mode);
				}
				break;
			default:
				// Registered only now, so "game" names the old game until the new one is ready.
				kor.register("game",game);
				break;
			}
			bar.addPercent(34);
			if(bar.percent==100)
			{
				// back() takes this screen out of the history, so leaving the game returns to the
				// menu.
				kor.back();
				kor.show("game",null);
			}
			return true;
		}
		return false;
	}

}
