/*
 * Checks reading a section's entries, the reader and the bookmarks through the emulator, and
 * Item's record readers on fixed bytes. open selects a home row by its index and presses FIRE;
 * NotesTest uses it too. Before each test SOFT_LEFT is pressed, at most nine times, until home
 * shows.
 */
package app;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import sama.framework.app.ScreenCanvas;

import unnamed.Item;
import unnamed.ItemList;
import unnamed.NumberedLabel;

/** Reading a section's entries and bookmarks, and the record readers they rest on */
public final class ReadingTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	@Before
	public void atHome() throws Exception {
		for (int i = 0; i < 9 && !(Emu.current() instanceof HomeScreen); i++) Emu.key(Emu.SOFT_LEFT);
	}

	/** Opens the home menu's row */
	static void open(final int row) throws Exception {
		((ItemList) Emu.field(HomeScreen.getInstance(), "widgets")).select(row);
		Emu.key(Emu.FIRE);
	}

	@Test
	public void readsAnEntryAndReturnsToItKeepingThePositionPerSection() throws Exception {
		// Row 2 shows right-side commands 2 3, and entry 1 opens in a reader whose title is the
		// same array the entries screen returns from getContentBytes.
		open(2);
		final ContentScreen entries = (ContentScreen) Emu.current();
		assertEquals("2 3", Emu.commands(1));
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		final ReaderScreen reader = (ReaderScreen) Emu.current();
		assertSame(entries.getContentBytes(), Emu.field(reader, "title"));
		assertEquals("the two lines of entry 1", 2, reader.lineCount());
		Emu.key(Emu.SOFT_LEFT);
		assertSame(entries, Emu.current());
		// Back keeps cursor 1; row 3 opens at cursor 0, and row 2 reopens still at 1, so the
		// position is kept per section.
		assertEquals(1, entries.list.cursor);
		Emu.key(Emu.SOFT_LEFT);
		assertSame(HomeScreen.getInstance(), Emu.current());
		open(3);
		assertEquals(0, ((ContentScreen) Emu.current()).list.cursor);
		Emu.key(Emu.SOFT_LEFT);
		open(2);
		assertEquals(1, ((ContentScreen) Emu.current()).list.cursor);
	}

	@Test
	public void compactSectionReadsWithoutBookmark() throws Exception {
		// Row 0 offers only command 2, and its first entry reads as two lines, the first as long
		// as the Arabic phrase.
		open(0);
		assertEquals("2", Emu.commands(1));
		Emu.key(Emu.FIRE);
		final ReaderScreen reader = (ReaderScreen) Emu.current();
		assertEquals(2, reader.lineCount());
		assertEquals("هَذَا كِتَابٌ صَغِيرٌ".length(), reader.lineLength(0));
	}

	@Test
	public void missingTextShowsAnEmptyReader() throws Exception {
		// A row with id 9 is added; the test expects no text for it, and opening it must give a
		// reader of one empty line.
		open(4);
		final ContentScreen entries = (ContentScreen) Emu.current();
		entries.list.addItem(new NumberedLabel(9, "x"));
		entries.list.select(3);
		Emu.key(Emu.FIRE);
		final ReaderScreen reader = (ReaderScreen) Emu.current();
		assertEquals(1, reader.lineCount());
		assertEquals(0, reader.lineLength(0));
	}

	@Test
	public void bookmarkListsTheEntryOpensItAndReloads() throws Exception {
		// Entry 2 of row 5 is bookmarked through the menu; the bookmarks list reached from row 10
		// then holds it and opens it as mode 4 of section 2.
		open(5);
		((ContentScreen) Emu.current()).list.select(2);
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.FIRE, Emu.SOFT_LEFT });
		open(10);
		Emu.key(Emu.FIRE);
		final BookmarksScreen marks = (BookmarksScreen) Emu.current();
		assertEquals(1, marks.list.size());
		Emu.key(Emu.FIRE);
		final ContentScreen entries = (ContentScreen) Emu.current();
		assertEquals(4, entries.mode);
		assertEquals(2, entries.getSectionId());
		entries.list.select(0);
		Emu.keys(new int[] { Emu.SOFT_RIGHT, Emu.FIRE });
		// Bookmarking entry 0 there must grow the bookmarks list to two without reopening it.
		assertEquals(2, marks.list.size());
		Emu.key(Emu.SOFT_LEFT);
		assertSame(marks, Emu.current());
		Emu.key(Emu.SOFT_LEFT);
		assertTrue(Emu.current() instanceof ExtrasScreen);
	}

	@Test
	public void latinLineWrapsInWordOrderInsideTheMargins() throws Exception {
		open(3);
		((ContentScreen) Emu.current()).list.select(2);
		Emu.key(Emu.FIRE);
		final ReaderScreen reader = (ReaderScreen) Emu.current();
		// Lines after the first, joined with single spaces, must give back the text after the
		// first newline, so wrapping keeps word order and drops only the spaces it breaks at.
		final String text = reader.contentScreen.readContent().toString();
		assertTrue(reader.lineCount() > 2);
		final StringBuffer latin = new StringBuffer();
		for (int i = 1; i < reader.lineCount(); i++) {
			latin.append(i > 1 ? " " : "").append(text.substring(reader.lineOffset(i), reader.lineOffset(i) + reader.lineLength(i)));
		}
		assertEquals(text.substring(text.indexOf('\n') + 1), latin.toString());
		// In each row of the reader's bounds the 4 px at each edge must not be dark, so nothing is
		// drawn in the margins.
		final Image img = ((ScreenCanvas) Emu.field(reader, "canvas")).snapshot();
		final int[] row = new int[img.getWidth()];
		for (int y = reader.getBounds().y; y < reader.getBounds().y + reader.getBounds().height; y++) {
			img.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < 4; x++) {
				assertTrue("drawn past a margin", (row[x] & 0x808080) != 0 && (row[row.length - 1 - x] & 0x808080) != 0);
			}
		}
	}

	@Test
	public void recordsReadPlainAndCompactAndEndWithEof() throws Exception {
		// A plain record of length 1 ('a'), a compact one of length 2 ('b', 0xa7, read as U+0627),
		// then a compact record claiming 3 bytes with one left, which must throw EOFException, as
		// must a plain read at the end.
		final DataInputStream in = new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 1, 'a', 0, 2, 'b',
				(byte) 0xa7, 0, 3, 'c' }));
		assertEquals("a", Item.readRecord(in).toString());
		assertEquals("b\u0627", Item.readCompactRecord(in).toString());
		try {
			Item.readCompactRecord(in);
			fail("a cut record");
		} catch (final EOFException e) {
		}
		try {
			Item.readRecord(in);
			fail("the end");
		} catch (final EOFException e) {
		}
	}
}
