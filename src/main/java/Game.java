/*
 * Runs one game on a Board. Each tick adds elapsed time, spawns the next queued piece when none is
 * in play, and steps the piece down once the drop timer passes the level's delay. Keys move, turn,
 * drop or hold the piece. A piece that cannot go lower is locked, and full rows are cleared and
 * scored through Status. A blocked spawn ends the game and updates the ranks. start, or restored
 * stats, must come before the first tick.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game screen: the falling piece on the board, the queue, hold and the figures beside it.
 */
public class Game extends BaseScreen
{

	private static final int CELL=11;
	private static final int[] COLORS={0,0x00e0e0,0xe0e000,0xa020e0,0x20d020,0xe02020,0x2040f0,0xf09000};
	private static final int[] START_LEVELS={1,5,10};

	static Game instance;
	public Board board=new Board();
	public Player player=new Player();
	public Queue queue=new Queue(board);
	public Status status=new Status();
	private int fallTime,clock;
	private boolean danger;

	public Game()
	{
		instance=this;
		setSoftKey(kor.getText(18));
	}

	public final void start(int mode)
	{
		status.stats=new RankEntry(mode,0);
		status.stats.level=START_LEVELS[mode];
		queue.reset(status.stats);
		status.dropDelay=status.computeDropDelay();
	}

	public boolean handleEvent(int ev,int param,Object arg)
	{
		switch(ev)
		{
		case 0x400:
			// Milliseconds carry over in clock so that only whole seconds reach the play time:
			// 1300 ms adds 1 s and keeps 300.
			clock+=param;
			status.stats.time+=clock/1000;
			clock%=1000;
			if(player.piece==null)
			{
				player.spawn(queue.next());
				// A spawn that is blocked at its start cell ends the game at once.
				if(!player.piece.fits(3,0,player.piece.rotation))
				{
					gameOver();
					return true;
				}
			}
			else if((fallTime+=param)>=status.dropDelay)
			{
				fallTime=0;
				if(!player.piece.move(0,1))
				{
					lock();
				}
			}
			break;

		case 0x800:
			if(player.piece==null||!key(param,player.piece))
			{
				return false;
			}
			break;

		case 0x802:
			TetrisMania.saveRecords(false,false,true);
			kor.back();
			return true;

		case 0x1000:
			// Played once shown, after the menu's title music of the way here.
			SoundManager.play("gamestart",true);
			return true;

		case 0x2004:
			draw((Graphics)arg);
			return true;

		default:
			return false;
		}
		kor.repaint();
		return true;
	}

	private boolean key(int k,Piece p)
	{
		// Each action takes either a joystick bit or a digit bit: 4 and 6 move, 2 turns, 8 steps
		// down, 5 drops and 0 holds.
		if(k==0x008||k==0x400)
		{
			p.move(-1,0);
		}
		else if(k==0x010||k==0x1000)
		{
			p.move(1,0);
		}
		else if(k==0x002||k==0x100)
		{
			p.rotate();
		}
		else if(k==0x004||k==0x4000)
		{
			p.move(0,1);
		}
		else if(k==0x020||k==0x800)
		{
			// A hard drop locks the piece at once instead of waiting for the drop timer.
			while(p.move(0,1)) { }
			SoundManager.play("atom",false);
			lock();
		}
		else if(k==0x040&&TetrisMania.holdEnabled)
		{
			player.swapHold(queue);
		}
		else
		{
			return false;
		}
		return true;
	}

	private void lock()
	{
		board.place(player.piece);
		player.piece=null;
		SoundManager.play("lock",false);
		int n=board.clearLines();
		if(n>0)
		{
			SoundManager.play("clear2",false);
			status.addLines(n);
		}
		// Danger means the top filled row is above row 6; the warning sounds only when that state
		// begins.
		boolean d=board.getTop()<6;
		if(d&&!danger)
		{
			SoundManager.play("critical",false);
		}
		danger=d;
	}

	private void gameOver()
	{
		RankEntry s=status.stats;
		RankEntry[] ranks=TetrisMania.rankTable[s.mode];
		boolean record=false;
		// There are two entries per mode: beating the first moves it down to second, and otherwise
		// beating the second replaces it.
		for(int i=0;i<2&&!record;i++)
		{
			if(s.score>ranks[i].score)
			{
				if(i==0)
				{
					ranks[1]=ranks[0];
				}
				ranks[i]=s;
				record=true;
			}
		}
		TetrisMania.highScore=Math.max(TetrisMania.highScore,s.score);
		TetrisMania.highLevel=Math.max(TetrisMania.highLevel,s.level);
		TetrisMania.saveRecords(true,true,false);
		RecordStore rs=null;
		try {
			rs=RecordStore.openRecordStore("tmania",true);
			// Record 3 is overwritten with an empty record when the game ends.
			rs.setRecord(3,new byte[0],0,0);
			rs.closeRecordStore();
		} catch(Exception e) { TetrisMania.close(rs); }
		kor.back();
		// The message adds the record line only when a rank entry was taken.
		kor.show("message",kor.getText(29)+"\n\n"+kor.getText(21)+" "+s.score+(record?"\n\n"+kor.getText(30):""));
		// After the menu's title music, which the way back starts.
		SoundManager.play("end",true);
	}

	private void draw(Graphics g)
	{
		int bw=Board.WIDTH*CELL;
		g.setColor(0x101828);
		g.fillRect(0,0,bw,Board.HEIGHT*CELL);
		if(board.getTop()<6)
		{
			g.drawRegion(ImageResource.getImage("danger"),0,0,bw,Board.HEIGHT*CELL,0,0,0,Graphics.TOP|Graphics.LEFT);
		}
		Piece p=player.piece;
		if(p!=null&&TetrisMania.shadowEnabled)
		{
			g.setColor(0x283040);
			for(int i=15;i>=0;i--)
			{
				int col=p.x+(i&3),row=p.y+(i>>2)+1;
				// Shadow: for each block with no block of the piece right below it, a column is
				// filled from the next row down to the board bottom.
				if(p.isBlock(i&3,i>>2)&&(i>11||!p.isBlock(i&3,(i>>2)+1)))
				{
					g.fillRect(col*CELL,row*CELL,CELL,(Board.HEIGHT-row)*CELL);
				}
			}
		}
		for(int i=0;i<board.cells.length;i++)
		{
			if(board.cells[i]!=0)
			{
				g.setColor(COLORS[board.cells[i]]);
				g.fillRect((i%Board.WIDTH)*CELL,(i/Board.WIDTH)*CELL,CELL-1,CELL-1);
			}
		}
		if(p!=null)
		{
			if(TetrisMania.ghostEnabled)
			{
				int gy=p.y;
				// The ghost row is the lowest y at which the piece still fits in its column.
				while(p.fits(p.x,gy+1,p.rotation))
				{
					gy++;
				}
				drawPiece(g,p,p.x*CELL,gy*CELL,CELL,true);
			}
			drawPiece(g,p,p.x*CELL,p.y*CELL,CELL,false);
		}

		int x=bw+8,y=2;
		BitmapFont font=BitmapFont.get("defaultfont");
		font.drawLines(g,x,y,font.wrap(kor.getText(19),width),0,0,1);
		for(int i=0;i<4;i++)
		{
			// Preview cells are 6 px; each piece after the first sits one text line plus 12 px
			// below the previous one.
			drawPiece(g,(Piece)queue.preview.elementAt(i),x,y+=font.getLineHeight()+(i>0?12:0),6,false);
		}
		y+=36;
		if(TetrisMania.holdEnabled)
		{
			font.drawLines(g,x,y,font.wrap(kor.getText(13),width),0,0,1);
			if(player.hold!=null)
			{
				drawPiece(g,player.hold,x,y+font.getLineHeight(),6,false);
			}
		}
		y+=40;
		int[] figures={status.stats.score,status.stats.level,status.stats.lines,TetrisMania.highScore};
		int[] names={21,27,28,15};
		for(int i=0;i<4;i++,y+=2*font.getLineHeight()+4)
		{
			font.drawLines(g,x,y,font.wrap(kor.getText(names[i])+"\n"+figures[i],width),0,0,2);
		}
	}

	private void drawPiece(Graphics g,Piece p,int x,int y,int size,boolean outline)
	{
		g.setColor(outline?0x808080:COLORS[p.color]);
		for(int i=0;i<16;i++)
		{
			if(p.isBlock(i&3,i>>2))
			{
				if(outline)
				{
					// drawRect covers one pixel more than its size, so size-2 matches the size-1
					// squares filled below.
					g.drawRect(x+(i&3)*size,y+(i>>2)*size,size-2,size-2);
				}
				else
				{
					g.fillRect(x+(i&3)*size,y+(i>>2)*size,size-1,size-1);
				}
			}
		}
	}

}
