package app;

import sama.framework.app.Screen;

/** PLACEHOLDER: to be written by its issue */
public final class SearchResultScreen extends ReaderScreen {
	public SearchResultScreen(final ContentScreen contentScreen, final SearchScreen search, final int[] positions, final Screen back) {
		super(contentScreen, search, positions, back);
	}
}
