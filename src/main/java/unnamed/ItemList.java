package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.ScreenManager;

/**
 * A scrolling list of items in bounds, drawn on a Graphics over a background. cursor is the
 * selected row and index the first row shown; -1 and -2 move the cursor, the selected item
 * takes keys first. A paused list shows no selection and refuses keys, but -1 or -2 resumes it,
 * as a tap does.
 */
public class ItemList extends HasBounds {
	/** The selected row */
	public int cursor;
	/** The first row shown */
	public int index;
	/** When false, key moves are not painted: the caller paints */
	public boolean keysEnabled = true;
	/** When false, repaint draws nothing */
	public boolean repaintEnabled = true;

	protected final Vector items = new Vector();
	protected boolean paused;

	private Graphics g;
	private final BaseItem renderer;
	private final Image background;
	private final Rect clip;
	private final int offset;
	private boolean circular = true;
	private int mode;
	private int dragY = -1;

	/**
	 * @param background image the rows are drawn over, null for white
	 * @param clip where drawing is allowed besides bounds, null for anywhere
	 * @param offset row of background that lies at the screen's top
	 */
	public ItemList(final Graphics g, final Rect bounds, final BaseItem renderer, final Image background,
			final Rect clip, final int offset) {
		this.g = g;
		this.bounds = bounds;
		this.renderer = renderer;
		this.background = background;
		this.clip = clip;
		this.offset = offset;
	}

	/** Whether moving past an end goes round to the other end */
	public final void setCircular(final boolean circular) {
		this.circular = circular;
	}

	/** 0 draws plain rows, 1 a line under each row */
	public final void setMode(final int mode) {
		this.mode = mode;
	}

	public final void setGraphics(final Graphics g) {
		this.g = g;
	}

	public final void addItem(final Item item) {
		if (item.baseItem == null) item.baseItem = renderer;
		if (item.dirty) {
			item.layout();
			item.initLayout(bounds.x, bounds.width);
		}
		items.addElement(item);
	}

	public final void clear() {
		items.removeAllElements();
		cursor = 0;
		index = 0;
	}

	public final int size() {
		return items.size();
	}

	protected final Item item(final int i) {
		return (Item) items.elementAt(i);
	}

	/** The selected row as a text row, or null when the list is empty */
	public final TextItem selectedItem() {
		return items.size() == 0 ? null : (TextItem) items.elementAt(cursor);
	}

	public final void pause() {
		paused = true;
	}

	public final void resume() {
		paused = false;
	}

	/** Focuses the list after a tap */
	public final void onTap() {
		resume();
	}

	/** Shows the first row top and selects the row selected, both kept inside the list */
	public final void setPosition(final int top, final int selected) {
		index = Math.max(0, Math.min(top, items.size() - 1));
		select(selected);
	}

	/** Selects row i and scrolls it into view */
	public final void select(final int i) {
		cursor = Math.max(0, Math.min(i, items.size() - 1));
		scroll();
	}

	public final boolean moveDown(final boolean paint) {
		if (items.size() == 0) return false;
		if (cursor < items.size() - 1) cursor++;
		else if (circular) cursor = 0;
		else return false;
		scroll();
		if (paint) repaint();
		return true;
	}

	public final boolean moveUp(final boolean paint) {
		if (items.size() == 0) return false;
		if (cursor > 0) cursor--;
		else if (circular) cursor = items.size() - 1;
		else return false;
		scroll();
		if (paint) repaint();
		return true;
	}

	/** Moves index so that the cursor row is shown */
	private void scroll() {
		if (cursor < index) index = cursor;
		while (index < cursor && rowBottom(cursor) > bounds.bottom) index++;
	}

	private int rowBottom(final int row) {
		int y = bounds.top;
		for (int i = index; i <= row; i++) y += item(i).height;
		return y;
	}

	/** The row at y, or -1 */
	private int rowAt(final int y) {
		int top = bounds.top;
		for (int i = index; i < items.size() && top < bounds.bottom; i++) {
			if (y >= top && y < top + item(i).height) return i;
			top += item(i).height;
		}
		return -1;
	}

	public boolean handleKey(final int keyCode, final boolean state) {
		if (items.size() == 0 || paused && keyCode != -1 && keyCode != -2) return false;
		if (paused) {
			resume();
			repaint();
			return true;
		}
		if (item(cursor).handleKey(keyCode, state)) {
			repaint();
			return true;
		}
		if (keyCode == -1) return moveUp(keysEnabled);
		if (keyCode == -2) return moveDown(keysEnabled);
		return false;
	}

	/** Selects the row at the point and passes the tap to it; false when no row is there */
	public final boolean hit(final int x, final int y) {
		if (!bounds.contains(x, y)) return false;
		final int row = rowAt(y);
		if (row < 0) return false;
		dragY = y;
		cursor = row;
		item(row).handlePointerPressed(x, y);
		repaint();
		return true;
	}

	/** Scrolls a row for each row height dragged */
	public final boolean drag(final int x, final int y) {
		if (dragY < 0 || items.size() == 0) return false;
		final int step = item(index).height;
		if (y - dragY > step && index > 0) {
			index--;
			dragY = y;
			repaint();
		} else if (dragY - y > step && rowBottom(items.size() - 1) > bounds.bottom) {
			index++;
			dragY = y;
			repaint();
		}
		return true;
	}

	/** Ends a drag; true when the point is on a row */
	public final boolean release(final int x, final int y) {
		dragY = -1;
		return bounds.contains(x, y) && rowAt(y) >= 0;
	}

	public final void repaint() {
		if (!repaintEnabled || g == null) return;
		final ClipPainter painter = new ClipPainter(g);
		painter.setClip(bounds.x, bounds.top, bounds.width, bounds.bottom - bounds.top);
		if (clip != null) painter.clipTo(clip.x, clip.y, clip.width, clip.height);
		if (background != null) {
			g.drawImage(background, 0, -offset, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0xffffff);
			g.fillRect(bounds.x, bounds.top, bounds.width, bounds.bottom - bounds.top);
		}
		int y = bounds.top;
		for (int i = index; i < items.size() && y < bounds.bottom; i++) {
			final Item it = item(i);
			if (i == cursor && !paused) {
				g.setColor(Palette.highlight);
				g.fillRect(bounds.x, y, bounds.width, it.height);
			}
			g.setColor(0);
			it.paintAt(g, y, 0);
			if (mode == 1) {
				g.setColor(0xb0b0b0);
				g.drawLine(bounds.x + 4, y + it.height - 1, bounds.right() - 4, y + it.height - 1);
			}
			y += it.height;
		}
		painter.restore();
		ScreenManager.flush();
	}
}
