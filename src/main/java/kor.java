/*
 * Drives the application. run loads the text table and sends TetrisMania its start-up events,
 * while phase tells paint which start-up picture to ask for; it then loops forever, passing
 * elapsed time to the current screen. Screens are registered by name. show pushes the current
 * screen on a history stack and back pops it, and each change sends 0x1004 to the screen left and
 * 0x1000 to the one entered. Ticks, keys and normal paints all hold lock, so a screen never sees
 * two of them at the same time.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: runs the start-up events of TetrisMania, then keeps the screens, their history and
 * the text table, and forwards keys, ticks and paint to the current screen.
 */
public class kor extends MIDlet implements Runnable
{

	static kor midlet;
	static SoftKeyBar softKeys;
	static BaseScreen current;
	static final Object lock=new Object();

	/**
	 * Indexed by Canvas game action: UP, LEFT, RIGHT, DOWN and FIRE get bits, and other actions
	 * get 0.
	 */
	private static final int[] ACTION_BITS={0,0x002,0x008,0,0,0x010,0x004,0,0x020};
	private static Canvas canvas;
	private static AppListener app;
	/**
	 * Non-zero while starting, when the value is passed to the listener as the paint event; 0
	 * means the screens run.
	 */
	private static int phase=32772;
	private static Hashtable screens=new Hashtable();
	private static Stack history=new Stack();
	private static Vector texts=new Vector();
	private static String language="en";
	private Thread thread;

	public kor()
	{
		midlet=this;
		canvas=new Canvas()
		{
			protected void paint(Graphics g) { kor.paint(g); }
			protected void keyPressed(int code) { key(0x800,code); }
			protected void keyRepeated(int code) { key(0x800,code); }
			protected void keyReleased(int code) { key(0x801,code); }
		};
		canvas.setFullScreenMode(true);
	}

	protected void startApp()
	{
		if(thread==null)
		{
			thread=new Thread(this);
			thread.start();
		}
	}

	protected void pauseApp() { }

	protected void destroyApp(boolean unconditional) { }

	public void run()
	{
		loadTexts();
		app=new TetrisMania();
		app.handleEvent(32768,0,null);
		app.handleEvent(32770,0,null);
		Display.getDisplay(this).setCurrent(canvas);
		sleep(1500);
		app.handleEvent(32801,0,null);
		phase=32769;
		canvas.repaint();
		canvas.serviceRepaints();
		app.handleEvent(32800,0,null);
		// The last start-up events and the switch to phase 0 happen under lock, so a tick or key
		// sees either the start-up phase or the finished set-up.
		synchronized(lock)
		{
			app.handleEvent(32803,0,null);
			app.handleEvent(33008,0,null);
			phase=0;
		}
		repaint();

		long last=System.currentTimeMillis();
		while(true)
		{
			sleep(50);
			long now=System.currentTimeMillis();
			// Each tick carries the measured milliseconds, not the nominal 50, so slow frames
			// still advance the timers fully.
			tick((int)(now-last));
			last=now;
		}
	}

	private static void sleep(int ms)
	{
		try { Thread.sleep(ms); } catch(InterruptedException e) { }
	}

	private static void loadTexts()
	{
		String locale=System.getProperty("microedition.locale");
		// Falls back to en unless a text file exists for the locale's two-letter prefix.
		if(locale!=null&&locale.length()>=2&&kor.class.getResourceAsStream("/text_"+locale.substring(0,2)+".txt")!=null)
		{
			language=locale.substring(0,2);
		}
		// An empty entry 0 makes the file's first line text id 1.
		texts.addElement("");
		try {
			InputStream in=kor.class.getResourceAsStream("/text_"+language+".txt");
			InputStreamReader r=new InputStreamReader(in,"UTF-8");
			StringBuffer line=new StringBuffer();
			int c;
			while((c=r.read())!=-1)
			{
				if(c=='\n')
				{
					texts.addElement(line.toString());
					line.setLength(0);
				}
				else if(c!='\r')
				{
					// A | inside a line stands for a line break.
					line.append(c=='|'?'\n':(char)c);
				}
			}
			texts.addElement(line.toString());
			r.close();
		} catch(Exception e) { }
	}

	static void tick(int ms)
	{
		synchronized(lock)
		{
			if(phase==0)
			{
				current.handleEvent(0x400,ms,null);
			}
		}
	}

	static void key(int ev,int code)
	{
		synchronized(lock)
		{
			if(phase!=0)
			{
				return;
			}
			// Soft keys act on press only and go straight to the screen, skipping the focus order.
			if(code==-6||code==-7)
			{
				if(ev==0x800)
				{
					current.handleEvent(0x802,0,null);
				}
				return;
			}
			int action=(code>='0'&&code<='9')?-1:canvas.getGameAction(code);
			// Digit keys become 0x040 shifted left by the digit, so 5 gives 0x800.
			int bit=(action<0)?(0x040<<(code-'0')):(action<ACTION_BITS.length?ACTION_BITS[action]:0);
			current.dispatch(ev,bit,null);
		}
	}

	static void paint(Graphics g)
	{
		if(phase!=0)
		{
			app.handleEvent(phase,0,g);
			return;
		}
		synchronized(lock)
		{
			g.setColor(0);
			g.fillRect(0,0,getWidth(),getHeight());
			current.paint(g);
			softKeys.paint(g);
		}
	}

	public static int getWidth()
	{
		return canvas.getWidth();
	}

	public static int getHeight()
	{
		return canvas.getHeight();
	}

	public static String getText(int id)
	{
		return (id>=0&&id<texts.size())?(String)texts.elementAt(id):"";
	}

	public static String getLanguage()
	{
		return language;
	}

	public static void register(String name,BaseScreen s)
	{
		if(s==null)
		{
			show(name,null);
		}
		else
		{
			screens.put(name,s);
		}
	}

	public static void show(String name,Object param)
	{
		if(current!=null)
		{
			history.push(current);
			current.handleEvent(0x1004,0,null);
		}
		current=(BaseScreen)screens.get(name);
		current.handleEvent(0x1000,0,param);
		repaint();
	}

	public static void back()
	{
		current.handleEvent(0x1004,0,null);
		current=(BaseScreen)history.pop();
		// A screen returned to gets 0x1000 with a null argument.
		current.handleEvent(0x1000,0,null);
		repaint();
	}

	public static boolean send(String name,int ev,int param,Object arg)
	{
		return ((BaseScreen)screens.get(name)).handleEvent(ev,param,arg);
	}

	public static void repaint()
	{
		canvas.repaint();
	}

}
