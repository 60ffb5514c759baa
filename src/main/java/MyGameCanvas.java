/*
 * Runs the game on its own thread, where each pass steps the current stage, paints its frame,
 * flushes it and sleeps 1 ms. Setting etap_d requests a stage change, and the loop then switches
 * etap and rebuilds that stage once. Key events are passed to the stage, and key presses share a
 * lock with the stage step.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MyGameCanvas extends GameCanvas implements Runnable {
	Image im, im1, im2;
	int etap = 0, etap_d = 0;
	boolean running,dvbond, dostup = false;
	Etap0 etap0;
	boolean new1 = true, perek = true;
	int prx;
boolean etap1_new1=true;
boolean etap2_new1=true;
int  pry;

	public MyGameCanvas() {
		// Passing false keeps key events going to keyPressed and keyReleased.
		super(false);		
	}

	public void start() {
		running = true;
		new Thread(this).start();
	}

	public void stop() {
		running = false;
	}

	public void run() {
		Graphics g = getGraphics();

		while (running) {
			if (etap != etap_d) {
				etap = etap_d;
				// perek makes the case below rebuild and initialise the stage before stepping it.
				perek = true;
			}
			switch (etap) {
			case 0:
				if (perek) {
					etap0 = new Etap0();
					dostup = true;
					init0(g);
					etap0.init();
					
				}
				// keyPressed waits for this block, so a press lands before the frame or after its clear.
				synchronized (this) {
				etap0.run1();
				perek=false;				
				// A stage change requested by the stage takes effect at the top of the next pass.
				etap_d = etap0.etap;
				etap0.etap0data.keyCode1=0;
				}

				break;

			
			}
			
				// This runs on every pass, and dostup stops it from painting before a stage
				// exists.
				init1(g);
			
			try {
				Thread.sleep(1);
			} catch (InterruptedException ie) {
			}
		}
	}

	public void init1(Graphics g) {

		if (dostup)
			switch (etap) {
			case 0:
			etap0.paint1(g);	
			
				break;

			
			}
					
		flushGraphics();
	}

	public void init0(Graphics g) {
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		if (dostup) {
			switch (etap) {
			case 0:
				etap0.paint0(g, cw, ch);
				break;

			}
		}
		flushGraphics();
	}

	protected synchronized void keyPressed(int keyCode) {

		switch (etap) {
		case 0:
			// the stage and its data exist only once the loop has built them
			if (etap0 != null && etap0.etap0data != null)
			etap0.keyPressed(keyCode);
			break;
		}
	}

	protected void keyReleased(int keyCode) {
		switch (etap) {
		case 0:
			if (etap0 != null && etap0.etap0data != null)
			etap0.keyReleased(keyCode);
			break;
		}
	}

	

}
