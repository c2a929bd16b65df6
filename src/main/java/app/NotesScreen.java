package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class NotesScreen extends Screen {
	public NotesScreen(final Screen owner) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
