package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ScreenInfo;

/**
 * Base of the text renderers: the glyph strip of the scale (all glyphs side by side in one image,
 * glyphOffsets[i] to glyphOffsets[i + 1] being glyph i), the size that picks the font of plain
 * runs, and the draw and measure methods. Every draw method takes a right edge x unless its name
 * says otherwise and returns the width drawn.
 */
public abstract class BaseItem {
	/** Number of glyphs in a strip: the codes up to 175 and the six ligatures after them */
	public static final int GLYPHS = 182;

	public Image glyphImage;
	public int[] glyphOffsets;
	public int glyphHeight;
	/** Pixel size: 12 or less draws plain runs small, 13 and 14 medium, more large */
	public int size;
	/** Font style of plain runs */
	public int style;
	/** Space above the value line of a widget, under its caption */
	public int topPadding;

	private static final Image[] strips = new Image[3];

	public BaseItem(final int scale, final byte style) {
		this.style = style;
		if (strips[scale] == null) strips[scale] = ImageUtil.load("/gfx/gl" + scale + ".png");
		glyphImage = strips[scale];
		glyphHeight = glyphImage.getHeight();
		final int w = glyphImage.getWidth() / GLYPHS;
		glyphOffsets = new int[GLYPHS + 1];
		for (int i = 0; i <= GLYPHS; i++) glyphOffsets[i] = i * w;
		size = scale == 1 ? 14 : 16;
		topPadding = glyphHeight + 2;
	}

	public BaseItem(final byte style) {
		this(ScreenInfo.scale, style);
	}

	public abstract int drawShapes(Graphics g, int y, int x, short[] shapes);

	/** Draws the shapes with their right edge at x; a DeviceFont draws them from x on */
	public abstract int drawRightAligned(Graphics g, int y, int x, short[] shapes);

	/** Draws the shapes centred on x */
	public abstract int drawCentered(Graphics g, int y, int x, short[] shapes);

	public abstract int measureShapes(short[] shapes);

	/** Draws the shapes with their left edge at x */
	public final int drawLeftAligned(final Graphics g, final int y, final int x, final short[] shapes) {
		return drawShapes(g, y, x + measureShapes(shapes), shapes);
	}

	/**
	 * Looks up the shape index in attrib, a Vector of int[] {start, end, colour} ranges (end
	 * excluded): slot[0] gets the colour of the last range holding index and slot[1] that range's
	 * place in attrib, both -1 where no range holds it.
	 */
	public final void resolveAttributes(final int[] slot, final Vector attrib, final int index) {
		slot[0] = -1;
		slot[1] = -1;
		if (attrib == null) return;
		for (int i = 0; i < attrib.size(); i++) {
			final int[] range = (int[]) attrib.elementAt(i);
			if (index >= range[0] && index < range[1]) {
				slot[0] = range[2];
				slot[1] = i;
			}
		}
	}

	/** Splits shapes at -2 gaps into lines no wider than maxWidth, where the words allow */
	public final Vector wrap(final short[] shapes, final int maxWidth) {
		final Vector lines = new Vector();
		if (shapes == null) return lines;
		int start = 0;
		int lastGap = -1;
		for (int i = 0; i <= shapes.length; i++) {
			if (i == shapes.length || shapes[i] == -2) {
				if (lastGap > start && measureShapes(part(shapes, start, i)) > maxWidth) {
					lines.addElement(part(shapes, start, lastGap));
					start = lastGap + 1;
				}
				lastGap = i;
			}
		}
		lines.addElement(part(shapes, start, shapes.length));
		return lines;
	}

	private static short[] part(final short[] shapes, final int start, final int end) {
		final short[] p = new short[end - start];
		System.arraycopy(shapes, start, p, 0, p.length);
		return p;
	}
}
