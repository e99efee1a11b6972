/**
 * The playing field: one colour byte a cell, 0 for empty.
 */
public class Board
{

	public static final int WIDTH=10,HEIGHT=27;
	/**
	 * Row-major: cell (x,y) is at y*WIDTH+x.
	 */
	public byte[] cells=new byte[WIDTH*HEIGHT];

	public final boolean isFree(int x,int y)
	{
		// Above the top counts as free so a piece may turn there.
		return x>=0&&x<WIDTH&&y<HEIGHT&&(y<0||cells[y*WIDTH+x]==0);
	}

	public final void place(Piece p)
	{
		for(int i=0;i<16;i++)
		{
			// i&3 is the mask column and i>>2 its row. Blocks still above the top are not stored.
			if(p.isBlock(i&3,i>>2)&&p.y+(i>>2)>=0)
			{
				cells[(p.y+(i>>2))*WIDTH+p.x+(i&3)]=(byte)p.color;
			}
		}
	}

	public final int clearLines()
	{
		int n=0;
		for(int y=HEIGHT-1;y>=0;y--)
		{
			int filled=0;
			for(int x=0;x<WIDTH;x++)
			{
				filled+=(cells[y*WIDTH+x]!=0)?1:0;
			}
			if(filled==WIDTH)
			{
				// The rows above fall one row; the same row is checked again.
				System.arraycopy(cells,0,cells,WIDTH,y*WIDTH);
				for(int x=0;x<WIDTH;x++)
				{
					cells[x]=0;
				}
				n++;
				y++;
			}
		}
		return n;
	}

	public final int getTop()
	{
		// Row of the highest filled cell, or HEIGHT on an empty board.
		for(int i=0;i<cells.length;i++)
		{
			if(cells[i]!=0)
			{
				return i/WIDTH;
			}
		}
		return HEIGHT;
	}

	public final void write(byte[] data,int offset)
	{
		// Layout: width and height as shorts, then the cell bytes. read skips both shorts and
		// copies exactly cells.length bytes.
		ByteUtil.writeShort(data,offset,(short)WIDTH);
		ByteUtil.writeShort(data,offset+2,(short)HEIGHT);
		System.arraycopy(cells,0,data,offset+4,cells.length);
	}

	public final void read(byte[] data,int offset)
	{
		System.arraycopy(data,offset+4,cells,0,cells.length);
	}

}
