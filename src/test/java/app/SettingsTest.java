/*
 * Drives the Extras entries and the settings screen through the emulator, showing screens with
 * callSerially and sending keys through Emu. All tests share one emulator and the Settings
 * singleton, so a test that changes a stored value sets it back or leaves a known value for the
 * next one. Private state is reached by reflection: ItemList's items, MafatihApp's started flag
 * and Settings' instance.
 */
package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import sama.framework.app.*;
import unnamed.*;

/** Extras, settings and options; the test that ends the program is named to run last */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public final class SettingsTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	private static void show(final Screen s) throws Exception {
		// The screen is switched on the event thread, and Emu.sync follows before any key is sent
		// to it.
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				ScreenManager.instance.show(s);
			}
		});
		Emu.sync();
	}

	/** Opens the home row */
	private static void home(final int row) throws Exception {
		show(HomeScreen.getInstance());
		((ItemList) Emu.field(HomeScreen.getInstance(), "widgets")).select(row);
		Emu.key(Emu.FIRE);
	}

	/** Opens the entry of Extras (home row 10) */
	private static Screen extras(final int entry) throws Exception {
		home(10);
		final Screen extras = Emu.waitFor(ExtrasScreen.class, 2000);
		// Each Down moves one entry, so entry counts from the first entry of the list.
		for (int i = 0; i < entry; i++) Emu.key(Emu.DOWN);
		Emu.key(Emu.FIRE);
		return extras;
	}

	private static OptionSelector focused() {
		// Throws ClassCastException, failing the test, when the current screen is not a
		// SettingsScreen or its focused widget is not an OptionSelector.
		return (OptionSelector) ((SettingsScreen) Emu.current()).list.getFocused();
	}

	private static Field field(final Class c, final String name) throws Exception {
		final Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void extrasOpensEachEntry() throws Exception {
		final Class[] opens = { BookmarksScreen.class, TitleMenuScreen.class, SettingsScreen.class, MenuScreen.class };
		// Each round opens entry i, waits for its screen, then shows the same Extras screen again
		// so the next round starts from it.
		for (int i = 0; i < opens.length; i++) {
			final Screen extras = extras(i);
			Emu.waitFor(opens[i], 2000);
			show(extras);
		}
		Emu.key(Emu.SOFT_LEFT);
		assertSame(HomeScreen.getInstance(), Emu.current());
	}

	@Test
	public void optionsAboutClosesHome() throws Exception {
		extras(3);
		final Object widgets = Emu.field(Emu.waitFor(MenuScreen.class, 2000), "widgets");
		// The first item of the options list must be drawn by a LatinRenderer.
		assertTrue(((Item) ((Vector) field(ItemList.class, "items").get(widgets)).elementAt(0)).baseItem instanceof LatinRenderer);
		Emu.key(Emu.SOFT_RIGHT);
		Emu.waitFor(InfoDialog.class, 2000);
		// AppInfo's facts are its only black text
		final int[] px = new int[176 * 220];
		((ScreenCanvas) Emu.field(Emu.current(), "canvas")).snapshot().getRGB(px, 0, 176, 0, 0, 176, 220);
		int i = 0;
		while ((px[i] & 0xffffff) != 0) i++; // past the end when there is none
		Emu.key(Emu.FIRE);
		assertSame(HomeScreen.getInstance(), Emu.current());
	}

	@Test
	public void textSizeSavedOrNot() throws Exception {
		final Screen extras = extras(2);
		Emu.waitFor(SettingsScreen.class, 2000);
		// Right changes the size, but SOFT_LEFT leaves without saving, so the stored size stays 1.
		Emu.keys(new int[] { Emu.RIGHT, Emu.SOFT_LEFT });
		assertSame(extras, Emu.current());
		assertEquals(1, Settings.getInstance().getTextSize());
		Emu.key(Emu.FIRE);
		final short[] caption = focused().caption;
		// Right steps back, Left forward, both round the ends
		Emu.keys(new int[] { Emu.RIGHT, Emu.RIGHT });
		assertEquals(2, focused().getSelectedIndex());
		Emu.key(Emu.LEFT);
		assertEquals(0, focused().getSelectedIndex());
		// The same caption array is kept, so changing the selection does not rebuild it.
		assertSame(caption, focused().caption);
		Emu.key(Emu.SOFT_RIGHT);
		assertSame(extras, Emu.current());
		assertEquals(0, Settings.getInstance().getTextSize());
		home(0);
		Emu.key(Emu.FIRE);
		assertTrue(((ReaderScreen) Emu.waitFor(ReaderScreen.class, 2000)).renderer.size > 14);
		// Restores the size that the other tests expect.
		Settings.getInstance().setTextSize(1);
	}

	@Test
	public void storedModeIsChoiceAndStartMode() throws Exception {
		final MafatihApp app = (MafatihApp) MIDletBridge.getCurrentMIDlet();
		// Runs mode 2 and then mode 1. Clearing started lets startApp run its start steps again,
		// FontConfig.mode follows as the stored mode minus 1, and stored mode 1 is left for the
		// last test.
		for (int mode = 2; mode >= 1; mode--) {
			Settings.getInstance().setDisplayMode(mode);
			field(MafatihApp.class, "started").setBoolean(app, false);
			app.startApp();
			assertEquals(mode - 1, FontConfig.mode);
			final Screen extras = extras(2);
			Emu.waitFor(SettingsScreen.class, 2000);
			Emu.key(Emu.DOWN);
			assertEquals(mode - 1, focused().getSelectedIndex());
			Emu.key(Emu.SOFT_RIGHT);
			assertSame(extras, Emu.current());
			assertEquals(mode, Settings.getInstance().getDisplayMode());
		}
	}

	@Test
	public void zModeChangeCancelOrQuit() throws Exception {
		extras(2);
		final Screen settings = Emu.waitFor(SettingsScreen.class, 2000);
		Emu.key(Emu.DOWN);
		// a tap on the right half of the value acts as Right
		display().pointerPressed(146, focused().bounds.y + focused().height - 10);
		Emu.sync();
		assertEquals(1, focused().getSelectedIndex());
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.SOFT_LEFT });
		assertSame(settings, Emu.current());
		// Setting the stored mode to 1 makes the selected index 1, that is mode 2, a change, so
		// SOFT_RIGHT brings up the confirm dialog.
		Settings.getInstance().setDisplayMode(1);
		Emu.key(Emu.SOFT_RIGHT);
		Emu.waitFor(ConfirmDialog.class, 2000);
		// quitting stops the event thread: no sync
		display().keyPressed(Emu.SOFT_RIGHT);
		// Polls every 50 ms for up to 100 rounds until the current MIDlet is no longer MafatihApp.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof MafatihApp; i++) Thread.sleep(50);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MafatihApp);
		// read from the store, as a start does
		field(Settings.class, "instance").set(null, null);
		assertEquals(2, Settings.getInstance().getDisplayMode());
	}
}
