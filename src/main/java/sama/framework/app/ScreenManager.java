package sama.framework.app;

import unnamed.GameContext;

/** Shows one screen at a time on the shared canvas */
public final class ScreenManager {
	public static final ScreenManager instance = new ScreenManager();

	private Screen current;

	private ScreenManager() {
		Screen.canvas = new ScreenCanvas();
	}

	/** Leaves the current screen and shows the given one */
	public void show(final Screen screen) {
		final ScreenCanvas canvas = Screen.canvas;
		final Screen old = current;
		if (old != null && old != screen) {
			old.onLeave();
		}
		current = screen;
		canvas.screen = screen;
		if (Application.appViewer.getCurrent() != canvas) {
			Application.appViewer.setCurrent(canvas);
		}
		screen.onShow();
	}

	/** The screen being shown, or null before the first show */
	public static Screen current() {
		return instance.current;
	}

	/** The caption of the focused widget of the form being shown, or else the screen's title */
	public static short[] currentCaption() {
		final Screen s = instance.current;
		if (s == null) return null;
		final short[] c = s.widgets instanceof GameContext ? ((GameContext) s.widgets).getCurrentCaption() : null;
		return c == null ? s.title : c;
	}

	/** Shows what was drawn on the canvas */
	public static void flush() {
		if (Screen.canvas != null) Screen.canvas.flush();
	}

	/** Paints the screen being shown again */
	public static void refresh() {
		if (instance.current != null) instance.current.paint();
	}
}
