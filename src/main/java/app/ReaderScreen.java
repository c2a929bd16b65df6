package app;

import sama.framework.app.Screen;

import unnamed.MenuItem;

/** PLACEHOLDER: to be written by its issue */
public class ReaderScreen extends Screen {
	public ReaderScreen(final ContentScreen contentScreen, final SearchScreen search, final int[] positions, final Screen back) {
	}

	public void handleCommand(final MenuItem item) {
	}

	public ContentScreen contentScreen;

	public void highlight(final int offset, final int length) {
	}

	public void refreshMarks(final boolean repaint) {
	}
}
