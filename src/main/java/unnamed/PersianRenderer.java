package unnamed;

/**
 * Renders Persian text. Parsing puts every word in a plain run of its own, so the words flow
 * right to left while the device font draws each one.
 */
public class PersianRenderer extends ArabicTextRenderer {
	public PersianRenderer(final int scale, final byte style) {
		super(scale, style);
	}

	public static ArabicTextRenderer create() {
		return new PersianRenderer(sama.framework.app.ScreenInfo.scale, (byte) 0);
	}

	public short[] parseText(final StringBuffer text) {
		return parseTextMode(text, true);
	}

	/** With bidiParsing, Latin words next to each other share a run and keep their order */
	public short[] parseTextMode(final StringBuffer text, final boolean bidiParsing) {
		return parse(text, true, bidiParsing);
	}

	private static boolean isLatin(final char c) {
		return c > ' ' && c < 0x0590;
	}

	/**
	 * Turns text into shapes, one shape for each character: a space becomes a -2 gap (inside a
	 * run when the line is kept in one run), a line break -4 and a carriage return -3, neither
	 * drawn; the other characters stand in -5 ... -5 plain runs, one for each word when wordRuns
	 * is set and one for each line otherwise. With bidi, a space between two Latin characters
	 * stays inside the run.
	 */
	static short[] parse(final StringBuffer text, final boolean wordRuns, final boolean bidi) {
		final short[] out = new short[text.length() * 3 + 2];
		int n = 0;
		boolean inRun = false;
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			final boolean joined = bidi && c == ' ' && i > 0 && i + 1 < text.length() && isLatin(text.charAt(i - 1))
					&& isLatin(text.charAt(i + 1));
			final boolean breaks = c == '\n' || c == '\r' || (c == ' ' && !joined && (wordRuns || !inRun));
			if (breaks && inRun) {
				out[n++] = -5;
				inRun = false;
			}
			if (c == '\n') out[n++] = -4;
			else if (c == '\r') out[n++] = -3;
			else if (c == ' ' && !inRun) out[n++] = -2;
			else {
				if (!inRun) {
					out[n++] = -5;
					inRun = true;
				}
				out[n++] = (short) c;
			}
		}
		if (inRun) out[n++] = -5;
		final short[] shapes = new short[n];
		System.arraycopy(out, 0, shapes, 0, n);
		return shapes;
	}
}
