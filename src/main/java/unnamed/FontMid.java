package unnamed;

import javax.microedition.lcdui.Font;

/** The medium device font for plain runs, one instance per style */
public final class FontMid extends DeviceFont {
	private static final FontMid[] instances = new FontMid[8];

	private FontMid(final int style) {
		super(Font.SIZE_MEDIUM, style);
	}

	public static FontMid getInstance(final int style) {
		if (instances[style] == null) instances[style] = new FontMid(style);
		return instances[style];
	}
}
