/*
 * Builds a menu of four rows whose ids, 0 to 3, pick the screen that handleCommand opens. The open
 * command, also the default for fire, reads the selected row, while command 0 returns to the owner
 * given at construction. Settings gets this screen as its owner.
 */
package app;

import sama.framework.app.Screen;

import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.MenuScreenBase;
import unnamed.RendererFactory;
import unnamed.TextItem;

/** The extras menu: bookmarks, search, settings and options; Back returns to the owner */
public final class ExtrasScreen extends MenuScreenBase {
	private final Screen owner;

	public ExtrasScreen(final Screen owner) {
		super(RendererFactory.stringTable.getString(3), (byte) 0);
		this.owner = owner;
	}

	protected void buildMenu(final ItemList list) {
		list.setCircular(false);
		list.addItem(new TextItem(0, RendererFactory.stringTable.getString(1)));
		list.addItem(new TextItem(1, RendererFactory.stringTable.getString(38)));
		list.addItem(new TextItem(2, RendererFactory.stringTable.getString(4)));
		list.addItem(new TextItem(3, RendererFactory.stringTable.getString(5)));
	}

	protected void initItems() {
		addCommand(new MenuItem(0, RendererFactory.stringTable.getString(13)), 0);
		final MenuItem open = new MenuItem(1, RendererFactory.stringTable.getString(33));
		addCommand(open, 1);
		setDefaultCommand(open);
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == 0) {
			screenManager.show(owner);
			return;
		}
		// Row ids are separate from command ids; here the row id picks the target, and any id
		// above 2 falls to the default branch, so row 3 opens MenuScreen.
		switch (widgets.selectedItem().id) {
		case 0: screenManager.show(new BookmarksScreen()); break;
		case 1: screenManager.show(new TitleMenuScreen()); break;
		case 2: screenManager.show(new SettingsScreen(this)); break;
		default: screenManager.show(new MenuScreen()); break;
		}
	}
}
