package sama.framework.app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one Canvas every screen is drawn on. Screens draw into its off-screen image, and flush
 * shows that image; keys and pointer events go to the screen being shown.
 */
public final class ScreenCanvas extends Canvas {
	/** Backdrop that dialogs draw behind their box */
	public Image background;

	Screen screen;

	private final Image offscreen;

	ScreenCanvas() {
		setFullScreenMode(true);
		offscreen = Image.createImage(getWidth(), getHeight());
		ScreenInfo.scale = getWidth() < 240 ? 1 : 2;
		unnamed.GameContext.screenHeight = getHeight();
	}

	/** Graphics of the off-screen image */
	public Graphics getGraphics() {
		return offscreen.getGraphics();
	}

	/** A mutable copy of what the screen shows now */
	public Image snapshot() {
		final Image copy = Image.createImage(getWidth(), getHeight());
		copy.getGraphics().drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
		return copy;
	}

	/** Shows the off-screen image */
	public void flush() {
		repaint();
		serviceRepaints();
	}

	protected void paint(final Graphics g) {
		g.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	protected void keyPressed(final int keyCode) {
		if (screen != null) screen.handleKey(keyCode, true);
	}

	protected void keyRepeated(final int keyCode) {
		keyPressed(keyCode);
	}

	protected void pointerPressed(final int x, final int y) {
		if (screen != null) screen.onPress(x, y);
	}

	protected void pointerDragged(final int x, final int y) {
		if (screen != null) screen.onDrag(x, y);
	}

	protected void pointerReleased(final int x, final int y) {
		if (screen != null) screen.onRelease(x, y);
	}
}
