/*
 * Drives the search screen through the emulator. Each test reaches the screen with open(), types a
 * word, fires the search and reads the screen's private fields by reflection. The search runs on a
 * SearchTask thread, so waitSearch polls the screen's active flag and every live thread's stack
 * before results are read. An opened result is checked by its section id and by the text at its
 * stored positions. It is also checked by comparing the widest highlighted row of the result
 * screen's snapshot with the font's width for the word.
 */
package app;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import sama.framework.app.ScreenCanvas;
import sama.framework.app.ScreenManager;
import unnamed.FontMid;
import unnamed.ItemList;
import unnamed.Palette;
import unnamed.SearchTask;

public final class SearchTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	/** Home, Extras, search, the first section (ad/ad), search */
	private static SearchScreen open() throws Exception {
		// The home screen is shown through callSerially, so the switch happens on the display's
		// event thread like any change made by a key.
		onEventThread(new Runnable() {
			public void run() {
				ScreenManager.instance.show(HomeScreen.getInstance());
			}
		});
		while (((ItemList) Emu.field(Emu.current(), "widgets")).selectedItem().id != 8) Emu.key(Emu.DOWN);
		Emu.keys(new int[] { Emu.FIRE, Emu.DOWN, Emu.FIRE });
		// The next FIRE must wait until the title menu is current; sent earlier, it would go to
		// the screen that is still showing.
		Emu.waitFor(TitleMenuScreen.class, 2000);
		Emu.key(Emu.FIRE);
		return (SearchScreen) Emu.waitFor(SearchScreen.class, 2000);
	}

	private static void onEventThread(final Runnable r) throws Exception {
		// r is queued on the event thread rather than run here, so it touches screens on the same
		// thread as key handling, and Emu.sync is called before the caller reads any state.
		MIDletBridge.getMIDletAccess().getDisplayAccess().getDisplay().callSerially(r);
		Emu.sync();
	}

	private static Object get(final SearchScreen s, final String name) throws Exception {
		// getDeclaredField sees only fields declared on SearchScreen itself, and it throws
		// NoSuchFieldException for a name it lacks, which fails the test.
		final java.lang.reflect.Field f = SearchScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(s);
	}

	private static Vector results(final SearchScreen s) throws Exception {
		return (Vector) get(s, "results");
	}

	/** Waits until the search has ended and the screen takes keys again */
	private static void waitSearch(final SearchScreen s) throws Exception {
		// Sleeps 10 ms at a time for up to 500 rounds, about 5 seconds. It keeps waiting while
		// active is false or a SearchTask frame is on some thread's stack, and when the rounds run
		// out it returns without failing.
		for (int i = 0; i < 500 && (!((Boolean) get(s, "active")).booleanValue() || running()); i++) Thread.sleep(10);
		Emu.sync();
	}

	private static boolean running() {
		// getAllStackTraces takes a snapshot of all live threads. Only an exact class name match
		// counts, so frames of SearchTask's nested or anonymous classes, whose names carry a $
		// part, are not seen as the search.
		final java.util.Iterator it = Thread.getAllStackTraces().values().iterator();
		while (it.hasNext()) {
			final StackTraceElement[] st = (StackTraceElement[]) it.next();
			for (int i = 0; i < st.length; i++) if (st[i].getClassName().equals(SearchTask.class.getName())) return true;
		}
		return false;
	}

	/** Whether anything is drawn at the left of the title band, where the count goes */
	private static boolean countShown() throws Exception {
		final Image img = ((ScreenCanvas) Emu.field(Emu.current(), "canvas")).snapshot();
		final int[] px = new int[20 * 12];
		// Copies the 20 by 12 block whose top-left is x 0, y 2. A pixel counts as drawn when its
		// RGB, with alpha masked off, is anything but 0xdfe8d0.
		img.getRGB(px, 0, 20, 0, 2, 20, 12);
		for (int i = 0; i < px.length; i++) if ((px[i] & 0xffffff) != 0xdfe8d0) return true;
		return false;
	}

	private static void assertOpened(final int entry, final int[] positions) throws Exception {
		final SearchResultScreen r = (SearchResultScreen) Emu.waitFor(SearchResultScreen.class, 2000);
		// The section id and the substring from positions[0] to positions[1] show that the result
		// opened the right section at the right place.
		assertEquals(entry, r.contentScreen.getSectionId());
		assertEquals("نور", r.contentScreen.readContent().toString().substring(positions[0], positions[1]));
		assertEquals(1, r.marks.size());
		// The fill covers the found word as the font draws it
		final Image img = ((ScreenCanvas) Emu.field(r, "canvas")).snapshot();
		final int[] row = new int[img.getWidth()];
		int widest = 0;
		// Counts the pixels of exactly Palette.highlight in each row inside the screen's bounds
		// and keeps the largest count. The fill must therefore be exactly as wide as the drawn
		// word, neither wider nor narrower.
		for (int y = r.getBounds().y; y < r.getBounds().y + r.getBounds().height; y++) {
			img.getRGB(row, 0, row.length, 0, y, row.length, 1);
			int n = 0;
			for (int x = 0; x < row.length; x++) if ((row[x] & 0xffffff) == Palette.highlight) n++;
			widest = Math.max(widest, n);
		}
		assertEquals(FontMid.getInstance(0).measureGlyphs("نور"), widest);
	}

	@Test
	public void findsOpensAndGoesBack() throws Exception {
		final SearchScreen s = open();
		// Before any search the count area is blank, so the check at 107 shows the count appears
		// only after results exist.
		assertFalse(countShown());
		Emu.type("نور");
		Emu.key(Emu.FIRE);
		waitSearch(s);
		// The word occurs in two places that the search covers, one in section 0 and one in
		// section 2.
		assertEquals(2, results(s).size());
		assertTrue(((ItemList) get(s, "resultList")).selectedItem().title.startsWith(". . وز نو را با نور"));
		assertTrue(countShown());
		Emu.key(Emu.FIRE);
		assertOpened(0, ((SearchResult) results(s).elementAt(0)).positions);
		// SOFT_LEFT leaves the result for the search screen, and the list there keeps both
		// results, as the next open shows.
		Emu.key(Emu.SOFT_LEFT);
		// The first Down focuses the list, the second selects the other result
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.FIRE });
		assertOpened(2, ((SearchResult) results(s).elementAt(1)).positions);
		Emu.key(Emu.SOFT_LEFT);
		assertTrue(countShown());
		// A second SOFT_LEFT leaves the search screen itself, back to the title menu it was opened
		// from.
		Emu.key(Emu.SOFT_LEFT);
		assertTrue(Emu.current() instanceof TitleMenuScreen);
	}

	@Test
	public void latinWordIsFoundAndMarked() throws Exception {
		final SearchScreen s = open();
		Emu.type("letters");
		Emu.key(Emu.FIRE);
		waitSearch(s);
		// The Latin word has one hit in section 0, and the marked substring must match it letter
		// for letter.
		assertEquals(1, results(s).size());
		Emu.key(Emu.FIRE);
		final SearchResultScreen r = (SearchResultScreen) Emu.waitFor(SearchResultScreen.class, 2000);
		final int[] positions = ((SearchResult) results(s).elementAt(0)).positions;
		assertEquals(0, r.contentScreen.getSectionId());
		assertEquals("letters", r.contentScreen.readContent().toString().substring(positions[0], positions[1]));
		assertEquals(1, r.marks.size());
	}

	@Test
	public void cancelStopsTheSearch() throws Exception {
		final SearchScreen s = open();
		Emu.type("نور");
		// Search and cancel in one event: the search thread waits at its first result's paint
		onEventThread(new Runnable() {
			public void run() {
				// Both keys are handled inside one runnable, so no event can run between starting
				// the search and cancelling it.
				s.handleKey(Emu.FIRE, true);
				s.handleKey(Emu.SOFT_RIGHT, true);
			}
		});
		waitSearch(s);
		// Fewer than the two hits the full search finds shows the cancel stopped the task early.
		assertTrue(results(s).size() < 2);
		assertEquals("3", Emu.commands(0));
	}

	@Test
	public void emptyOrUnknownWordGivesTheFieldBack() throws Exception {
		final SearchScreen s = open();
		final unnamed.WidgetBase field = (unnamed.WidgetBase) get(s, "searchField");
		Emu.key(Emu.FIRE);
		// With an empty field FIRE starts no task at all and leaves the field open for typing.
		assertNull(get(s, "searchTask"));
		assertTrue(field.isOpen());
		// Nothing is left of bad once made bare
		Emu.type("bad");
		Emu.key(Emu.FIRE);
		waitSearch(s);
		// A word with no hits still creates a task. Afterwards the field is open with its text
		// kept, so the z typed next is appended and gives badz.
		assertNotNull(get(s, "searchTask"));
		assertEquals(0, results(s).size());
		assertTrue(field.isOpen());
		Emu.type("z");
		assertEquals("badz", field.getText().toString());
	}

	@Test
	public void resultsStopAt110() throws Exception {
		final SearchScreen s = open();
		// 109 results leave resultsFull false, and the 110th sets it.
		for (int i = 0; i < 109; i++) s.addResult(0, new int[] { 0, 1 }, new StringBuffer("x"));
		assertFalse(s.resultsFull);
		s.addResult(0, new int[] { 0, 1 }, new StringBuffer("x"));
		assertTrue(s.resultsFull);
		// run() executes the task on this thread, so the count can be checked right away; at 110
		// the task adds nothing more.
		new SearchTask(s, "نور").run();
		assertEquals(110, results(s).size());
	}
}
