/*
 * Drives the start-up screen, the About and Help text screens, the More Games screen and an
 * in-memory PNG palette edit through key presses, and checks the results by sampling painted
 * pixels and by reading private fields through reflection. Each test starts from the menu and ends
 * back on it or leaves a screen that the next test's setup backs out of.
 */
import static org.junit.Assert.*;
import org.junit.Test;

public class FrameworkTest extends Emulator
{

	@Test
	public void startsIntoTheMenuUnderTheSoftKeyBar()
	{
		assertEquals("Loading...",kor.getText(65));
		// The point near the top and the point five pixels above the bottom edge, inside the
		// soft-key bar, must show different fills.
		assertEquals(0x202840,pixel(5,5));
		assertEquals(0x383838,pixel(5,kor.getHeight()-5));
		assertEquals("SELECT",kor.current.softKey);
	}

	@Test
	public void aboutScrollsAndTheUpMarkerFollows() throws Exception
	{
		press(UP,UP,FIRE);
		assertTrue(kor.current instanceof TextScreen);
		TextBlock text=(TextBlock)field(kor.current,"textBox");
		assertTrue(((String)field(text,"text")).indexOf("Version 1.0.0")>0);
		// The colour is sampled before scrolling: one step down must turn this point white, and
		// scrolling back up must restore exactly the sampled colour.
		int marker=pixel(227,134);
		press(DOWN);
		assertEquals(0xffffff,pixel(227,134));
		press(UP);
		assertEquals(marker,pixel(227,134));
		press(SOFT);
		assertTrue(kor.current instanceof MenuScreen);
	}

	@Test
	public void helpPagesTurnAndWrapBothWays() throws Exception
	{
		press(UP,UP,UP,FIRE);
		// Traced from page 0: RIGHT 1, KEY_6 2, RIGHT wraps to 0, LEFT wraps to 2, KEY_4 1, LEFT
		// 0, and FIRE and KEY_5 leave the page at 0.
		int[] keys={RIGHT,KEY_6,RIGHT,LEFT,KEY_4,LEFT,FIRE,KEY_5};
		int[] pages={1,2,0,2,1,0,0,0};
		for(int i=0;i<keys.length;i++)
		{
			press(keys[i]);
			assertEquals(pages[i],((Byte)field(kor.current,"page")).intValue());
		}
		assertEquals("CONTROLS",field(field(kor.current,"scrollArea"),"captionText"));
		press(SOFT);
		assertTrue(kor.current instanceof MenuScreen);
	}

	@Test
	public void moreGamesShowsTheAddressInCapitals() throws Exception
	{
		// The "menu" message makes the menu rebuild with the More Games entry; the flag is cleared
		// as soon as the screen opens so it does not stay set for other tests.
		MoreGames.enabled=true;
		kor.send("menu",0x1000,0,null);
		press(UP,UP,FIRE);
		MoreGames.enabled=false;
		TextBlock text=(TextBlock)field(kor.current,"textBox");
		assertEquals("More games at: "+TetrisMania.moreGamesUrl.toUpperCase(),field(text,"text"));
	}

	@Test
	public void paletteEditKeepsThePngValid() throws Exception
	{
		ImageResource logo=new ImageResource("logo.png");
		ChunkData palette=new ChunkData(logo);
		palette.setSlot(0,0x00ff00);
		palette.setSlotBytes(1,(byte)1,(byte)2,(byte)3);
		palette.commit();
		byte[] data=logo.getData();
		int plte=logo.findChunk(0x504c5445);
		// The CRC covers the 4-byte chunk type plus 6 data bytes, the two three-byte slots, and
		// the stored CRC follows at offset 14; it must match after commit.
		java.util.zip.CRC32 crc=new java.util.zip.CRC32();
		crc.update(data,plte+4,10);
		assertEquals((int)crc.getValue(),ByteUtil.readInt(data,plte+14));
		ImageResource.putImage("logo",logo.createImage());
		assertEquals(0x00ff00,pixel(120,20));
	}
}
