package unnamed;

import sama.framework.app.ScreenInfo;

/** Makes the renderers and holds the string table and the variant and display mode they follow */
public final class RendererFactory {
	/** Variant 1 has its own labels and leaves out some entries */
	public static int variant;
	/** 0 for the device's text handling, 1 for the bitmap font's: the stored display mode less one */
	public static int mode;

	public static final StringTable stringTable = new StringTable("/s.dat");

	/** A renderer at the screen's scale; type 0 is plain, 1 bold */
	public static BaseItem create(final int type) {
		return new PersianRenderer(ScreenInfo.scale, (byte) type);
	}

	/** A renderer for small rows */
	public static BaseItem createCompactItem() {
		return new PersianRenderer(1, (byte) 0);
	}

	/** A renderer for large rows */
	public static BaseItem createFullItem() {
		return new PersianRenderer(2, (byte) 0);
	}
}
