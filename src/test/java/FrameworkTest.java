import static org.junit.Assert.*;
import org.junit.Test;

public class FrameworkTest
{
	@Test
	public void startsToMenu() throws Exception
	{
		Emulator.menu();
		assertEquals("Loading...",kor.getText(65));
		System.out.println("W="+kor.getWidth()+" H="+kor.getHeight()+" up="+Emulator.code(javax.microedition.lcdui.Canvas.UP));
	}
}
