package sama.framework.app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ResourceCache;

/**
 * Base of the program's MIDlet: holds the display, the resource cache and the memory state that
 * the screens share.
 */
public abstract class Application extends MIDlet {
	/** The display every screen is shown on */
	public static Display appViewer;
	/** Created by AppLoader only with enough memory and settings state 2 */
	public static ResourceCache resourceCache;
	/** True on devices with less than LOW_MEMORY bytes of heap: no back buffers, no icons */
	public static boolean hasLowMemory;

	private static Application instance;

	private static final long LOW_MEMORY = 512 * 1024;

	protected Application() {
		instance = this;
		hasLowMemory = Runtime.getRuntime().totalMemory() < LOW_MEMORY;
	}

	/** Ends the program */
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(final boolean unconditional) {
		if (resourceCache != null) {
			resourceCache.close();
		}
	}
}
