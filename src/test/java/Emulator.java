import java.lang.reflect.Field;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless mode; each test runs from the
 * menu under kor's lock, so that no tick comes between, and drives the program through kor.
 */
public class Emulator
{

	// The emulated device's key codes; kor maps them through Canvas.getGameAction.
	static final int UP=-1,DOWN=-2,LEFT=-3,RIGHT=-4,FIRE=-5,SOFT=-6,KEY_0='0',KEY_2='2',KEY_4='4',KEY_5='5',KEY_6='6',KEY_8='8';

	@Rule
	public TestRule lock=(base,description)->new Statement()
	{
		public void evaluate() throws Throwable
		{
			synchronized(kor.lock)
			{
				base.evaluate();
			}
		}
	};

	@BeforeClass
	public static void start() throws Exception
	{
		if(kor.midlet==null)
		{
			// The emulator gets its own thread so this setup can go on to poll for the first
			// screen.
			new Thread(()->org.microemu.app.Headless.main(new String[] {"--appclassloader","system","--resizableDevice","240","320","kor"})).start();
		}
		// Waits at most 400 × 50 ms = 20 s; if no screen appears, setup returns anyway and the
		// tests fail on their own.
		for(int i=0;i<400&&kor.current==null;i++)
		{
			Thread.sleep(50);
		}
	}

	@Before
	public void menu()
	{
		// This loops for as long as back() has not reached the menu.
		while(!(kor.current instanceof MenuScreen))
		{
			kor.back();
		}
	}

	static void press(int... codes)
	{
		for(int code:codes)
		{
			// Both events go out for each code before the next code is sent.
			kor.key(0x800,code);
			kor.key(0x801,code);
		}
	}

	static int pixel(int x,int y)
	{
		Image img=Image.createImage(kor.getWidth(),kor.getHeight());
		kor.paint(img.getGraphics());
		int[] rgb=new int[1];
		img.getRGB(rgb,0,1,x,y,1,1);
		// The alpha byte is masked off, so expected colours are written as 0xRRGGBB.
		return rgb[0]&0xffffff;
	}

	static Object field(Object o,String name) throws Exception
	{
		// Only fields declared on the runtime class itself are found, not inherited ones.
		Field f=o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

}
