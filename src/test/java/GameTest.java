/*
 * Plays games from the menu and checks spawn timing, movement, locking, row clearing, level and
 * drop-delay steps, hold, ghost and shadow drawing, game over ranking and the saved game that
 * resumes when the player leaves. Most tests tick the emulator by hand, so each tick count matches
 * a step the game takes.
 */
import static org.junit.Assert.*;
import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class GameTest extends Emulator
{

	// Opens a new game of the mode from the menu; three ticks build it, a fourth spawns a piece.
	static Game play(int mode,int ticks)
	{
		// With a saved game the menu has an extra continue entry, so counting starts at -1: mode 0
		// then takes one KEY_8, and mode -1 takes none in either case, which selects the top
		// entry.
		for(int i=(TetrisMania.loadStats()!=null)?-1:0;i<mode;i++)
		{
			press(KEY_8);
		}
		press(FIRE);
		for(int i=0;i<ticks;i++)
		{
			kor.tick(1);
		}
		return Game.instance;
	}

	@Test
	public void eachModeStartsAtItsLevelBehindTheProgressBar()
	{
		for(int mode=0;mode<3;mode++)
		{
			play(mode,1);
			// After a single tick the progress bar still covers this point.
			assertEquals(0xffdf00,pixel(30,150));
			kor.tick(1);
			kor.tick(1);
			Game game=Game.instance;
			assertSame(game,kor.current);
			assertEquals(new int[] {1,5,10}[mode],game.status.stats.level);
			// The delay falls by 60 per level, e.g. level 5 gives 900-300=600.
			assertEquals(900-60*game.status.stats.level,game.status.dropDelay);
			kor.back();
		}
	}

	@Test
	public void piecesMoveFallLockAndClearRows()
	{
		Game game=play(0,4);
		Piece p=game.player.piece;
		press(LEFT,LEFT,KEY_6,UP,DOWN);
		kor.tick(game.status.dropDelay);
		assertEquals("2 2 1",p.x+" "+p.y+" "+p.rotation);
		// Row 26 is filled except columns 2 to 5, so a hard drop of piece type 0 in rotation 0
		// completes it and leaves the board empty (getTop returns HEIGHT), scoring 10 for one
		// line.
		p.type=0;
		p.rotation=0;
		for(int i=0;i<Board.WIDTH;i++)
		{
			game.board.cells[26*Board.WIDTH+i]=(byte)((i<2||i>5)?1:0);
		}
		press(FIRE);
		assertEquals(Board.HEIGHT,game.board.getTop());
		assertEquals("10 1",game.status.stats.score+" "+game.status.stats.lines);
		// The tick after the lock spawns the second piece.
		kor.tick(1);
		assertEquals(2,game.status.stats.pieces);
	}

	@Test
	public void rotationWallRowClearAndLevelStep()
	{
		Board board=new Board();
		Piece p=new Piece(board);
		p.rotation=1;
		p.x=7;
		// At x 7 the turn from rotation 1 would cross the wall, so rotate refuses it.
		assertFalse(p.rotate());
		// The two bottom rows are full; the lone block in row 24 must fall by the two cleared rows
		// to row 26, which becomes the new top.
		board.cells[24*Board.WIDTH]=3;
		for(int i=25*Board.WIDTH;i<board.cells.length;i++)
		{
			board.cells[i]=1;
		}
		assertEquals(2,board.clearLines());
		assertEquals(26,board.getTop());
		assertEquals(3,board.cells[26*Board.WIDTH]);
		Status status=new Status();
		status.stats=new RankEntry(0,0);
		status.stats.level=1;
		status.stats.lines=8;
		// Traced: 8+1=9 lines keeps level 1, 9+2=11 lines raises it to 2, and the delay becomes
		// 900-60*2=780.
		status.addLines(1);
		assertEquals(1,status.stats.level);
		status.addLines(2);
		assertEquals(2,status.stats.level);
		assertEquals(40,status.stats.score);
		assertEquals(780,status.dropDelay);
	}

	@Test
	public void holdGhostShadowAndDangerFollowTheOptions()
	{
		Game game=play(0,4);
		Piece first=game.player.piece;
		TetrisMania.holdEnabled=false;
		press(KEY_0);
		// With hold off KEY_0 does nothing; once on, two presses leave the first piece held.
		assertNull(game.player.hold);
		TetrisMania.holdEnabled=true;
		press(KEY_0,KEY_0);
		assertSame(first,game.player.hold);
		game.player.piece.type=1;
		int[] colours=new int[8];
		for(int i=0;i<4;i++)
		{
			// Ghost and shadow on, then off; then both again with a block in the danger rows.
			TetrisMania.ghostEnabled=TetrisMania.shadowEnabled=(i&1)==0;
			// Samples are taken in this order: both effects on, both off, then the same two with a
			// block at the start of row 3; only the off case with the block changes the mid-board
			// point to 0x501818.
			game.board.cells[3*Board.WIDTH]=(byte)(i>>1);
			colours[2*i]=pixel(45,275);
			colours[2*i+1]=pixel(45,150);
		}
		TetrisMania.resetRecords(false);
		assertArrayEquals(new int[] {0x808080,0x283040,0x101828,0x101828,0x808080,0x283040,0x501818,0x501818},colours);
	}

	@Test
	public void gameOverEntersTheRanksAndEndsTheSavedGame() throws Exception
	{
		TetrisMania.resetRecords(false);
		TetrisMania.rankTable[0][0].score=300;
		Game game=play(0,4);
		// With no active piece and the top two rows full, the next tick ends the game.
		game.player.piece=null;
		game.status.stats.score=700;
		for(int i=0;i<2*Board.WIDTH;i++)
		{
			game.board.cells[i]=1;
		}
		// The stats are saved first, so the test can check that game over removes them.
		TetrisMania.saveRecords(false,false,true);
		kor.tick(1);
		assertEquals("GAME OVER\n\nSCORE 700\n\nNEW RECORD",field(kor.current,"text"));
		assertNull(TetrisMania.loadStats());
		TetrisMania.loadRecords();
		// The score of 700 enters above the preset 300, so the two top ranks sum to 1000.
		assertEquals(1000,TetrisMania.rankTable[0][0].score+TetrisMania.rankTable[0][1].score);
		assertEquals(700,TetrisMania.highScore);
	}

	@Test
	public void leftGameContinuesAsItWas() throws Exception
	{
		Game game=play(1,4);
		press(DOWN,FIRE);
		kor.tick(1);
		game.status.stats.score=120;
		game.status.stats.lines=3;
		TetrisMania.highScore=5000;
		press(SOFT);
		// Record 3 holds the game saved on leaving; continuing it and saving again must reproduce
		// these bytes, even though a new Game object is built and the high score keeps its
		// in-memory value.
		byte[] saved=RecordStore.openRecordStore("tmania",false).getRecord(3);
		play(-1,3);
		assertNotSame(game,kor.current);
		assertEquals(5000,TetrisMania.highScore);
		TetrisMania.saveRecords(false,false,true);
		assertArrayEquals(saved,RecordStore.openRecordStore("tmania",false).getRecord(3));
		kor.back();
		// Cutting record 3 to 13 bytes makes the continue entry end back on the menu instead of in
		// a game.
		RecordStore.openRecordStore("tmania",false).setRecord(3,saved,0,13);
		play(-1,4);
		assertTrue(kor.current instanceof MenuScreen);
	}

}
