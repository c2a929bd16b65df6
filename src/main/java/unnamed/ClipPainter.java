package unnamed;

import javax.microedition.lcdui.Graphics;

/** Narrows the clip of a Graphics and puts the old clip back */
public final class ClipPainter {
	private final Graphics g;
	private final int x;
	private final int y;
	private final int w;
	private final int h;

	public ClipPainter(final Graphics g) {
		this.g = g;
		x = g.getClipX();
		y = g.getClipY();
		w = g.getClipWidth();
		h = g.getClipHeight();
	}

	public void setClip(final int cx, final int cy, final int cw, final int ch) {
		g.setClip(cx, cy, cw, ch);
	}

	/** Clips to the part of the rectangle inside the old clip; false when nothing is left */
	public boolean clipTo(final int cx, final int cy, final int cw, final int ch) {
		g.clipRect(cx, cy, cw, ch);
		return g.getClipWidth() > 0 && g.getClipHeight() > 0;
	}

	public void restore() {
		g.setClip(x, y, w, h);
	}
}
