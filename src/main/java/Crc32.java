/**
 * Computes a table-driven CRC-32 with the reflected polynomial 0xedb88320, the form PNG chunks
 * use. The register starts at all ones, and update folds in one byte at a time through a 256-entry
 * table that all instances share. getValue returns the inverted register.
 */
public class Crc32 {

	private int crc;    // register contents

	static int [] crcTable;

	public Crc32() {
		if ( crcTable == null )
			buildTable();

		reset(); 
	}

	public final void reset() {
		// initialize the crc register to all ones
		crc = ~0;
	}

	public final int getValue() 
	{
		return ~crc;
	}

	public final void update( byte [] buf, int offset, int length )
	{
		int endOff = offset + length;
		for ( int i = offset; i < endOff; ++i )
		{
			// buf[i] is sign-extended, but the &0xff discards those extra bits.
			int tableOff = (crc ^ buf[i]) & 0xff;
			crc = crcTable[tableOff] ^ (crc>>>8);
		}
	}

	private static void buildTable() 
	{
		crcTable = new int[256];
		for (int i=0; i<256; ++i) 
		{
			int j = i;
			for (int bit=0; bit<8; ++bit) 
			{
				if ( (j&1) != 0 )
					j = (j>>>1) ^ 0xedb88320;
				else
					j = j>>>1;

				// The value left after the eighth pass is the table entry.
				crcTable[i] = j;
			}
		}
	}

}
