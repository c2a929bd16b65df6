package unnamed;

import javax.microedition.lcdui.Font;

/** The small device font for plain runs, one instance per style */
public final class FontLegacy extends DeviceFont {
	private static final FontLegacy[] instances = new FontLegacy[8];

	private FontLegacy(final int style) {
		super(Font.SIZE_SMALL, style);
	}

	public static FontLegacy getInstance(final int style) {
		if (instances[style] == null) instances[style] = new FontLegacy(style);
		return instances[style];
	}
}
