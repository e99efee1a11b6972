/*
 * Checks the menu's wrapping selection, the options, records and message screens, and how
 * loadRecords rebuilds the "tmania" record store: it recreates it when it is missing, and resets
 * only the record whose contents are replaced. Some tests set static options or ranks directly and
 * reset them at the end, because every test class shares one running MIDlet.
 */
import static org.junit.Assert.*;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class ScreensTest extends Emulator
{

	@Test
	public void menuSelectionWrapsAndOpens() throws Exception
	{
		// From the first entry UP wraps to the last and KEY_8 wraps back to 0.
		press(UP,KEY_8);
		assertEquals(0,field(kor.current,"selected"));
		press(KEY_2,KEY_2,KEY_5);
		assertTrue(kor.current instanceof TextScreen);
	}

	@Test
	public void optionsToggleAndAreSaved() throws Exception
	{
		boolean hold=TetrisMania.holdEnabled;
		press(UP,UP,UP,UP,UP,FIRE,FIRE,DOWN,DOWN,DOWN,RIGHT,SOFT);
		assertFalse(SoundManager.isMusicEnabled());
		assertEquals(!hold,TetrisMania.holdEnabled);
		// The in-memory values are changed after saving so loadRecords must restore the stored
		// ones.
		SoundManager.setMusicEnabled(true);
		TetrisMania.holdEnabled=hold;
		TetrisMania.loadRecords();
		assertFalse(SoundManager.isMusicEnabled());
		assertEquals(!hold,TetrisMania.holdEnabled);
		TetrisMania.resetRecords(false);
	}

	@Test
	public void recordsShowTheStoredRanks() throws Exception
	{
		RankEntry e=TetrisMania.rankTable[1][1];
		e.score=1200;
		e.level=7;
		e.time=65;
		TetrisMania.saveRecords(false,true,false);
		// The entry is nulled so the screen can only show what loadRecords read back; 65 seconds
		// appears as 1:05.
		TetrisMania.rankTable[1][1]=null;
		TetrisMania.loadRecords();
		press(KEY_2,KEY_2,KEY_2,KEY_2,FIRE);
		assertEquals("2. 1200  LEVEL 7  1:05",new String(((char[][])field(kor.current,"lines"))[10]));
		TetrisMania.resetRecords(true);
	}

	@Test
	public void recordStoreStartUpResetsWhatIsShort() throws Exception
	{
		RecordStore.deleteRecordStore("tmania");
		TetrisMania.loadRecords();
		// A missing store is recreated with two records holding the default options.
		assertEquals(2,RecordStore.openRecordStore("tmania",false).getNumRecords());
		assertTrue(TetrisMania.shadowEnabled&&TetrisMania.ghostEnabled&&!TetrisMania.holdEnabled);
		assertTrue(SoundManager.isSoundEnabled()&&SoundManager.isMusicEnabled());

		TetrisMania.holdEnabled=true;
		TetrisMania.rankTable[0][0].score=99;
		TetrisMania.saveRecords(true,true,false);
		// Replacing the rank record with 77 zero bytes resets the ranks but keeps the options in
		// record 1.
		RecordStore.openRecordStore("tmania",false).setRecord(2,new byte[77],0,77);
		TetrisMania.loadRecords();
		assertTrue(TetrisMania.holdEnabled);
		assertEquals(0,TetrisMania.rankTable[0][0].score);

		// A 4-byte options record brings the option defaults back and leaves no saved game.
		RecordStore.openRecordStore("tmania",false).setRecord(1,new byte[4],0,4);
		TetrisMania.loadRecords();
		assertFalse(TetrisMania.holdEnabled);
		assertNull(TetrisMania.loadStats());
		// The store is rebuilt with defaults so later tests start from a fresh store.
		RecordStore.deleteRecordStore("tmania");
		TetrisMania.loadRecords();
	}

	@Test
	public void messageShowsItsTextUntilConfirmed() throws Exception
	{
		for(int key:new int[] {FIRE,SOFT})
		{
			kor.show("message","HELLO");
			// LEFT must not dismiss the message; both FIRE and SOFT do.
			press(LEFT);
			assertEquals("HELLO",field(kor.current,"text"));
			press(key);
			assertTrue(kor.current instanceof MenuScreen);
		}
	}

}
