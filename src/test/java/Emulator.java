import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless mode and drives it through kor.
 */
class Emulator
{

	static synchronized void menu() throws Exception
	{
		if(kor.midlet==null)
		{
			new Thread()
			{
				public void run()
				{
					org.microemu.app.Headless.main(new String[] {"--appclassloader","system","--resizableDevice","240","320","kor"});
				}
			}.start();
		}
		for(int i=0;i<400&&!(kor.current instanceof MenuScreen);i++)
		{
			Thread.sleep(50);
		}
		synchronized(kor.lock)
		{
			while(!(kor.current instanceof MenuScreen))
			{
				kor.back();
			}
		}
	}

	static int code(int gameAction)
	{
		return ((Canvas)Display.getDisplay(kor.midlet).getCurrent()).getKeyCode(gameAction);
	}

	static void press(int code)
	{
		kor.key(0x800,code);
		kor.key(0x801,code);
	}

	static void softKey()
	{
		press(-6);
	}

}
