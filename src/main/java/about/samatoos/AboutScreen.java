package about.samatoos;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public final class AboutScreen extends Screen {
	public AboutScreen(final Screen next) {
	}

	public void handleCommand(final MenuItem item) {
	}
}
