package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class IndexScreen extends Screen {
	public IndexScreen() {
	}

	public void handleCommand(final MenuItem item) {
	}

	public static short[] getTitle() {
		return null;
	}
}
