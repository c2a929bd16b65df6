/*
 * Checks SearchTask.find with the word first stripped by SearchTask.bare. The start and end pairs
 * it returns are joined as space-separated start-end pairs, giving "" when there is no hit.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public final class SearchTaskTest {
	@BeforeClass
	public static void start() throws Exception {
		app.Emu.start();
	}

	private static String find(final String text, final String word) {
		final int[] p = SearchTask.find(new StringBuffer(text), SearchTask.bare(word));
		final StringBuffer out = new StringBuffer();
		for (int i = 0; i < p.length; i += 2) out.append(p[i]).append('-').append(p[i + 1]).append(' ');
		return out.toString().trim();
	}

	@Test
	public void diacriticsAreSkipped() {
		assertEquals("4-11", find("خدا رَحْمَت دارد", "رحمت"));
		// Ends count in the searched text, so the same word spans 4-11 with diacritics and 4-8
		// without.
		assertEquals("4-8", find("خدا رحمت دارد", "رَحْمَت"));
	}

	@Test
	public void persianYehAndKehehMatchArabic() {
		// The letter matching depends on the static RendererFactory.mode, so mode 0 is set first.
		RendererFactory.mode = 0;
		assertEquals("7-11", find("خداوند کریم است", "كريم"));
		assertEquals("0-4", find("كليد", "کلید"));
	}

	@Test
	public void everyHitOfAnEntry() {
		assertEquals("0-7 12-19", find("رَحْمَت نور رَحْمَت", "رحمت"));
		assertEquals("", find("نور", "رحمت"));
	}
}
