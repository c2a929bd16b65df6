package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class HelpScreen extends Screen {
	public HelpScreen() {
	}

	public void handleCommand(final MenuItem item) {
	}
}
