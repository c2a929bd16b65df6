package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class ExtrasScreen extends Screen {
	public ExtrasScreen(final Screen owner) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
