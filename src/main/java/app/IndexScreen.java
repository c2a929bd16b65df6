package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Screen;
import sama.framework.app.ScreenManager;

import unnamed.ClipPainter;
import unnamed.ItemRenderer;
import unnamed.MenuItem;
import unnamed.Palette;
import unnamed.Panel;
import unnamed.Rect;
import unnamed.RendererFactory;
import unnamed.TallyMarkItem;
import unnamed.TextItem;

/**
 * The index: a tree of a top row and the six sections under it. Up/Down move between the
 * sections, fire opens the chosen section's topic list, Back returns home.
 */
public final class IndexScreen extends Screen {
	/** The tree rows: the top row, then section i at row i + 1 */
	private final Vector rows = new Vector();
	/** The selected section */
	private int cursor;

	public IndexScreen() {
		title = getTitle();
		rows.addElement(row(1, title));
		((TallyMarkItem) rows.elementAt(0)).expanded = true;
		for (int i = 0; i < ContentScreen.RESOURCES.length; i++) {
			final TallyMarkItem row = row(2, TextItem.textCodec.parseText(new StringBuffer(ContentScreen.getSectionName(i))));
			row.isFirst = i == 0;
			row.isLast = i == ContentScreen.RESOURCES.length - 1;
			rows.addElement(row);
		}
	}

	private static TallyMarkItem row(final int level, final short[] label) {
		final TallyMarkItem row = new TallyMarkItem();
		row.level = level;
		row.label = label;
		return row;
	}

	/** The glyph codes of the index title */
	public static short[] getTitle() {
		return new short[] { 71, 148, 48, 134, -2, 169, 135, 99 };
	}

	protected void initItems() {
		addCommand(new MenuItem(0, RendererFactory.stringTable.getString(13)), 0);
		final MenuItem open = new MenuItem(1, RendererFactory.stringTable.getString(33));
		addCommand(open, 1);
		setDefaultCommand(open);
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == 0) screenManager.show(HomeScreen.getInstance());
		else screenManager.show(new TopicListScreen(ContentScreen.RESOURCES[cursor], cursor));
	}

	public boolean handleKey(final int keyCode, final boolean state) {
		if (commandBar.isOpen() || (keyCode != -1 && keyCode != -2)) return super.handleKey(keyCode, state);
		cursor = Math.max(0, Math.min(ContentScreen.RESOURCES.length - 1, cursor + (keyCode == -1 ? -1 : 1)));
		paintRows(getScreenGraphics(), true);
		ScreenManager.flush();
		return true;
	}

	protected void paintContent(final Graphics g) {
		paintRows(g, false);
	}

	private void paintRows(final Graphics g, final boolean dirty) {
		final Rect area = getBounds();
		new Tree().renderItems(new Panel(g, area), area.y, area.width, rows, dirty);
	}

	/** Draws the rows from the top of the panel, the selected section highlighted */
	private final class Tree extends ItemRenderer {
		public void renderItems(final Panel p, int y, final int width, final Vector items, final boolean dirty) {
			final Graphics g = p.g;
			final Rect b = p.bounds;
			final ClipPainter clip = new ClipPainter(g);
			clip.setClip(b.x, b.y, width, b.height);
			g.setColor(0xffffff);
			if (dirty) g.fillRect(b.x, b.y, width, b.height);
			for (int i = 0; i < items.size(); i++) {
				final TallyMarkItem row = (TallyMarkItem) items.elementAt(i);
				row.layout();
				if (i == cursor + 1) {
					g.setColor(Palette.highlight);
					g.fillRect(b.x, y, width, row.height);
				}
				g.setColor(0);
				row.paintTallyMarks(g, b.x + width, b.x, y, 0, row.isFirst);
				y += row.height;
			}
			clip.restore();
		}
	}
}
