/**
 * Packs and unpacks big-endian 16- and 32-bit values in byte arrays at a given offset, without
 * bounds checks. The readers mask each byte with 0xff so that Java's signed bytes cannot
 * sign-extend into the higher bits.
 */
public class ByteUtil 
{

	//reading
	public static final short readShort(byte[] buf,int offset)
	{
		int data=((buf[offset]&0xff)<<8);

		data|=(buf[offset+1]&0xff);

		// Widening the short sign-extends it, so bytes FF FE read back as -2.
		return ((short)data);
	}

	public static final int readInt(byte[] buf,int offset)
	{
		int data=((buf[offset]&0xff)<<24);

		data|=((buf[offset+1]&0xff)<<16);
		data|=((buf[offset+2]&0xff)<<8);
		data|=(buf[offset+3]&0xff);

		return data;
	}

	//storing

	public static final void writeShort(byte[] buf,int offset,short data)
	{
		buf[offset]=(byte)(data>>>8);
		buf[offset+1]=(byte)data;
	}
	
	public static final void writeInt(byte[] buf,int offset,int data)
	{
		buf[offset]=(byte)(data>>>24);
		buf[offset+1]=(byte)(data>>>16);
		buf[offset+2]=(byte)(data>>>8);
		buf[offset+3]=(byte)data;
	}
	
	
}
