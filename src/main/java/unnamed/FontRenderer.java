package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws titles in a colour with a renderer of its own */
public abstract class FontRenderer {
	private int color;
	private final BaseItem renderer;

	protected FontRenderer(final BaseItem renderer) {
		this.renderer = renderer;
	}

	public final void setColor(final int color) {
		this.color = color;
	}

	/** Draws the title with its right edge at x */
	public final void drawTitle(final Graphics g, final int y, final int x, final short[] title) {
		g.setColor(color);
		renderer.drawShapes(g, y, x, title);
	}
}
