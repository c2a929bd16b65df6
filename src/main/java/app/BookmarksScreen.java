package app;

import java.util.Vector;

import sama.framework.app.Screen;
import sama.framework.app.ScreenManager;

import unnamed.BookmarkStore;
import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.TextItem;

/**
 * The bookmarks list. Open shows the bookmarked entry in its section's list; Back returns to the
 * screen this was opened from.
 */
public final class BookmarksScreen extends unnamed.ListScreen {
	private final Screen owner = ScreenManager.current();
	/** The bookmarks as BookmarkStore.getAll gives them, in list order */
	private Vector marks;

	public BookmarksScreen() {
		super(RendererFactory.stringTable.getString(1));
	}

	protected void buildList(final ItemList list) {
		list.setCircular(false);
		reloadBookmarks();
	}

	/** Fills the list from the store again */
	public void reloadBookmarks() {
		list.clear();
		marks = BookmarkStore.getInstance().getAll();
		for (int i = 0; i < marks.size(); i++) {
			list.addItem(new TextItem(i, (String) ((Object[]) marks.elementAt(i))[2]));
		}
	}

	protected void initItems() {
		super.initItems();
		final MenuItem open = new MenuItem(2, RendererFactory.stringTable.getString(33));
		addCommand(open, 1);
		setDefaultCommand(open);
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == 1) {
			screenManager.show(owner);
		} else if (list.size() > 0) {
			final Object[] mark = (Object[]) marks.elementAt(list.cursor);
			int mode = 0;
			while (!ContentScreen.RESOURCES[mode].equals(mark[0])) mode++;
			screenManager.show(new ContentScreen(this, ContentScreen.RESOURCES[mode], ((Integer) mark[1]).intValue(), mode));
		}
	}
}
