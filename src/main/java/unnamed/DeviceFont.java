package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws plain left-to-right text with the device font. As a renderer of shapes it draws the text
 * of the -5 runs, with a space for each -2 gap; other glyph codes have no text and are skipped.
 */
public class DeviceFont extends BaseItem {
	protected final Font font;

	protected DeviceFont(final int fontSize, final int style) {
		super((byte) style);
		font = Font.getFont(Font.FACE_PROPORTIONAL, style, fontSize);
		glyphHeight = font.getHeight();
		topPadding = glyphHeight + 2;
	}

	/** The glyphs of a text: for the device font, the text itself */
	public final String toGlyphs(final StringBuffer text) {
		return text.toString();
	}

	/** Draws the glyphs with their right edge at x */
	public final int drawGlyphs(final Graphics g, final int y, final int x, final String glyphs) {
		g.setFont(font);
		g.drawString(glyphs, x, y, Graphics.TOP | Graphics.RIGHT);
		return font.stringWidth(glyphs);
	}

	public final int measureGlyphs(final String glyphs) {
		return font.stringWidth(glyphs);
	}

	public final int charWidth(final char c) {
		return font.charWidth(c);
	}

	private static String runText(final short[] shapes) {
		final StringBuffer s = new StringBuffer();
		boolean inRun = false;
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] == -5) inRun = !inRun;
			else if (inRun) s.append((char) shapes[i]);
			else if (shapes[i] == -2) s.append(' ');
		}
		return s.toString();
	}

	public final int drawShapes(final Graphics g, final int y, final int x, final short[] shapes) {
		return drawGlyphs(g, y, x, runText(shapes));
	}

	public final int drawRightAligned(final Graphics g, final int y, final int x, final short[] shapes) {
		final int w = measureShapes(shapes);
		drawShapes(g, y, x + w, shapes);
		return w;
	}

	public final int drawCentered(final Graphics g, final int y, final int x, final short[] shapes) {
		final int w = measureShapes(shapes);
		drawShapes(g, y, x + w / 2, shapes);
		return w;
	}

	public final int measureShapes(final short[] shapes) {
		return measureGlyphs(runText(shapes));
	}
}
