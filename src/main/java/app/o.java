package app;

import unnamed.ItemList;

/** PLACEHOLDER: to be written by its issue */
public final class o extends unnamed.ListScreen {
	public o() {
		super(null);
	}

	protected void buildList(final ItemList list) {
	}

	public void reloadBookmarks() {
	}

	public void handleCommand(final unnamed.MenuItem item) {
	}
}
