package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class TextScreen extends Screen {
	public TextScreen(final Screen owner) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
