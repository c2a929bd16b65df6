/*
 * Checks text renderers on real emulator images: that drawn widths equal measured ones, that
 * right-edge drawing stops at its edge, ligature widths, parse output and search positions mapped
 * over diacritics. The UrduRenderer gets a made-up glyph strip so each ligature has a known width.
 * RendererFactory.mode is static, so the test that changes it sets it back to 0.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import app.Emu;

/** The rules the text renderers rest on: widths, edges, ligatures, parsing and mapped search positions */
public final class RenderRulesTest {
	@BeforeClass
	public static void start() throws Exception {
		Emu.start();
	}

	private static short[] shapes(final String s) {
		final short[] out = new short[s.length()];
		// Widens each char to one short, so a string becomes a shape array of the same length.
		for (int i = 0; i < out.length; i++) out[i] = (short) s.charAt(i);
		return out;
	}

	@Test
	public void gapsMarksAndRunsKeepTheWidthsMeasured() {
		final ArabicTextRenderer r = (ArabicTextRenderer) RendererFactory.create(0);
		final short[] s = { 10, -2, 205, 11, -5, 'a', 'b', -5, 175 };
		final int drawn = r.drawShapes(Image.createImage(200, 30).getGraphics(), 0, 190, s);
		// The width returned by drawShapes must equal both measureShapes and measureRange over the
		// whole array. It must also equal 3 * 6 + 2, that is 20, plus the font's width for ab.
		assertEquals(r.measureShapes(s), drawn);
		assertEquals(r.measureRange(new TextSource(s), 0, s.length), drawn);
		assertEquals(3 * 6 + 2 + FontMid.getInstance(0).measureGlyphs("ab"), drawn);
		// Every string from 0 through 107 in stringTable must measure wider than zero.
		for (int n = 0; n <= 107; n++) {
			assertTrue(r.measureShapes(RendererFactory.stringTable.getString(n)) > 0);
		}
	}

	/** Glyph 10 drawn through a right edge of 50: ink left of it on the line, none right of it */
	@Test
	public void rangesAndRightAlignedShapesEndAtTheirRightEdge() {
		final ArabicTextRenderer r = (ArabicTextRenderer) RendererFactory.create(0);
		final short[] glyph = { 10 };
		final Image[] img = { Image.createImage(100, 40), Image.createImage(100, 40) };
		r.drawRange(img[0].getGraphics(), 0, 50, new TextSource(glyph), 0, 1);
		r.drawRightAligned(img[1].getGraphics(), 0, 50, glyph);
		final int[] px = new int[100];
		for (int i = 0; i < 2; i++) {
			// Reads the pixel row at half the glyph's height. Fresh mutable images start white, so
			// the pixel half a glyph width left of 50 must be inked and the one the same distance
			// right of it must stay white.
			img[i].getRGB(px, 0, 100, 0, r.glyphHeight / 2, 100, 1);
			assertTrue("ink left of the edge", (px[50 - r.measureGlyph(glyph[0]) / 2] & 0xffffff) != 0xffffff);
			assertEquals("nothing right of the edge", 0xffffff, px[50 + r.measureGlyph(glyph[0]) / 2] & 0xffffff);
		}
	}

	@Test
	public void shapingDrawsTheLigatureOfTheTwoForms() {
		final UrduRenderer r = new UrduRenderer(1, (byte) 0);
		// ligature k of the six is 7 + k pixels wide, on a strip wide enough
		r.glyphImage = Image.createImage(1200, 12);
		// Glyph i gets width i - 170, so glyph 177 is 7 wide, 178 is 8 wide, and so on.
		for (int i = 177; i <= BaseItem.GLYPHS; i++) r.glyphOffsets[i] = r.glyphOffsets[i - 1] + i - 170;
		final javax.microedition.lcdui.Graphics g = Image.createImage(100, 30).getGraphics();
		// 150 followed by 152 draws one ligature 11 wide, and 254 between 150 and 154 still gives
		// a ligature, 9 wide.
		assertEquals(7 + 4, r.drawShapes(g, 0, 90, new short[] { 150, 152 }));
		assertEquals(7 + 1, r.drawShapes(g, 0, 90, new short[] { 151, 153 }));
		assertEquals(7 + 2, r.drawShapes(g, 0, 90, new short[] { 150, 254, 154 }));
		// 150 with 40 forms no ligature, so the width of 12 comes from the two glyphs drawn
		// separately; with shaping off, 150 and 152 also give 12.
		assertEquals(12, r.drawShapes(g, 0, 90, new short[] { 150, 40 }));
		r.shapingEnabled = false;
		assertEquals(12, r.drawShapes(g, 0, 90, new short[] { 150, 152 }));
	}

	@Test
	public void persianPutsEachWordInARunAndLatinKeepsTheLine() {
		final StringBuffer persian = new StringBuffer("\u0646\u0648\u0631 ab cd\nx");
		short[] expect = { -5, 0x646, 0x648, 0x631, -5, -2, -5, 'a', 'b', ' ', 'c', 'd', -5, -4, -5, 'x', -5 };
		// parseText keeps ab cd in one run with its space. parseTextMode with false splits it into
		// two runs with -2 between them.
		assertArrayEquals(expect, PersianRenderer.create().parseText(persian));
		expect = new short[] { -5, 0x646, 0x648, 0x631, -5, -2, -5, 'a', 'b', -5, -2, -5, 'c', 'd', -5, -4, -5, 'x', -5 };
		assertArrayEquals(expect, PersianRenderer.create().parseTextMode(persian, false));
		final short[] line = LatinRenderer.create().parseText(new StringBuffer(" ab cd\r\nx"));
		// A leading space gives -2 at the start, and \r\n gives -3 before -4.
		assertArrayEquals(new short[] { -2, -5, 'a', 'b', ' ', 'c', 'd', -5, -3, -4, -5, 'x', -5 }, line);
	}

	@Test
	public void searchPositionsMapOverDiacriticsInBothModes() {
		final StringBuffer text = new StringBuffer("\u0627\u064e\u0644\u0641 \u0646\u064f\u0648\u0631");
		final StringBuffer bare = new StringBuffer("\u0627\u0644\u0641 \u0646\u0648\u0631");
		for (int mode = 0; mode < 2; mode++) {
			RendererFactory.mode = mode;
			// In text the word starts at 5 and ends at 9, counting the vowel mark after its first
			// letter; 4 is its index in bare. Starting the search at 5 finds nothing and gives
			// three -1 values.
			assertArrayEquals(new int[] { 5, 9, 4 }, ArabicTextRenderer.findMappedIndex(bare, text, "\u0646\u0648\u0631", 0));
			assertArrayEquals(new int[] { -1, -1, -1 }, ArabicTextRenderer.findMappedIndex(bare, text, "\u0646\u0648\u0631", 5));
			// Mode 0 turns keheh into kaf and Farsi yeh into Arabic yeh; mode 1 turns keheh into
			// kaf and keeps Farsi yeh.
			assertEquals(mode == 0 ? "\u0643\u064a" : "\u0643\u06cc", PersianRenderer.create().normalizeArabic("\u06a9\u06cc"));
		}
		RendererFactory.mode = 0;
	}
}
