package unnamed;

/** Renders Latin text: each line stays in one plain run, drawn left to right */
public final class LatinRenderer extends ArabicTextRenderer {
	public LatinRenderer(final int scale, final byte style) {
		super(scale, style);
	}

	public static ArabicTextRenderer create() {
		return new LatinRenderer(sama.framework.app.ScreenInfo.scale, (byte) 0);
	}

	public short[] parseText(final StringBuffer text) {
		return parseTextMode(text, false);
	}

	public short[] parseTextMode(final StringBuffer text, final boolean bidiParsing) {
		return PersianRenderer.parse(text, false, bidiParsing);
	}
}
