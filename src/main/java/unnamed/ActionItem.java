/*
 * A one-line item drawn with its own renderer: layout sets the height to the glyph height plus 12,
 * and paintAt copies its strip of the background, places the label by anchor and offset, and may
 * frame it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A framed label drawn by a renderer of its own, placed by a Graphics anchor */
public final class ActionItem extends Item {
	private final ArabicTextRenderer textRenderer;
	private final boolean framed;
	private final Image background;
	private int anchor = Graphics.RIGHT;
	private int xOffset;

	public ActionItem(final Graphics g, final Rect area, final short[] label, final ArabicTextRenderer textRenderer,
			final int id, final boolean framed, final Image background) {
		this.id = id;
		this.label = label;
		this.textRenderer = textRenderer;
		this.framed = framed;
		this.background = background;
		baseItem = textRenderer;
		bounds = new Rect(area);
	}

	/** Places the label xOffset pixels in from the edge the anchor names (or off the centre) */
	public void place(final int xOffset, final int anchor) {
		this.xOffset = xOffset;
		this.anchor = anchor;
	}

	public void layout() {
		height = textRenderer.glyphHeight + 12;
	}

	public void paintAt(final Graphics g, final int y, final int xAdj) {
		bounds.y = y;
		if (background != null) {
			g.drawRegion(background, bounds.x, y, bounds.width, height, 0, bounds.x, y, Graphics.TOP | Graphics.LEFT);
		}
		final int w = textRenderer.measureShapes(label);
		int left;
		// HCENTER wins over LEFT; with neither set, as with the RIGHT default, the label ends 6
		// pixels in from bounds.right(). Example: x 0, width 100, a label 40 wide, centred,
		// xOffset 0 gives left 30.
		if ((anchor & Graphics.HCENTER) != 0) left = bounds.x + (bounds.width - w) / 2 + xOffset;
		else if ((anchor & Graphics.LEFT) != 0) left = bounds.x + 6 + xOffset;
		else left = bounds.right() - 6 - w - xOffset;
		left -= xAdj;
		if (framed) {
			g.setColor(0x30506a);
			// The frame reaches 4 pixels past each side of the label and sits 3 pixels in from the
			// row's top and bottom.
			g.drawRoundRect(left - 4, y + 3, w + 8, height - 6, 6, 6);
		}
		g.setColor(0);
		textRenderer.drawLeftAligned(g, y + 6, left, label);
	}
}
