package unnamed;

/** Titles in the bold glyph strip */
public final class BitmapFont extends FontRenderer {
	private static BitmapFont instance;

	private BitmapFont() {
		super(RendererFactory.create(1));
	}

	public static BitmapFont getInstance() {
		if (instance == null) instance = new BitmapFont();
		return instance;
	}
}
