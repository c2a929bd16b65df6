package sama.framework.app;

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

	/** The title of the screen being shown */
	public static short[] currentCaption() {
		return instance.current == null ? null : instance.current.title;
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
