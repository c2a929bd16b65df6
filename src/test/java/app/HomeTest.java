/*
 * Checks start-up, home menu navigation and exit by driving the one emulator run through Emu, plus
 * the ItemList and command rules these rest on. A watcher thread, started before the program,
 * records when the loading screen (a LoadListener) is current, until a ScreenCanvas shows. Tests
 * run in name order and share the running home list, so each leaves the cursor at row 0 for the
 * next, and the exit test, named with a leading z, runs last because it ends the program.
 */
package app;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import sama.framework.app.ExitDialog;
import sama.framework.app.ScreenCanvas;

import unnamed.ItemList;
import unnamed.RendererFactory;
import unnamed.SeparatorItem;
import unnamed.TextItem;

/** Start, home navigation and exit, and the list and command rules they rest on */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class HomeTest {
	/** When the loading screen was first and last seen */
	private static long loadingFrom, loadingTo;

	@BeforeClass
	public static void start() throws Exception {
		// Polls the display without sleeping; loadingFrom keeps the first moment the loading
		// screen was seen and loadingTo the last, so their difference is how long it showed.
		final Thread watch = new Thread() {
			public void run() {
				Object shown = null;
				while (!(shown instanceof ScreenCanvas)) {
					final MIDletAccess access = MIDletBridge.getMIDletAccess();
					// MIDletAccess or its display access is null until the emulator has loaded the
					// MIDlet; shown then stays null and the loop keeps waiting.
					shown = access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
					if (shown instanceof LoadListener) {
						loadingTo = System.currentTimeMillis();
						if (loadingFrom == 0) loadingFrom = loadingTo;
					}
					Thread.yield();
				}
			}
		};
		// Started before Emu.start so the loading screen cannot come and go unseen, and joined
		// after it so both times are final before any test reads them.
		watch.start();
		Emu.start();
		watch.join();
	}

	private static ItemList home() throws Exception {
		return (ItemList) Emu.field(HomeScreen.getInstance(), "widgets");
	}

	/**
	 * Selects each row in turn to read its id, writing "-" for a separator, then selects row 0
	 * again; the home menu gives "0 1 2 3 4 5 6 - 12 7 8 10".
	 */
	private static String ids(final ItemList list) {
		final StringBuffer ids = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			list.select(i);
			ids.append(list.selectedItem() instanceof SeparatorItem ? "-" : "" + list.selectedItem().id).append(' ');
		}
		list.select(0);
		return ids.toString().trim();
	}

	@Test
	public void startShowsTheLoadingScreenThenTheHomeMenu() throws Exception {
		assertTrue("loading shown about 2 s", loadingTo - loadingFrom > 1500 && loadingTo - loadingFrom < 2500);
		assertSame(HomeScreen.getInstance(), Emu.current());
		assertEquals("0 1 2 3 4 5 6 - 12 7 8 10", ids(home()));
	}

	@Test
	public void variantOneLeavesOutEntrySix() throws Exception {
		RendererFactory.variant = 1;
		try {
			// The list is built apart from the running home screen, with the home list's bounds,
			// and set into the new screen's widgets field by reflection before buildMenu fills it.
			final ItemList list = new ItemList(null, home().bounds, RendererFactory.create(0), null, null, 0);
			final HomeScreen screen = new HomeScreen();
			final java.lang.reflect.Field widgets = sama.framework.app.Screen.class.getDeclaredField("widgets");
			widgets.setAccessible(true);
			widgets.set(screen, list);
			screen.buildMenu(list);
			assertEquals("0 1 2 3 4 5 - 12 7 8 10", ids(list));
		} finally {
			RendererFactory.variant = 0;
		}
	}

	@Test
	public void navigationSkipsTheSeparatorRebuildsCommandsAndOpensTheEntry() throws Exception {
		// Row 2 shows right-side commands 0 1 2, row 6 only 0 1, so the bar is rebuilt per row;
		// one more DOWN lands on cursor 8 (id 12), past the separator at row 7, and UP goes back
		// to 6.
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN });
		assertEquals(2, home().selectedItem().id);
		assertEquals("0 1 2", Emu.commands(1));
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.DOWN, Emu.DOWN });
		assertEquals("0 1", Emu.commands(1));
		Emu.key(Emu.DOWN);
		assertEquals(8, home().cursor);
		assertEquals(12, home().selectedItem().id);
		Emu.key(Emu.UP);
		assertEquals(6, home().cursor);
		// Four UPs reach row 2, which FIRE opens; the last two UPs after coming back return the
		// cursor to row 0.
		Emu.keys(new int[] { Emu.UP, Emu.UP, Emu.UP, Emu.UP });
		Emu.key(Emu.FIRE);
		assertTrue(Emu.current() instanceof ContentScreen);
		Emu.key(Emu.SOFT_LEFT);
		assertSame(HomeScreen.getInstance(), Emu.current());
		Emu.keys(new int[] { Emu.UP, Emu.UP });
	}

	@Test
	public void listStopsAtItsEndsAndScrolls() throws Exception {
		final ItemList list = home();
		list.select(0);
		// At row 0 moveUp returns false; moveDown is repeated until it fails, and the first shown
		// row (index) must never pass the cursor.
		assertFalse(list.moveUp(false));
		assertEquals(0, list.cursor);
		while (list.moveDown(false)) {
			assertTrue("the cursor row stays shown", list.index <= list.cursor);
		}
		assertEquals(list.size() - 1, list.cursor);
		assertTrue("the last rows scrolled into view", list.index > 0);
		// With circular on, moving down from the last row wraps to row 0 and scrolls to the top;
		// it is set off again as later tests share the list.
		list.setCircular(true);
		assertTrue(list.moveDown(false));
		assertEquals(0, list.cursor);
		assertEquals(0, list.index);
		list.setCircular(false);
	}

	@Test
	public void zExitAsksThenCancelReturnsAndConfirmEndsTheProgram() throws Exception {
		// The first dialog is cancelled with SOFT_LEFT, the second confirmed with SOFT_RIGHT; the
		// program ends asynchronously, so the MIDlet is polled for up to 5 s.
		Emu.key(Emu.SOFT_LEFT);
		assertTrue(Emu.current() instanceof ExitDialog);
		Emu.key(Emu.SOFT_LEFT);
		assertSame(HomeScreen.getInstance(), Emu.current());
		Emu.key(Emu.SOFT_LEFT);
		Emu.key(Emu.SOFT_RIGHT);
		final long end = System.currentTimeMillis() + 5000;
		while (MIDletBridge.getCurrentMIDlet() instanceof MafatihApp && System.currentTimeMillis() < end) Thread.sleep(20);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MafatihApp);
	}
}
