/*
 * Fills a non-circular list from NoteStore, each note's title and text in a NoteItem whose id is
 * its place in the list; getEntries gets -1 and 0 where ReaderScreen passes a mode and a section
 * id.
 */
package app;

import java.util.Vector;

import sama.framework.app.Screen;

import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.NoteEntry;
import unnamed.NoteItem;
import unnamed.NoteStore;
import unnamed.RendererFactory;

/** Every saved note, newest first; Back returns to the owner */
public final class NotesScreen extends unnamed.ListScreen {
	private final Screen owner;

	public NotesScreen(final Screen owner) {
		super(RendererFactory.stringTable.getString(22));
		this.owner = owner;
	}

	protected void buildList(final ItemList list) {
		list.setCircular(false);
		final Vector notes = NoteStore.getInstance().getEntries(-1, 0);
		for (int i = 0; i < notes.size(); i++) {
			final NoteEntry note = (NoteEntry) notes.elementAt(i);
			list.addItem(new NoteItem(i, note.title, note.text));
		}
	}

	/**
	 * Every command, whatever its id, returns to the owner.
	 */
	public void handleCommand(final MenuItem item) {
		screenManager.show(owner);
	}
}
