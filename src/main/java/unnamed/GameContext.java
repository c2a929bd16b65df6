package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A form: a list of widgets, the selected one focused. The focused widget takes keys and taps
 * first; Up and Down move the focus.
 */
public class GameContext extends ItemList {
	/** Space kept at the edges of forms and lists */
	public static int margin = 4;
	/** Height of the screen, set when the canvas is made */
	public static int screenHeight;
	/** Colour of widget text */
	public static int defaultColor = 0x000000;

	public GameContext(final Graphics g, final Rect bounds, final Image background, final Rect clip) {
		super(g, bounds, RendererFactory.create(0), background, clip, 0);
		setCircular(false);
	}

	public final Item getFocused() {
		return items.size() == 0 ? null : item(cursor);
	}

	/** Removes the focused widget; the focus goes to the one after it, or the last */
	public final void removeFocused() {
		if (items.size() == 0) return;
		items.removeElementAt(cursor);
		if (cursor >= items.size()) cursor = Math.max(0, items.size() - 1);
		if (index > cursor) index = cursor;
	}

	/** The caption of the focused widget, or null */
	public final short[] getCurrentCaption() {
		final Item focused = getFocused();
		return focused instanceof WidgetBase ? ((WidgetBase) focused).caption : null;
	}
}
