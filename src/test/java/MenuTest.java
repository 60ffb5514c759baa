import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Runs MyGameMIDlet on MicroEmulator's headless phone and drives the menu through the canvas's keys.
public class MenuTest {
	static MyGameCanvas c;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "MyGameMIDlet"});
		// Polls every 20 ms, up to 1000 times, until the current display holds the canvas and its
		// stage has built lm.
		for (int i = 0; i < 1000 && (c == null || c.etap0 == null || c.etap0.lm == null); i++) {
			Thread.sleep(20);
			if (MIDletBridge.getCurrentMIDlet() != null)
				c = (MyGameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
		}
		// Lets two frames run so the tests read positions after the stage has started updating.
		ticks(2);
	}

	// waits until the stage has run n more frames
	static void ticks(int n) throws Exception {
		// Gives up after 1000 polls of 5 ms; the assert then fails with the frames still owed.
		for (int i = 0, s = c.etap0.schetchik; n > 0 && i < 1000; i++) {
			Thread.sleep(5);
			if (c.etap0.schetchik != s) {
				s = c.etap0.schetchik;
				n--;
			}
		}
		assertEquals("frames", 0, n);
	}

	// presses and releases a key, then returns the bar's y once it has moved or 20 frames have passed
	static int press(int key) throws Exception {
		int y = c.etap0.obj[0].getY();
		c.keyPressed(key);
		c.keyReleased(key);
		for (int i = 0; i < 20 && c.etap0.obj[0].getY() == y; i++)
			ticks(1);
		y = c.etap0.obj[0].getY();
		// Five more frames check that the bar has stopped rather than still sliding.
		ticks(5);
		assertEquals("bar stays on its row", y, c.etap0.obj[0].getY());
		return y;
	}

	@Test
	public void menuIsBuilt() {
		assertEquals(39, c.etap0.obj[0].getX());
		assertEquals(77, c.etap0.obj[0].getY());
		assertEquals(1, c.etap0.fonPole[0].getCell(0, 0));
	}

	/**
	 * The sequence ends back on 77, so menuIsBuilt also holds if it runs after this test on the
	 * shared canvas.
	 */
	@Test
	public void keysMoveTheBarOneRowAndWrap() throws Exception {
		assertEquals(98, press(Canvas.KEY_NUM8));
		assertEquals(77, press(Canvas.KEY_NUM2));
		assertEquals(162, press(Canvas.KEY_NUM2));
		assertEquals(77, press(Canvas.KEY_NUM8));
		assertEquals(77, press(Canvas.KEY_NUM5));
	}
}
