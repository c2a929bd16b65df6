package unnamed;

import javax.microedition.lcdui.Graphics;

/** A list drawn straight on the screen, with no background image (low memory) */
public final class ResultList extends ItemList {
	public ResultList(final Graphics g, final Rect bounds, final BaseItem renderer) {
		super(g, bounds, renderer, null, null, 0);
	}
}
