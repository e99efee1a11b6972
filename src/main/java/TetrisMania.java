/*
 * Application listener whose handleEvent maps numeric events to startup work: loading and drawing
 * the splash, drawing a loading message, registering screens, loading fonts, images, sounds and
 * texts, building the soft-key bar and dropping the splash. Static fields hold the settings, high
 * score, rank table and texts that the screens read. loadRecords, saveRecords and parseGameState
 * move this state to and from the record store "tmania". Record 1 holds the option flags, high
 * score and high level. Record 2 holds six 13-byte rank entries. Record 3 holds a 314-byte saved
 * game.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class TetrisMania implements AppListener
{


	/**
	 * Fonts and images are registered under the names that drawSoftKeys and drawLoadingText look
	 * up. loadRecords runs last and replaces the option and sound settings with the stored ones.
	 */
	public final void loadResources()
	{
		//load common resources
		BitmapFont.put("defaultfont",new BitmapFont(new ImageResource("font_text.png")));

        BitmapFont.put("menufont",new BitmapFont(new ImageResource("font_norm.png")));

        ImageResource.putImage("danger",new ImageResource("gbg.png").createImage());

        menuBackground = new ImageResource("menubg.png").createImage();

        ImageResource.putImage("softkey",new ImageResource("bottom.png").createImage());

        ImageResource.putImage("logo",new ImageResource("logo.png").createImage());

        //load midi resources
        SoundManager.load("atom","atom.mid","audio/midi",false);
        SoundManager.load("clear2","clear2.mid","audio/midi",false);
        SoundManager.load("levelup","levelup.mid","audio/midi",false);
        SoundManager.load("critical","critical.mid","audio/midi",false);
        SoundManager.load("gamestart","gamestart.mid","audio/midi",false);
        SoundManager.load("end","end.mid","audio/midi",false);
        SoundManager.load("lock","lock.mid","audio/midi",false);
        SoundManager.load("title","title.mid","audio/midi",false);

		optionNames[0] = kor.getText(20);
        optionNames[1] = kor.getText(7);

        modeNames[0] = kor.getText(24);
		modeNames[1] = kor.getText(26);
		modeNames[2] = kor.getText(25);

		String t;
		// More games is enabled only when the attribute is exactly "true". A missing attribute or
		// any other value turns it off.
		if( (t = kor.midlet.getAppProperty( "activeMoreGamesLink" )) != null && t.equals( "true" )) {
			MoreGames.enabled = true;
		} else {
			MoreGames.enabled = false;
		}

		// When the attribute is absent, moreGamesUrl keeps its built-in default.
		if( (t = kor.midlet.getAppProperty( "moreGamesLink" )) != null ) {
			moreGamesUrl = t;
		}
		
		// MIDlet-Version is the standard MIDP attribute. When it is absent, version stays "1.0.0".
		if( (t = kor.midlet.getAppProperty( "MIDlet-Version" )) != null )
			version = t;	

        loadRecords();
	}

	public final void releaseSplash()
	{
		// Clears this class's only reference to the splash image before asking for garbage
		// collection.
		splashImage = null;
        System.gc();
        kor.register("menu",null);
	}

    /**
     * The return value differs by case. The splash load, resource load, soft-key and 32768 cases
     * return true. Drawing, screen registration and splash release break out and return false.
     */
    public final boolean handleEvent(int ev,int param,Object arg)
    {

        switch(ev)
        {

			case 32768:
                return true;

			case 32769:
                drawLoadingText((Graphics) arg);
                break;

			case 32770:
                try {

                	// A missing or unreadable splash is ignored, and splashImage stays null.
                	splashImage = Image.createImage("/splash.png");

                } catch(Exception ex) { }
                return true;

			case 32772:
                drawSplash((Graphics)arg);
                break;

			case 32800:
                //register the screens
				kor.register("tetrispreload",new PreloadScreen());
				// TextScreen is registered as "textdisplay", the same name TextScreen uses as its
				// text box target.
				kor.register("menu",new MenuScreen());
				kor.register("records",new RecordsScreen());
				kor.register("textdisplay",new TextScreen());
				kor.register("message", new MessageScreen());
				kor.register("setup", new SetupScreen());

                break;

			case 32801:
                loadResources();
                return true;

			case 32803:
                drawSoftKeys();
                return true;

			case 33008:
                releaseSplash();
                break;

			default:
				break;

        }

        return false;

    }

    public final void drawSoftKeys()
    {
		// A new bar is built on each call from the font and image that loadResources registered,
		// so loadResources must run first.
		SoftKeyBar bar=new SoftKeyBar();
		bar.setFont("defaultfont");
		bar.setImage(ImageResource.getImage("softkey"));
		bar.setAlign(1);

		bar.setOffset(-15, 2);
        bar.show();

    }

	/**
	 * Clears the screen to black and draws text 65, wrapped to the screen width minus 10 and
	 * centred vertically. Three 12-pixel lines on a 320-pixel screen start at 160-18=142.
	 */
	public final void drawLoadingText(Graphics g)
	{
        int scrWidth=kor.getWidth(),scrHeight=kor.getHeight();

        BitmapFont font=BitmapFont.get("defaultfont");
        char[][] lines=font.wrap(kor.getText(65),scrWidth-10);
        int textHeight=lines.length*font.getLineHeight();

        g.setColor(0);
		g.fillRect(0,0,scrWidth,scrHeight);
        font.drawLines(g,scrWidth>>>1,(scrHeight>>>1)-(textHeight>>>1),lines,1,0,lines.length);
    }

	public final void drawSplash(Graphics g)
	{
		g.drawImage(splashImage,0,0,Graphics.TOP|Graphics.LEFT);
	}

    /**
     * Captured once, when the class initialises, as the heap's total size in decimal.
     */
    public static String memoryInfo=Runtime.getRuntime().totalMemory()+"";
    public static boolean holdEnabled=false;
    public static int gameMode;
    public static int highScore;
    public static int highLevel;
    public static boolean shadowEnabled;
    public static boolean saveRequested=false;
    public static boolean ghostEnabled;
    public static Image menuBackground=null;

    public static String gameTitle="TETRIS MANIA";
    public static String version="1.0.0";
    public static String moreGamesUrl="www.moregames.example";

    public static String[] modeNames=new String[3];
	public static String[] optionNames=new String[2];
	public static Image splashImage=null;


    /**
     * The store is opened without being created, so on a first run it throws, and the catch writes
     * defaults through resetRecords(false), which creates the store.
     */
    public static final void loadRecords()
    {
		RecordStore rs=null;
        byte[] data=null;

        int pos=0;

        try {

            rs=RecordStore.openRecordStore("tmania",false);

            //parse options (highscores etc.)
            data=rs.getRecord(1);
            // Record 1 needs at least 5 bytes: a flag byte, then shorts at offsets 1 and 3. A
            // shorter record resets every setting.
            if(data==null||data.length<5)
            { //invalid data
				rs.closeRecordStore();

				resetRecords(false);

                return;
            }

			// These flag bits must stay in step with those saveRecords sets.
			SoundManager.setMusicEnabled((data[0]&1)!=0); //music on/off
			shadowEnabled=(data[0]&2)!=0; //shadow on/off
			holdEnabled=(data[0]&4)!=0; //hold enabled/disabled
			ghostEnabled=(data[0]&8)!=0; //ghost piece on/off
			SoundManager.setSoundEnabled((data[0]&16)!=0); //sfx on/off
			// readShort sign-extends, so only values from -32768 to 32767 survive the round trip
			// through the short casts in saveRecords.
			highScore=ByteUtil.readShort(data,1); //highscore
			highLevel=ByteUtil.readShort(data,3); //highlevel

            data=rs.getRecord(2);

            // Record 2 must hold 3×2 entries of 13 bytes, 78 in all. Otherwise only the rank table
            // is reset, and the options just read are kept.
            if(data==null||data.length<(3*2*13))
            { //invalid data
                rs.closeRecordStore();

                resetRecords(true);

                return;
            }

            //parse rank items
            pos=0;
            for(int i=0;i<3;i++)
            {

                for(int j=0;j<2;j++)
                {
                    // Entries are stored row by row, so [i][j] sits at (i*2+j)*13. For example,
                    // [1][1] is at 39.
                    rankTable[i][j]=RankEntry.read(data,pos);
                    pos+=13;
                }

            }

            rs.closeRecordStore();

        } catch(Exception e) {

            // The store may already be open when getRecord throws on a missing record, so close
            // releases it before the defaults are saved.
            close(rs);
            resetRecords(false); //save all settings to disk

            return;
        }

    }



    /**
     * Each flag writes one record: 1 options, 2 ranks, 3 game state. A record id not yet present
     * is added instead, which only lands on the intended id when earlier ones already exist.
     * Errors are printed.
     */
    public static final void saveRecords(boolean options,boolean ranks,boolean gamestate)
    {

        RecordStore rs=null;

        byte[] data=null;

        int pos=0;
        
        try {

            // Opening with create set to true lets the first save create the store.
            rs=RecordStore.openRecordStore("tmania",true);

            //save options (highscores etc.)
            if(options)
            {
                // The layout mirrors loadRecords: flag byte at 0, high score at 1, high level at
                // 3.
                data=new byte[1+1+2+2];
				data[0]|=SoundManager.isMusicEnabled()?1:0;
				data[0]|=shadowEnabled?2:0;
				data[0]|=holdEnabled?4:0;
				data[0]|=ghostEnabled?8:0;
				data[0]|=SoundManager.isSoundEnabled()?16:0;

				ByteUtil.writeShort(data,1,(short)highScore);
				ByteUtil.writeShort(data,3,(short)highLevel);

				try {

                	rs.setRecord(1,data,0,data.length);

                } catch(InvalidRecordIDException e) {

                	//first save
					rs.addRecord(data,0,data.length);
                }
            }

            if(ranks)
            {

                //rank items
                data=new byte[3*2*13];

                pos=0;
                for(int i=0;i<3;i++)
                {

                    for(int j=0;j<2;j++)
                    {
						rankTable[i][j].write(data, pos);
						pos += 13;
                    }

                }

				try {
	                rs.setRecord(2,data,0,data.length);
	            } catch(InvalidRecordIDException e) {
	            	//first save
					rs.addRecord(data,0,data.length);
	            }
            }

            if(gamestate)
            { //game in progress
                Game game=Game.instance;
                // The layout is shared with parseGameState. The 13-byte stats come first, then the
                // line count at 13 and the 274-byte board at 15. The current piece sits at 289 as
                // 5 bytes, or as the single marker -81 when there is none, followed by four 5-byte
                // preview pieces. With a piece this fills 314 bytes; without one the last 4 bytes
                // stay zero.
                data=new byte[314];

                game.status.stats.write(data,0);
                ByteUtil.writeShort(data,13,(short)game.status.stats.lines);
                game.board.write(data,15);

                pos=289;
                if(game.player.piece!=null)
                {
                    game.player.piece.write(data,289);
                    pos+=5;
                }
                else
                { //no current piece
                    pos++;
                    // parseGameState checks the first piece byte for -81 to recognise a missing
                    // piece.
                    data[289]=-81;
                }

                //next pieces
                for(int i=0;i<4;i++)
                {
                    ((Piece)game.queue.preview.elementAt(i)).write(data,pos);
                    pos+=5;
                }

				try {
	                rs.setRecord(3,data,0,data.length);
	            } catch(InvalidRecordIDException e) {
	            	//first save
					rs.addRecord(data,0,data.length);
	            }
            }

            // Any exception skips the remaining writes. close then releases the store and the
            // stack trace is printed.
            rs.closeRecordStore();
        } catch(Exception e) { close(rs); e.printStackTrace(); }
    }


    /**
     * Reads only the leading 13-byte stats entry of the saved game in record 3, without the line
     * count stored at 13. Returns null when any step throws, such as a missing store or record.
     */
    public static final RankEntry loadStats()
    {
        RecordStore rs=null;

        try {

            rs=RecordStore.openRecordStore("tmania",false);

            RankEntry s=RankEntry.read(rs.getRecord(3), 0);

            rs.closeRecordStore();

            return s;

        } catch(Exception e) { close(rs); return null; }

    }

    /**
     * An error before parsing leaves game untouched. parseGameState ignores a record shorter than
     * 314 bytes.
     */
    public static final void loadGameState(Game game)
    {
        RecordStore rs=null;

        try {

            rs=RecordStore.openRecordStore("tmania",false);

			parseGameState(game, rs.getRecord(3), 0);

            rs.closeRecordStore();

        } catch(Exception e) { close(rs); e.printStackTrace(); }
    }

    static final void close(RecordStore rs)
    {
        // Swallows close failures so catch blocks can call it whether or not rs was opened.
        try { if(rs!=null) rs.closeRecordStore(); } catch(Exception e) { }
    }

	/**
	 * Mirrors the game-state layout of saveRecords, starting at offset. It needs 314 bytes from
	 * offset even when the saved game had no current piece.
	 */
	public static final void parseGameState(Game game, byte[] data, int offset )
    {

		if ( data.length < ( 314 + offset ))
			return;

        int pos=offset;

		RankEntry stats=RankEntry.read(data,pos);
        pos+=13;

        stats.lines=ByteUtil.readShort(data,pos);
        pos+=2;

        game.status.stats = stats;

        //playing field
        game.board.read(data,pos);
        // The board takes 274 bytes, so with offset 0 it ends at 289, where the piece or its
        // marker begins.
        pos+=274;

        //current piece
        if(data[pos]!=-81)
        {
            game.player.piece=new Piece(game.board);
            game.player.piece.read(data,pos);
            pos+=5;
        }
        else
        { //it was null
			game.player.piece=null;
            pos++;
        }

        // reset runs before the vectors are cleared, so whatever it queues is replaced by the four
        // saved pieces.
        game.queue.reset(stats);

        game.queue.pieces.removeAllElements();
        game.queue.preview.removeAllElements();

        Piece item=null;
        //next pieces
		for(int i=0;i<4;i++)
        {

            item=new Piece(game.board);

            item.read(data,pos);

			// The same Piece object goes into both pieces and preview.
			game.queue.pieces.addElement(item);
			game.queue.preview.addElement(item);
            pos+=5;
        }

        // The drop delay is recomputed from the restored stats rather than read from the record.
        game.status.dropDelay = game.status.computeDropDelay();

		System.gc();

	}

	/**
	 * With statsOnly, the current options and scores are kept and only the rank table is rebuilt.
	 * Both paths then save records 1 and 2, so the options are rewritten with their current values
	 * either way.
	 */
	public static final void resetRecords( boolean statsOnly )
    {

        if( !statsOnly ) {
			highScore=0;
	        highLevel=0;
        	holdEnabled=false;
            shadowEnabled=ghostEnabled=true;
	        SoundManager.setSoundEnabled(true); //sfx on
	        SoundManager.setMusicEnabled(true); //bgm on
        }

        //reset stats...
        for(int i=0;i<3;i++)
        {

            for(int j=0;j<2;j++)
            {
                rankTable[i][j]=new RankEntry(i,j);
            }

        }

		saveRecords( true, true, false );
    }


	/**
	 * Filled by loadRecords or resetRecords. saveRecords calls write on every entry, so all six
	 * must be non-null before a rank save.
	 */
	public static RankEntry[][] rankTable = new RankEntry[3][2];

}
