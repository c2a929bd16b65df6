package app;

import java.util.Vector;

import sama.framework.app.Screen;

import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.TextItem;

/**
 * A list read from a data file, a row a record; Back returns to the owner. The section menu's
 * list, and the glossary's base.
 */
public class ListScreen extends unnamed.ListScreen {
	private final Screen owner;
	private final String file;

	public ListScreen(final Screen owner) {
		this(RendererFactory.stringTable.getString(62), owner, "/t/list.i");
	}

	ListScreen(final short[] title, final Screen owner, final String file) {
		super(title);
		this.owner = owner;
		this.file = file;
	}

	protected void buildList(final ItemList list) {
		list.setCircular(false);
		final Vector rows = TextScreen.read(file);
		for (int i = 0; i < rows.size(); i++) list.addItem(new TextItem(i, rows.elementAt(i).toString()));
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == 1) screenManager.show(owner);
	}
}
