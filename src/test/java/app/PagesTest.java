/*
 * Opens the glossary, help, details and section menu pages from the home menu and checks that each
 * shows its text file and that SOFT_LEFT returns where it came from. Before each test home must be
 * current and row 0 is selected, so key counts start from the top and each test must end back
 * home. page checks that the page's lines cover the file's whole first text.
 */
package app;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.Screen;

import unnamed.ItemList;

/** The glossary, help, details and section menu pages, from the home menu and back */
public final class PagesTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	@Before
	public void atHomeTop() throws Exception {
		assertSame(HomeScreen.getInstance(), Emu.current());
		((ItemList) Emu.field(Emu.current(), "widgets")).select(0);
	}

	/** Asserts that the page shown is a TextScreen showing the file's text, and returns it */
	private static TextScreen page(final String file) {
		final TextScreen page = (TextScreen) Emu.current();
		final int last = page.lineCount() - 1;
		// The last line's offset plus its length must equal the length of the file's first
		// element, so the wrapped lines reach the text's end.
		assertEquals(TextScreen.read(file).elementAt(0).toString().length(), page.lineOffset(last) + page.lineLength(last));
		return page;
	}

	private static void back(final Screen to) throws Exception {
		Emu.key(Emu.SOFT_LEFT);
		assertSame(to, Emu.current());
	}

	@Test
	public void glossaryTermShowsItsMeaning() throws Exception {
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		final Screen glossary = Emu.current();
		assertTrue(glossary instanceof GlossaryScreen);
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		// The page's title must be the very array the selected glossary row returns from getLabel.
		assertSame(((ItemList) Emu.field(glossary, "widgets")).selectedItem().getLabel(), Emu.field(page("/t/g1.t"), "title"));
		back(glossary);
		back(HomeScreen.getInstance());
	}

	@Test
	public void helpScrollsALineAKeyAndStopsAtItsEnds() throws Exception {
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.FIRE });
		final TextScreen help = page("/t/help.t");
		assertTrue(help instanceof HelpScreen);
		// end is the largest top line: UP at 0 stays at 0, DOWN moves one line, and end + 2 more
		// DOWNs stop at end.
		final int end = help.lineCount() - help.visibleLines();
		assertTrue("longer than the screen", end > 1);
		Emu.key(Emu.UP);
		assertEquals(0, help.top);
		Emu.key(Emu.DOWN);
		assertEquals(1, help.top);
		for (int i = 0; i < end + 2; i++) Emu.key(Emu.DOWN);
		assertEquals(end, help.top);
		back(HomeScreen.getInstance());
	}

	@Test
	public void detailsCommandShowsTheSectionsDetails() throws Exception {
		// The menu lists the commands after the caption: topics, then details
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.SOFT_RIGHT, Emu.DOWN, Emu.FIRE });
		assertTrue(page("/t/d1.t") instanceof DetailsScreen);
		back(HomeScreen.getInstance());
	}

	@Test
	public void sectionMenuOpensTextListAndAboutThenCredits() throws Exception {
		// Ten DOWNs from row 0, one of them skipping the separator, reach the last row, id 10.
		for (int i = 0; i < 10; i++) Emu.key(Emu.DOWN);
		Emu.key(Emu.FIRE);
		final Screen menu = Emu.current();
		assertTrue(menu instanceof SectionMenuScreen);
		Emu.key(Emu.FIRE);
		page("/t/text.t");
		back(menu);
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.FIRE });
		// The list must have one row per element read from /t/list.i.
		assertEquals(TextScreen.read("/t/list.i").size(), ((ListScreen) Emu.current()).list.size());
		back(menu);
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		// SOFT_RIGHT on the about page opens the credits, whose SOFT_LEFT goes to the section
		// menu, not back to about.
		assertTrue(page("/t/about.t") instanceof about.samatoos.AboutScreen);
		Emu.key(Emu.SOFT_RIGHT);
		assertTrue(page("/t/credits.t") instanceof CreditsScreen);
		back(menu);
		back(HomeScreen.getInstance());
	}
}
