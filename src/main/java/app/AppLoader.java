/*
 * Runs the startup wait. A LoadListener becomes the current display, and a LoadTimer is ticked
 * about every 10 ms until it stops running or the listener reports done.
 */
package app;

import sama.framework.app.Application;

import unnamed.Settings;
import unnamed.LoadTimer;
import unnamed.ResourceCache;

public final class AppLoader {
	// Shows the loading screen and creates the resource cache when possible

	public static void loadApp() {
		final LoadListener listener = new LoadListener();

		Application.appViewer.setCurrent(listener);
		Settings appSettings = Settings.getInstance();

		final LoadTimer preload = new LoadTimer(2000, 2000);

		while (preload.running) {
			preload.tick();

			try {
				Thread.sleep(10);
			} catch (final InterruptedException ie) {}

			// The cache is created at most once, and only with enough memory and settings state 2.
			if ((MafatihApp.resourceCache == null) && !MafatihApp.hasLowMemory && (appSettings.state == 2)) {
				MafatihApp.resourceCache = new ResourceCache();
			}

			if (listener.done) {
				break;
			}
		}
	}
}
