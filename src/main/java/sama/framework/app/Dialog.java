package sama.framework.app;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MenuItem;
import unnamed.RendererFactory;

/**
 * A box with a text over a backdrop image. The right soft key (and fire) confirms, the left one
 * cancels and returns to the screen the dialog was opened from. After timeout tenths of a second
 * the dialog confirms itself when confirmOnTimeout is set, and cancels itself otherwise.
 */
public abstract class Dialog extends Screen {
	protected final Screen screen;
	private final Image backdrop;
	private final short[] text;
	private final Image image;
	private final short[] button;
	private final boolean cancellable;
	private Timer timer;

	protected Dialog(final Image bg, final Screen screen, final boolean confirmOnTimeout, final short[] text,
			final Image image, final int timeout, final short[] button, final boolean cancellable) {
		this.backdrop = bg;
		this.screen = screen;
		this.text = text;
		this.image = image;
		this.button = button;
		this.cancellable = cancellable;
		if (timeout > 0) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if (ScreenManager.current() == Dialog.this) {
						handleCommand(new MenuItem(confirmOnTimeout || !cancellable ? 1 : 0, null));
					}
				}
			}, timeout * 100L);
		}
	}

	public final Screen getScreen() {
		return this;
	}

	/** Runs when the dialog is confirmed */
	protected abstract void confirm();

	protected final void initItems() {
		final MenuItem ok = new MenuItem(1, button);
		addCommand(ok, 1);
		setDefaultCommand(ok);
		if (cancellable) addCommand(new MenuItem(0, RendererFactory.stringTable.getString(13)), 0);
	}

	public final void handleCommand(final MenuItem item) {
		if (timer != null) timer.cancel();
		if (item.getId() == 1) {
			confirm();
		} else {
			screenManager.show(screen);
		}
	}

	protected final void paintTitle(final Graphics g) {
		if (backdrop != null) g.drawImage(backdrop, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/** The lines of the box: the text wrapped to the width */
	protected Vector lines(final int width) {
		return barRenderer.wrap(text, width);
	}

	protected final void paintContent(final Graphics g) {
		final int lineH = barRenderer.glyphHeight + 4;
		final Vector lines = lines(screenWidth() - 20);
		final int imageH = image == null ? 0 : image.getHeight() + 4;
		final int boxH = lines.size() * lineH + imageH + 12;
		final int top = (screenHeight() - boxH) / 2;
		g.setColor(0xfafaf0);
		g.fillRect(5, top, screenWidth() - 10, boxH);
		g.setColor(0x30506a);
		g.drawRect(5, top, screenWidth() - 11, boxH);
		if (image != null) g.drawImage(image, screenWidth() / 2, top + 6, Graphics.TOP | Graphics.HCENTER);
		g.setColor(0);
		for (int i = 0; i < lines.size(); i++) {
			barRenderer.drawCentered(g, top + 6 + imageH + i * lineH, screenWidth() / 2, (short[]) lines.elementAt(i));
		}
	}
}
