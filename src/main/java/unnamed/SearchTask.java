package unnamed;

import app.ContentScreen;
import app.SearchScreen;
import app.TitleMenuScreen;

/**
 * Searches the section chosen in TitleMenuScreen for a word: reads each entry's text, matches the
 * word against the text with its diacritics taken out and Persian letters normalized, and adds a
 * result for each entry that holds it, until the search screen's results are full.
 */
public final class SearchTask implements Runnable {
	public ContentScreen contentScreen;

	private final SearchScreen searchScreen;
	private final String query;

	public SearchTask(final SearchScreen searchScreen, final String query) {
		this.searchScreen = searchScreen;
		this.query = query;
	}

	public void run() {
		final String resource = TitleMenuScreen.getCurrentTitle();
		int mode = 0;
		while (!ContentScreen.RESOURCES[mode].equals(resource)) mode++;
		contentScreen = new ContentScreen(searchScreen, resource, -1, mode);
		contentScreen.ensureLoaded();
		contentScreen.list.repaintEnabled = false;
		final String target = bare(query);
		for (int i = 0; i < contentScreen.getItemCount() && !searchScreen.resultsFull; i++) {
			contentScreen.list.select(i);
			final StringBuffer text = contentScreen.readContent();
			if (text == null) continue;
			final int[] positions = find(text, target);
			if (positions.length > 0) searchScreen.addResult(i, positions, snippet(text, positions[0]));
		}
		searchScreen.onRestart();
	}

	/**
	 * The {start, end} pairs, one after another, of every place in text that holds target in the
	 * bare form, mapped back to text.
	 */
	static int[] find(final StringBuffer text, final String target) {
		if (target.length() == 0) return new int[0];
		final StringBuffer bareText = new StringBuffer(bare(text.toString()));
		int[] found = new int[0];
		int offset = 0;
		int[] hit;
		while ((hit = ArabicTextRenderer.findMappedIndex(bareText, text, target, offset))[0] >= 0) {
			final int[] more = new int[found.length + 2];
			System.arraycopy(found, 0, more, 0, found.length);
			more[found.length] = hit[0];
			more[found.length + 1] = hit[1];
			found = more;
			offset = hit[2] + target.length();
		}
		return found;
	}

	/**
	 * The text in the form findMappedIndex maps from: without diacritics and without the letters a
	 * to f, which it counts as placeholders, Persian letters replaced as the renderer's mode asks
	 */
	static String bare(final String text) {
		final StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if ((c < '\u064B' || c > '\u0652') && (c < 'a' || c > 'f')) out.append(c);
		}
		return TextItem.textCodec.normalizeArabic(out.toString());
	}

	/** Up to 12 characters each side of the hit at start */
	private static StringBuffer snippet(final StringBuffer text, final int start) {
		final int from = Math.max(0, start - 12);
		final int to = Math.min(text.length(), start + 12);
		final StringBuffer s = new StringBuffer(text.toString().substring(from, to));
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == '\n' || s.charAt(i) == '\r') s.setCharAt(i, ' ');
		}
		return s;
	}
}
