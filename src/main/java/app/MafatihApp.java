package app;

import javax.microedition.lcdui.Display;

import sama.framework.app.Application;
import sama.framework.app.FontConfig;
import sama.framework.app.ScreenManager;

import unnamed.App;
import unnamed.RendererFactory;
import unnamed.Settings;

/** The MIDlet: shows the loading screen, then the home menu */
public final class MafatihApp extends Application {
	private boolean started;

	protected void startApp() {
		if (started) return;
		started = true;
		appViewer = Display.getDisplay(this);
		// The stored display mode (1 or 2) picks the title font and the text handling.
		FontConfig.mode = RendererFactory.mode = Settings.getInstance().getDisplayMode() - 1;
		final ScreenManager screens = ScreenManager.instance;
		App.init();
		AppLoader.loadApp();
		screens.show(HomeScreen.getInstance());
	}
}
