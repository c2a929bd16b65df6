package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class CreditsScreen extends Screen {
	public CreditsScreen(final Screen owner) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
