package unnamed;

/**
 * Renders Urdu text: parsed as Persian, with ligatures of the strip's joining forms drawn in place
 * of the two shapes they join.
 */
public final class UrduRenderer extends PersianRenderer {
	public UrduRenderer(final int scale, final byte style) {
		super(scale, style);
		shapingEnabled = true;
		initialForm = 150;
		medialForm = 151;
		finalForm = 152;
		isolatedForm = 153;
		alternateFinalForm = 154;
		ligatureBaseIndex = 176;
	}

	public static ArabicTextRenderer create() {
		return new UrduRenderer(sama.framework.app.ScreenInfo.scale, (byte) 0);
	}
}
