/*
 * Checks notes from the reader through the results and notes lists, and NoteStore's filtering and
 * deletion, all on one emulator run. Before each test SOFT_LEFT is pressed until the home menu
 * shows, since tests leave different screens open. read opens an entry of home row 2 through
 * ReadingTest.open, notes runs the second command of the right-side menu, and shown reads the
 * emulator's display image by reflection for pixel checks. Notes added here stay in the shared
 * NoteStore, so counts are taken from the store or from lists filtered by entry.
 */
package app;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import sama.framework.app.DeleteConfirmDialog;

import unnamed.MenuItem;
import unnamed.NoteEntry;
import unnamed.NoteStore;
import unnamed.Palette;

/** Notes: adding them in the reader, listing, opening and deleting them, and the store's rules */
public final class NotesTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	@Before
	public void atHome() throws Exception {
		// Nine presses bound the loop should home never come back.
		for (int i = 0; i < 9 && !(Emu.current() instanceof HomeScreen); i++) Emu.key(Emu.SOFT_LEFT);
	}

	/** Opens an entry of the second section in the reader */
	private static ReaderScreen read(final int entry) throws Exception {
		ReadingTest.open(2);
		((ContentScreen) Emu.current()).list.select(entry);
		Emu.key(Emu.FIRE);
		return (ReaderScreen) Emu.current();
	}

	/** What the emulator's display shows */
	private static BufferedImage shown() throws Exception {
		// The display's private context field holds the emulator context, whose display component
		// keeps the image last drawn; its BufferedImage is read directly.
		final Object display = DeviceFactory.getDevice().getDeviceDisplay();
		final Field context = display.getClass().getDeclaredField("context");
		context.setAccessible(true);
		return (BufferedImage) ((J2SEMutableImage) ((EmulatorContext) context.get(display)).getDisplayComponent()
				.getDisplayImage()).getImage();
	}

	private static ResultsScreen notes() throws Exception {
		// The result is cast, so a screen other than ResultsScreen fails here.
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.DOWN, Emu.FIRE });
		return (ResultsScreen) Emu.current();
	}

	@Test
	public void addOpenAndDeleteNotes() throws Exception {
		final ReaderScreen reader = read(3);
		// Two menu actions two lines apart add two marks to entry 3; the UPs return to the top
		// before the notes list is opened.
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.FIRE, Emu.DOWN, Emu.DOWN, Emu.SOFT_RIGHT, Emu.FIRE, Emu.UP, Emu.UP });
		assertEquals(2, reader.marks.size());
		assertEquals(2, notes().list.size());
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		assertSame(reader, Emu.current());
		assertEquals(2, reader.top);
		assertEquals(Palette.highlight, ((int[]) reader.marks.lastElement())[2]);
		final BufferedImage shown = shown();
		// Over the first shown line, left is the leftmost dark pixel (no 0x808080 bit set) and
		// fill the leftmost highlight pixel; text must start at most 4 px right of where the fill
		// starts.
		int left = 999;
		int fill = 999;
		for (int y = reader.getBounds().y; y < reader.getBounds().y + reader.lineHeight(); y++) {
			for (int x = 0; x < shown.getWidth(); x++) {
				if ((shown.getRGB(x, y) & 0x808080) == 0) left = Math.min(left, x);
				if ((shown.getRGB(x, y) & 0xffffff) == Palette.highlight) fill = Math.min(fill, x);
			}
		}
		assertTrue("every word of the highlighted line is drawn", fill < 999 && left <= fill + 4);
		notes();
		// The delete command asks first: SOFT_LEFT cancels and both notes stay, then confirming
		// with FIRE leaves one note and one reader mark.
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.UP, Emu.FIRE });
		assertTrue(Emu.current() instanceof DeleteConfirmDialog);
		Emu.key(Emu.SOFT_LEFT);
		assertEquals(2, ((ResultsScreen) Emu.current()).list.size());
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.UP, Emu.FIRE, Emu.FIRE });
		assertEquals(1, ((ResultsScreen) Emu.current()).list.size());
		assertEquals("one note mark, no highlight", 1, reader.marks.size());
	}

	@Test
	public void anotherEntrysNotesAreNotListedAndAnEmptyListDoesNothing() throws Exception {
		// Entry 0 gets a note, then two SOFT_LEFTs return home; entry 1's notes list must be
		// empty, and FIRE or command 3 on it must leave the screen as it is.
		read(0);
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.FIRE, Emu.SOFT_LEFT, Emu.SOFT_LEFT });
		read(1);
		final ResultsScreen notes = notes();
		assertEquals(0, notes.list.size());
		Emu.key(Emu.FIRE);
		notes.handleCommand(new MenuItem(3, null));
		assertSame(notes, Emu.current());
	}

	@Test
	public void sectionMenuShowsTheSplashThenEveryNoteNewestFirst() throws Exception {
		// Added last, so the full list, newest first, must show it selected at the top.
		NoteStore.getInstance().add(1, 2, 0, 1, "newest", "x");
		ReadingTest.open(11);
		Emu.key(Emu.DOWN);
		// Keys go straight to the display without Emu's sync, so the test goes on while the splash
		// is up; one second later it must still be shown.
		final DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		display.keyPressed(Emu.FIRE);
		display.keyReleased(Emu.FIRE);
		Thread.sleep(1000);
		assertTrue(Emu.current() instanceof SplashScreen);
		final BufferedImage shown = shown();
		// A pixel near the bottom left edge must stay white, where a command bar would be drawn.
		assertEquals("no command bar over the splash", 0xffffff, shown.getRGB(1, shown.getHeight() - 2) & 0xffffff);
		final NotesScreen all = (NotesScreen) Emu.waitFor(NotesScreen.class, 3000);
		// getEntries(-1, 0) returns every note, so the list must hold them all.
		assertEquals(NoteStore.getInstance().getEntries(-1, 0).size(), all.list.size());
		assertEquals("newest", all.list.selectedItem().title);
		Emu.key(Emu.SOFT_LEFT);
		assertTrue(Emu.current() instanceof SectionMenuScreen);
	}

	@Test
	public void storeFiltersBySectionAndEntryAndDeletesById() throws Exception {
		// Section 7 gets three notes over two entries and section 8 one; only the two of section 7
		// entry 1 come back, in the order added, and delete by id removes the one at offset 5.
		final NoteStore store = NoteStore.getInstance();
		final int kept = store.add(7, 1, 0, 2, "a", "b");
		final int gone = store.add(7, 1, 5, 2, "a", "c");
		store.add(7, 2, 0, 2, "a", "d");
		store.add(8, 1, 0, 2, "a", "e");
		final Vector found = store.getEntries(7, 1);
		assertEquals(2, found.size());
		assertEquals("in the order added", kept, ((NoteEntry) found.elementAt(0)).id);
		assertEquals(5, ((NoteEntry) found.elementAt(1)).offset);
		store.delete(0, 7, gone);
		assertEquals(1, store.getEntries(7, 1).size());
		assertEquals("every note, newest first", "e", ((NoteEntry) store.getEntries(-1, 0).elementAt(0)).text);
	}
}
