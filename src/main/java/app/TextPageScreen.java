package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Screen;

import unnamed.ArabicTextRenderer;
import unnamed.FontLegacy;
import unnamed.FontMid;
import unnamed.FontModern;
import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.Settings;
import unnamed.TextItem;
import unnamed.TextSource;

/**
 * A screen that shows a text wrapped to its width, right-aligned, in the text size of the
 * settings. Up and Down scroll a line at a time and stop at the ends; Back (id 100) returns to the
 * screen it was opened from. Ranges of the text can be filled with a colour.
 */
public abstract class TextPageScreen extends Screen {
	protected static final int BACK = 100;

	protected final ArabicTextRenderer renderer = (ArabicTextRenderer) RendererFactory.create(0);
	protected final Screen back;
	/** First line shown */
	protected int top;
	/** The filled ranges, as {start, end, colour} in shape indices */
	protected final Vector marks = new Vector();

	private short[] shapes = new short[0];
	private TextSource source = new TextSource(shapes);
	/** Shape index of each character, and of the end */
	private int[] charShape = { 0 };
	/** Shape index where each line starts, then the end */
	private int[] lineStart = { 0, 0 };

	protected TextPageScreen(final short[] title, final Screen back) {
		this.title = title;
		this.back = back;
		// Text size 0 (Right from the default choice) is the largest, 2 the smallest
		renderer.size = 16 - 2 * Settings.getInstance().getTextSize();
	}

	/** Shows a text; null shows nothing */
	protected final void setText(final StringBuffer text) {
		final StringBuffer t = text == null ? new StringBuffer() : text;
		shapes = TextItem.textCodec.parseText(t);
		wrap();
		source = new TextSource(shapes);
		charShape = new int[t.length() + 1];
		int c = 0;
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] != -5) charShape[c++] = i;
		}
		charShape[c] = shapes.length;
		top = 0;
		marks.removeAllElements();
	}

	/**
	 * Breaks lines at line breaks, and at gaps where a line would be wider than the screen; a run
	 * that does not fit breaks at its last space that fits, which becomes a gap that closes the run
	 * and opens the rest in a new one
	 */
	private void wrap() {
		final int width = screenWidth() - 8;
		final Vector starts = new Vector();
		int start = 0;
		int gap = -1;
		boolean inRun = false;
		starts.addElement(new Integer(0));
		for (int i = 0; i <= shapes.length; i++) {
			final boolean end = i == shapes.length || shapes[i] == -4;
			if (!end && shapes[i] == -5) inRun = !inRun;
			if (end || shapes[i] == -2 || (inRun && shapes[i] == ' ')) {
				if (gap > start && width(start, i) > width) {
					if (shapes[gap] == ' ') {
						final short[] split = new short[shapes.length + 2];
						System.arraycopy(shapes, 0, split, 0, gap);
						split[gap] = -5;
						split[gap + 1] = -2;
						split[gap + 2] = -5;
						System.arraycopy(shapes, gap + 1, split, gap + 3, shapes.length - gap - 1);
						shapes = split;
						gap++;
						i += 2;
					}
					start = gap + 1;
					starts.addElement(new Integer(start));
				}
				gap = i;
			}
			if (end && i < shapes.length) {
				start = i + 1;
				gap = -1;
				starts.addElement(new Integer(start));
			}
		}
		lineStart = new int[starts.size() + 1];
		for (int i = 0; i < starts.size(); i++) lineStart[i] = ((Integer) starts.elementAt(i)).intValue();
		lineStart[starts.size()] = shapes.length;
	}

	/**
	 * Width of the shapes from start to end as drawn: measureShapes takes each run whole, as the
	 * font draws it, where measureRange adds up the widths of its letters one by one. A run cut at
	 * end is closed there.
	 */
	private int width(final int start, final int end) {
		int markers = 0;
		for (int i = start; i < end; i++) {
			if (shapes[i] == -5) markers++;
		}
		final short[] part = new short[end - start + markers % 2];
		System.arraycopy(shapes, start, part, 0, end - start);
		if (markers % 2 == 1) part[end - start] = -5;
		return renderer.measureShapes(part);
	}

	public final int lineCount() {
		return lineStart.length - 1;
	}

	/** Character offset where a line starts */
	protected final int lineOffset(final int line) {
		return charOf(lineStart[line]);
	}

	/** Number of characters of a line, its line break left out */
	protected final int lineLength(final int line) {
		int end = lineStart[line + 1];
		if (line + 1 < lineCount()) end--;
		return charOf(end) - lineOffset(line);
	}

	private int charOf(final int shape) {
		int c = 0;
		while (c + 1 < charShape.length && charShape[c] < shape) c++;
		return c;
	}

	/** The line that holds a character offset */
	protected final int lineOf(final int offset) {
		final int shape = charShape[Math.max(0, Math.min(offset, charShape.length - 1))];
		int line = 0;
		while (line + 1 < lineCount() && lineStart[line + 1] <= shape) line++;
		return line;
	}

	/**
	 * Fills length characters from offset with a colour; a range that begins or ends inside a
	 * plain run fills the whole run, as runs are drawn whole.
	 */
	protected final void mark(final int offset, final int length, final int colour) {
		final int last = charShape.length - 1;
		int start = charShape[Math.max(0, Math.min(offset, last))];
		int end = charShape[Math.max(0, Math.min(offset + length, last))];
		if (insideRun(start)) while (source.shapeAt(start) != -5) start--;
		if (insideRun(end)) while (source.shapeAt(end++) != -5) ;
		marks.addElement(new int[] { start, end, colour });
	}

	/** Whether an odd number of run markers stands before the shape index */
	private boolean insideRun(final int shape) {
		boolean inside = false;
		for (int i = 0; i < shape; i++) {
			if (source.shapeAt(i) == -5) inside = !inside;
		}
		return inside;
	}

	protected final int lineHeight() {
		final int size = renderer.size;
		final int font = (size <= 12 ? FontLegacy.getInstance(0) : size <= 14 ? (unnamed.DeviceFont) FontMid.getInstance(0)
				: FontModern.getInstance(0)).glyphHeight;
		return Math.max(renderer.glyphHeight, font) + 4;
	}

	protected final int visibleLines() {
		return Math.max(1, getBounds().height / lineHeight());
	}

	/** Scrolls so that the line is shown, as the top line where the text allows */
	protected final void scrollTo(final int line) {
		top = Math.max(0, Math.min(line, lineCount() - visibleLines()));
	}

	protected void initItems() {
		addCommand(new MenuItem(BACK, RendererFactory.stringTable.getString(13)), 0);
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == BACK) screenManager.show(back);
	}

	public boolean handleKey(final int keyCode, final boolean state) {
		if (super.handleKey(keyCode, state)) return true;
		if (keyCode != -1 && keyCode != -2) return false;
		final int old = top;
		scrollTo(top + (keyCode == -1 ? -1 : 1));
		if (top != old) paint();
		return true;
	}

	protected void paintContent(final Graphics g) {
		final int right = screenWidth() - 4;
		final int h = lineHeight();
		int y = getBounds().y + 2;
		final int[] slot = new int[2];
		for (int line = top; line < lineCount() && line < top + visibleLines(); line++) {
			final int st = lineStart[line];
			final int end = lineStart[line + 1];
			for (int m = 0; m < marks.size(); m++) {
				final int[] r = (int[]) marks.elementAt(m);
				if (r[1] <= st || r[0] >= end) continue;
				renderer.resolveAttributes(slot, marks, Math.max(st, r[0]));
				g.setColor(slot[0]);
				final int xr = right - width(st, Math.max(st, r[0]));
				final int xl = right - width(st, Math.min(end, r[1]));
				g.fillRect(xl, y, xr - xl, h);
			}
			g.setColor(0);
			// No marks: the fills are drawn above, and a gap's fill would leave its colour for the runs after it
			renderer.drawRangeWithSlots(g, y, right, source, st, end, null);
			y += h;
		}
	}
}
