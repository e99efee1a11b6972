import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

/**
 * The bytes of a PNG resource, with its chunks found by type, and the named images kept for
 * the screens.
 */
public class ImageResource
{

	private static Hashtable images=new Hashtable();
	private byte[] data;

	/**
	 * On any failure data stays null.
	 */
	public ImageResource(String name)
	{
		try {
			InputStream in=ImageResource.class.getResourceAsStream("/"+name);
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] buf=new byte[1024];
			int n;
			while((n=in.read(buf))>0)
			{
				out.write(buf,0,n);
			}
			in.close();
			data=out.toByteArray();
		} catch(Exception e) { }
	}

	public byte[] getData()
	{
		return data;
	}

	/**
	 * Starts after the 8-byte PNG signature and stops once a full chunk header no longer fits.
	 * Returns the chunk's offset, or -1.
	 */
	public int findChunk(int type)
	{
		// Each chunk: 4-byte length, 4-byte type, the payload, a 4-byte CRC.
		for(int off=8;off+8<=data.length;off+=12+ByteUtil.readInt(data,off))
		{
			if(ByteUtil.readInt(data,off+4)==type)
			{
				return off;
			}
		}
		return -1;
	}

	public Image createImage()
	{
		return Image.createImage(data,0,data.length);
	}

	public static void putImage(String name,Image img)
	{
		images.put(name,img);
	}

	public static Image getImage(String name)
	{
		return (Image)images.get(name);
	}

}
