/*
 * Keeps four upcoming pieces of uniform random type. next hands out the head, appends a fresh
 * piece and counts it in the stats given to reset, which must come first.
 */
import java.util.Random;
import java.util.Vector;

/**
 * The four pieces to come; preview holds the same Piece objects for the side panel.
 */
public class Queue
{

	public Vector pieces=new Vector();
	public Vector preview=new Vector();
	private Board board;
	private RankEntry stats;
	private Random random=new Random();

	public Queue(Board board)
	{
		this.board=board;
	}

	public final void reset(RankEntry stats)
	{
		this.stats=stats;
		pieces.removeAllElements();
		preview.removeAllElements();
		for(int i=0;i<4;i++)
		{
			add();
		}
	}

	private void add()
	{
		Piece p=new Piece(board);
		p.type=random.nextInt(7);
		// Colours run from 1 to 7, matching the game's COLORS indexes.
		p.color=p.type+1;
		pieces.addElement(p);
		preview.addElement(p);
	}

	public final Piece next()
	{
		Piece p=(Piece)pieces.elementAt(0);
		pieces.removeElementAt(0);
		preview.removeElementAt(0);
		add();
		stats.pieces++;
		return p;
	}

}
