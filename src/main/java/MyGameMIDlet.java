import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MyGameMIDlet extends MIDlet {
	MyGameCanvas canvas;

	protected void startApp() {
		// The canvas is created once, so a startApp after pauseApp resumes the same game instead
		// of rebuilding it.
		if (canvas == null) {
			canvas = new MyGameCanvas();
			// the menu art is 176x220: without full-screen mode the lowest row is cut off
			canvas.setFullScreenMode(true);
		}
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start();
	}

	protected void pauseApp() {
		canvas.stop();
	}

	protected void destroyApp(boolean unconditional) {
		canvas.stop();
	}
}
