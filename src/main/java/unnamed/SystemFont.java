package unnamed;

/** Titles in the plain glyph strip, plain runs in the device's medium font */
public final class SystemFont extends FontRenderer {
	private static SystemFont instance;

	private SystemFont() {
		super(RendererFactory.create(0));
	}

	public static SystemFont getInstance() {
		if (instance == null) instance = new SystemFont();
		return instance;
	}
}
