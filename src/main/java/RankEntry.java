/**
 * The figures of one game: a rank table entry, and the stats of the game in progress.
 */
public class RankEntry
{

	public int mode,score,level,lines,time,pieces;

	public RankEntry(int mode,int rank)
	{
		// rank is not stored.
		this.mode=mode;
	}

	// 13 bytes: mode, score, level, time, pieces; lines are not among them.
	public final void write(byte[] data,int offset)
	{
		data[offset]=(byte)mode;
		ByteUtil.writeInt(data,offset+1,score);
		// level and pieces are cut to 16 bits.
		ByteUtil.writeShort(data,offset+5,(short)level);
		ByteUtil.writeInt(data,offset+7,time);
		ByteUtil.writeShort(data,offset+11,(short)pieces);
	}

	public static final RankEntry read(byte[] data,int offset)
	{
		// lines is not stored and reads back as 0.
		RankEntry e=new RankEntry(data[offset],0);
		e.score=ByteUtil.readInt(data,offset+1);
		e.level=ByteUtil.readShort(data,offset+5);
		e.time=ByteUtil.readInt(data,offset+7);
		e.pieces=ByteUtil.readShort(data,offset+11);
		return e;
	}

}
