/*
 * Edits the colour entries of a PNG palette (PLTE) chunk in place, in the array returned by the
 * resource's getData, and refreshes the chunk's CRC. The setters only write a slot's three bytes
 * and set the dirty flag. commit must run after them, or the stored CRC no longer matches the
 * bytes.
 */
import javax.microedition.media.MediaException;

public class ChunkData {


	private byte [] data; 
	private int chunkOffset;	
	private int payloadStart;	
	private int payloadLength;
	private int slotCount;
	private boolean dirty;

	public ChunkData( ImageResource resource ) throws MediaException {
		data = resource.getData();
		chunkOffset = resource.findChunk( 0x504c5445 ); //PLTE
		
		if ( chunkOffset == -1 )
			throw new MediaException();

		// The chunk begins with a 4-byte length and a 4-byte type, so the payload starts 8 bytes
		// in. A 48-byte payload gives 16 slots.
		payloadStart = chunkOffset + 8;
		payloadLength = ByteUtil.readInt( data, chunkOffset );
		slotCount = payloadLength / 3;
	}

	public final void commit()
	{
		if ( dirty )
		{
			Crc32 crc = new Crc32(); 
			// The CRC covers the 4 type bytes plus the payload, and it is stored right after the
			// payload.
			crc.update( data, payloadStart-4, payloadLength+4 );
			ByteUtil.writeInt( data, payloadStart+payloadLength, crc.getValue() );
			dirty = false;
		}
	}

	public final void setSlot( int slot, int rgb )
	{
		if ( slot >= 0 && slot < slotCount )
		{
			// The RGB value 0xRRGGBB is split across three bytes, and bits above 24 are dropped.
			// Out-of-range slots are ignored.
			int off = payloadStart + (slot * 3);
			data[off] = (byte)(rgb>>>16);
			data[off+1] = (byte)(rgb>>>8);
			data[off+2] = (byte)rgb;

			dirty = true;
		}
	}

	public final void setSlotBytes( int slot, byte b1, byte b2, byte b3 )
	{
		if ( slot >= 0 && slot < slotCount )
		{
			int off = payloadStart + (slot * 3);

			data[off] = b1;
			data[off+1] = b2;
			data[off+2] = b3;

			dirty = true;
		}
	}
}
