/**
 * The piece in play and the held one.
 */
public class Player
{

	public Piece piece,hold;
	private boolean swapped;

	/**
	 * Every piece starts at column 3, row 0, rotation 0, and hold becomes usable again.
	 */
	public final void spawn(Piece p)
	{
		piece=p;
		p.x=3;
		p.y=0;
		p.rotation=0;
		swapped=false;
	}

	public final void swapHold(Queue queue)
	{
		// Once a piece: the held piece, or the next one, takes the current one's place.
		if(swapped||piece==null)
		{
			return;
		}
		Piece next=(hold!=null)?hold:queue.next();
		hold=piece;
		spawn(next);
		swapped=true;
	}

}
