package unnamed;

import javax.microedition.lcdui.Graphics;

/** A form drawn straight on the screen, with no background image (low memory) */
public final class SimpleContext extends GameContext {
	public SimpleContext(final Graphics g, final Rect bounds) {
		super(g, bounds, null, null);
	}
}
