package unnamed;

import sama.framework.app.FontConfig;

/** The renderer of tree rows: the device font in display mode 0, the glyph renderer in mode 1 */
public final class App {
	public static BaseItem textRenderer;

	/** Chooses textRenderer for the display mode */
	public static void init() {
		textRenderer = FontConfig.mode == 1 ? RendererFactory.create(0) : (BaseItem) FontMid.getInstance(0);
	}
}
