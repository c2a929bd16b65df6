package app;

import sama.framework.app.Screen;

/** The entry of a search result, the found words highlighted; Back returns to the search */
public final class SearchResultScreen extends ReaderScreen {
	public SearchResultScreen(final ContentScreen contentScreen, final SearchScreen search, final int[] positions, final Screen back) {
		super(contentScreen, search, positions, back);
	}
}
