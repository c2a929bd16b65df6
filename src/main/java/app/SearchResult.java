package app;

/** A search hit: the entry's place in its section's list and the found {start, end} pairs */
final class SearchResult {
	final int index;
	final int[] positions;

	SearchResult(final SearchScreen screen, final int index, final int[] positions) {
		this.index = index;
		this.positions = positions;
	}
}
