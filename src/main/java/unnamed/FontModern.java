package unnamed;

import javax.microedition.lcdui.Font;

/** The large device font for plain runs, one instance per style */
public final class FontModern extends DeviceFont {
	private static final FontModern[] instances = new FontModern[8];

	private FontModern(final int style) {
		super(Font.SIZE_LARGE, style);
	}

	public static FontModern getInstance(final int style) {
		if (instances[style] == null) instances[style] = new FontModern(style);
		return instances[style];
	}
}
