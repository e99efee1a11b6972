/*
 * Holds realized players by name. play restarts one from the start if its kind is switched on, and
 * a music player replaces any music already playing. Load failures are ignored, so a missing name
 * plays nothing.
 */
import java.util.Hashtable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Named players for the music and sound resources, each kind switched on and off by the options.
 */
public class SoundManager
{

	private static Hashtable players=new Hashtable();
	private static Player music;
	private static boolean musicEnabled=true,soundEnabled=true;

	public static void load(String name,String file,String mime,boolean loop)
	{
		try {
			Player p=Manager.createPlayer(SoundManager.class.getResourceAsStream("/"+file),mime);
			p.realize();
			if(loop)
			{
				// A loop count of -1 repeats without end.
				p.setLoopCount(-1);
			}
			players.put(name,p);
		} catch(Exception e) { }
	}

	public static void play(String name,boolean isMusic)
	{
		Player p=(Player)players.get(name);
		if(p==null||!(isMusic?musicEnabled:soundEnabled))
		{
			return;
		}
		try {
			if(isMusic)
			{
				stopMusic();
				music=p;
			}
			// Stopping and rewinding first lets a sound that is already playing start over.
			p.stop();
			p.setMediaTime(0);
			p.start();
		} catch(Exception e) { }
	}

	private static void stopMusic()
	{
		try {
			if(music!=null)
			{
				music.stop();
			}
		} catch(Exception e) { }
		music=null;
	}

	public static void setMusicEnabled(boolean on)
	{
		musicEnabled=on;
		// Turning music back on does not restart it; the next music play does.
		if(!on)
		{
			stopMusic();
		}
	}

	public static boolean isMusicEnabled()
	{
		return musicEnabled;
	}

	public static void setSoundEnabled(boolean on)
	{
		soundEnabled=on;
	}

	public static boolean isSoundEnabled()
	{
		return soundEnabled;
	}

}
