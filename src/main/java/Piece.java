/**
 * A falling piece: one of seven shapes in four rotations, each a 4x4 bit mask, top row first.
 */
public class Piece
{

	/**
	 * Bit 0x8000 is column 0 of row 0, moving right then down. So 0x4E00 reads 0100 then 1110, the
	 * T's bump and bar.
	 */
	private static final int[] SHAPES={
		0x0F00,0x2222,0x00F0,0x4444, // I
		0x6600,0x6600,0x6600,0x6600, // O
		0x4E00,0x4640,0x0E40,0x4C40, // T
		0x6C00,0x4620,0x06C0,0x8C40, // S
		0xC600,0x2640,0x0C60,0x4C80, // Z
		0x8E00,0x6440,0x0E20,0x44C0, // J
		0x2E00,0x4460,0x0E80,0xC440  // L
	};

	private Board board;
	public int type,rotation,x,y,color;

	public Piece(Board board)
	{
		this.board=board;
	}

	public final boolean isBlock(int col,int row)
	{
		return (SHAPES[type*4+rotation]&(0x8000>>(row*4+col)))!=0;
	}

	public final boolean fits(int x,int y,int rotation)
	{
		for(int i=0;i<16;i++)
		{
			// Cells off the sides or below the board fail; cells above the top count as free
			// through Board.isFree.
			if((SHAPES[type*4+rotation]&(0x8000>>i))!=0&&!board.isFree(x+(i&3),y+(i>>2)))
			{
				return false;
			}
		}
		return true;
	}

	public final boolean move(int dx,int dy)
	{
		if(!fits(x+dx,y+dy,rotation))
		{
			return false;
		}
		x+=dx;
		y+=dy;
		return true;
	}

	public final boolean rotate()
	{
		// Turning happens in place only: if the next rotation collides, nothing changes and false
		// comes back.
		if(!fits(x,y,(rotation+1)&3))
		{
			return false;
		}
		rotation=(rotation+1)&3;
		return true;
	}

	public final void write(byte[] data,int offset)
	{
		data[offset]=(byte)type;
		data[offset+1]=(byte)rotation;
		data[offset+2]=(byte)x;
		data[offset+3]=(byte)y;
		data[offset+4]=(byte)color;
	}

	public final void read(byte[] data,int offset)
	{
		// Bytes read back sign-extended, so a negative y survives the round trip.
		type=data[offset];
		rotation=data[offset+1];
		x=data[offset+2];
		y=data[offset+3];
		color=data[offset+4];
	}

}
