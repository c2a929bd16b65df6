package app;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.App;
import unnamed.BaseItem;
import unnamed.FontMid;
import unnamed.ItemList;
import unnamed.RendererFactory;
import unnamed.TallyMarkItem;

/** The index job, the topic file's id bytes and the two layouts of the tree rows */
public final class IndexTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	private static ItemList list() throws Exception {
		return ((unnamed.ListScreen) Emu.current()).list;
	}

	@Test
	public void indexOpensATopicThenBackKeepsTheTopicAndReturnsHome() throws Exception {
		for (int i = 0; i < 8; i++) Emu.key(Emu.DOWN);
		Emu.key(Emu.FIRE);
		Emu.waitFor(IndexScreen.class, 2000);
		Emu.keys(new int[] { Emu.DOWN, Emu.DOWN, Emu.UP, Emu.FIRE });
		Emu.waitFor(TopicListScreen.class, 2000);
		Object topics = Emu.current();
		assertEquals("1- 3- 4- ", numbers(list()));
		Emu.keys(new int[] { Emu.DOWN, Emu.FIRE });
		Emu.waitFor(ContentScreen.class, 2000);
		assertEquals(2, list().cursor);
		assertEquals(2, list().selectedItem().id);
		Emu.key(Emu.SOFT_LEFT);
		assertSame(topics, Emu.current());
		assertEquals(1, list().cursor);
		Emu.key(Emu.SOFT_LEFT);
		assertSame(HomeScreen.getInstance(), Emu.current());
	}

	private static String numbers(final ItemList list) {
		final StringBuffer s = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			list.select(i);
			final String t = list.selectedItem().title;
			s.append(t.substring(0, t.indexOf(' ') + 1));
		}
		list.select(0);
		return s.toString();
	}

	@Test
	public void topicIdsAreReadLowByteFirstAndUnsigned() throws Exception {
		final File file = new File(new File(IndexTest.class.getResource("/c/ad/ad.s").toURI()).getParentFile().getParentFile(), "t.s");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 5, 1, 0, 1, 'a', (byte) 0x85, 0, 0, 1, 'b' });
		out.close();
		try {
			TopicListScreen screen = new TopicListScreen("t", 1);
			screen.createList();
			assertEquals("262- 134- ", numbers(screen.list));
		} finally {
			file.delete();
		}
	}

	/** Draws a level 2 first or last row into a white image: its pixels, the row height at [0] */
	private static int[] draw(final BaseItem renderer, final boolean first) {
		final BaseItem saved = App.textRenderer;
		App.textRenderer = renderer;
		TallyMarkItem row = new TallyMarkItem();
		row.level = 2;
		row.isFirst = first;
		row.isLast = !first;
		row.label = new short[0];
		Image image = Image.createImage(176, 40);
		row.paintTallyMarks(image.getGraphics(), 176, 0, 0, 0, first);
		App.textRenderer = saved;
		int[] px = new int[176 * 40];
		image.getRGB(px, 0, 176, 0, 0, 176, 40);
		px[0] = row.height;
		return px;
	}

	/** Which of the points (x, y; y -1 = bottom row, -2 = mid height) are line colour, as 0/1 */
	private static String lines(final int[] px, final int[] xy) {
		final StringBuffer s = new StringBuffer();
		for (int i = 0; i < xy.length; i += 2) {
			final int y = xy[i + 1] == -1 ? px[0] - 1 : xy[i + 1] == -2 ? px[0] / 2 : xy[i + 1];
			s.append((px[y * 176 + xy[i]] & 0xffffff) == 0x535353 ? 1 : 0);
		}
		return s.toString();
	}

	@Test
	public void treeRowsDrawTheirLevelLinesAndStubsInBothLayouts() throws Exception {
		// left to right: a line per level from x 5; the first row's deepest line starts, the last
		// row's ends, at mid height; a stub right of it
		final int[] ltr = { 5, 1, 5, -1, 19, 1, 19, -1, 24, -2, 25, -2 };
		assertEquals("110110", lines(draw(FontMid.getInstance(0), true), ltr));
		assertEquals("111010", lines(draw(FontMid.getInstance(0), false), ltr));
		// right to left: only the deepest line, from the right, and a stub left of it
		final int[] rtl = { 171, -1, 157, 1, 157, -1, 152, -2, 151, -2 };
		assertEquals("00110", lines(draw(RendererFactory.create(0), true), rtl));
		assertEquals("01010", lines(draw(RendererFactory.create(0), false), rtl));
	}
}
