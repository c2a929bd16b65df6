package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Screen;

import unnamed.ImageUtil;
import unnamed.MenuItem;

/**
 * Splash Screen Class 
 */
public final class SplashScreen extends Screen {
	
	public final void paintSplash() {
		// The image is loaded again on every call. It is drawn centred on a white background that
		// fills the whole screen.
		final Image splashImage = ImageUtil.load("/gfx/ghomi.jpg");
		Graphics g = getScreenGraphics();
		final int width = screenWidth();
		final int height = screenHeight();
		
		g.setColor( 0xffffff );
		g.fillRect( 0, 0, width, height );
		g.drawImage(splashImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	/** Shows the splash at once, also while the event thread waits */
	public final void paint() {
		paintSplash();
		canvas.flush();
	}
	
	/**
	 * Function that Handles Menus Commands
	 */
	public final void handleCommand(final MenuItem item) {
		// Do nothing...
	}
}
