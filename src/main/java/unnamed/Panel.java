package unnamed;

import javax.microedition.lcdui.Graphics;

/** An area of the screen that an ItemRenderer draws rows into */
public final class Panel extends HasBounds {
	public Graphics g;

	public Panel(final Graphics g, final Rect bounds) {
		this.g = g;
		this.bounds = bounds;
	}
}
