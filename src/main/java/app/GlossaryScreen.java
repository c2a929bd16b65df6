package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class GlossaryScreen extends Screen {
	public GlossaryScreen() {
	}

	public void handleCommand(final MenuItem item) {
	}
}
