package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class DetailsScreen extends Screen {
	public DetailsScreen(final String resource, final int n) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
