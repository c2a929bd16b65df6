package sama.framework.app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.BaseItem;
import unnamed.MenuItem;
import unnamed.Palette;

/**
 * The soft key bar. Side 0 is the left soft key (-6), side 1 the right one (-7). A side that holds
 * one command runs it; on a side that holds several, the first is the key's caption and the key
 * opens the others as a menu above the bar, where Up and Down move, fire or the same soft key runs
 * the selected one and the other soft key closes it.
 */
public final class CommandBar {
	private final Vector[] sides = { new Vector(), new Vector() };
	private MenuItem defaultCommand;
	private int openSide = -1;
	/** Row of the open menu, which lists a side's commands after its caption */
	private int cursor;

	public boolean isOpen() {
		return openSide >= 0;
	}

	public void hide() {
		openSide = -1;
	}

	public MenuItem getDefaultCommand() {
		return defaultCommand;
	}

	void add(final MenuItem item, final int side) {
		if (!sides[side].contains(item)) sides[side].addElement(item);
	}

	void setDefault(final MenuItem item) {
		defaultCommand = item;
	}

	void clear(final int side) {
		sides[side].removeAllElements();
		hide();
	}

	/**
	 * Takes a soft key, or any key while the menu is open, and returns the command to run, or
	 * null.
	 */
	MenuItem press(final int key) {
		if (isOpen()) {
			final Vector menu = sides[openSide];
			final int rows = menu.size() - 1;
			if (key == -1) cursor = (cursor + rows - 1) % rows;
			else if (key == -2) cursor = (cursor + 1) % rows;
			else if (key == -5 || key == (openSide == 0 ? -6 : -7)) {
				hide();
				return (MenuItem) menu.elementAt(cursor + 1);
			} else if (key == -6 || key == -7) hide();
			return null;
		}
		final Vector side = sides[key == -6 ? 0 : 1];
		if (side.size() == 1) return (MenuItem) side.elementAt(0);
		if (side.size() > 1) {
			openSide = key == -6 ? 0 : 1;
			cursor = 0;
		}
		return null;
	}

	/** Height of the bar for a renderer */
	public static int height(final BaseItem r) {
		return r.glyphHeight + 6;
	}

	void paint(final Graphics g, final int width, final int height, final BaseItem r) {
		final int h = height(r);
		final int top = height - h;
		g.setClip(0, 0, width, height);
		g.setColor(0x30506a);
		g.fillRect(0, top, width, h);
		for (int s = 0; s < 2; s++) {
			if (sides[s].size() == 0) continue;
			final MenuItem first = (MenuItem) sides[s].elementAt(0);
			int x = s == 0 ? 3 : width - 3;
			if (first.icon != null) {
				g.drawImage(first.icon, x, top + h / 2, (s == 0 ? Graphics.LEFT : Graphics.RIGHT) | Graphics.VCENTER);
				x += s == 0 ? first.icon.getWidth() + 2 : -first.icon.getWidth() - 2;
			}
			g.setColor(0xffffff);
			if (s == 0) r.drawLeftAligned(g, top + 3, x, first.label);
			else r.drawShapes(g, top + 3, x, first.label);
		}
		if (isOpen()) {
			final Vector menu = sides[openSide];
			final int rowH = r.glyphHeight + 6;
			final int rows = menu.size() - 1;
			final int menuTop = top - rowH * rows;
			g.setColor(0xf0f0f0);
			g.fillRect(0, menuTop, width, rowH * rows);
			g.setColor(0x30506a);
			g.drawRect(0, menuTop, width - 1, rowH * rows);
			for (int i = 0; i < rows; i++) {
				if (i == cursor) {
					g.setColor(Palette.highlight);
					g.fillRect(1, menuTop + i * rowH + 1, width - 2, rowH - 1);
				}
				g.setColor(0);
				r.drawShapes(g, menuTop + i * rowH + 3, width - 4, ((MenuItem) menu.elementAt(i + 1)).label);
			}
		}
	}
}
