package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of a list: an id, a label of shape codes, its height, and the tree fields of index rows.
 * Also reads the records of the data files.
 */
public abstract class Item extends HasBounds {
	public int id;
	public short[] label;
	public int height;
	/** Depth in a tree, 1 for the top level */
	public int level;
	public Image itemIcon;
	public boolean isFirst;
	public boolean isLast;
	public boolean expanded;
	/** True until the item is laid out in a list */
	public boolean dirty = true;
	/** The renderer of the item; the list's when not set */
	public BaseItem baseItem;

	public short[] getLabel() {
		return label;
	}

	/** The renderer the item draws with */
	protected final BaseItem renderer() {
		return baseItem == null ? App.textRenderer : baseItem;
	}

	/** Sets height for one line of the renderer */
	public void layout() {
		height = renderer().glyphHeight + 6;
	}

	/** Places the item in a list that starts at x and is maxWidth wide */
	public void initLayout(final int x, final int maxWidth) {
		dirty = false;
		bounds = new Rect(x, 0, maxWidth, height);
	}

	/** Draws the label right-aligned, after the icon, at y, moved left by xAdj */
	public void paintAt(final Graphics g, final int y, final int xAdj) {
		bounds.y = y;
		int right = bounds.right() - 4 - xAdj;
		if (itemIcon != null) {
			g.drawImage(itemIcon, right, y + height / 2, Graphics.RIGHT | Graphics.VCENTER);
			right -= itemIcon.getWidth() + 2;
		}
		final short[] shapes = getLabel();
		if (shapes != null) renderer().drawShapes(g, y + 3, right, shapes);
	}

	/** Takes a key while the item is selected; true when used */
	public boolean handleKey(final int keyCode, final boolean state) {
		return false;
	}

	/** Takes a tap on the selected item; true when used */
	public boolean handlePointerPressed(final int x, final int y) {
		return false;
	}

	/** Reads a text record: its length in bytes as a short, then UTF-8. EOFException at the end. */
	public static StringBuffer readRecord(final DataInputStream in) throws IOException {
		return new StringBuffer(in.readUTF());
	}

	/**
	 * Reads a compact record: its length as a short, then a byte a character, bytes from 0x80 up
	 * standing for 0x0600 up (the Arabic letters and marks). EOFException at the end.
	 */
	public static StringBuffer readCompactRecord(final DataInputStream in) throws IOException {
		final int n = in.readUnsignedShort();
		final StringBuffer text = new StringBuffer(n);
		for (int i = 0; i < n; i++) {
			final int b = in.readUnsignedByte();
			text.append((char) (b < 0x80 ? b : 0x0580 + b));
		}
		return text;
	}
}
