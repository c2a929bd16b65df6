package unnamed;

import javax.microedition.lcdui.Graphics;

/** A thin row with a line and an optional label, between groups of a menu */
public final class SeparatorItem extends TextItem {
	public SeparatorItem(final int id, final short[] label) {
		super(id, label);
	}

	public void layout() {
		height = label.length == 0 ? 5 : renderer().glyphHeight + 6;
	}

	public void paintAt(final Graphics g, final int y, final int xAdj) {
		super.paintAt(g, y, xAdj);
		g.setColor(0x909090);
		g.drawLine(bounds.x + 6 - xAdj, y + height / 2, bounds.right() - 6 - xAdj, y + height / 2);
	}
}
