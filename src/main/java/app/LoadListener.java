package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;

/** The loading screen: the splash image, until AppLoader's timer ends or a key is pressed */
public final class LoadListener extends Canvas {
	/** Set by a key press: loading need not wait longer */
	public boolean done;

	LoadListener() {
		setFullScreenMode(true);
	}

	protected void paint(final Graphics g) {
		final Image splash = ImageUtil.load("/gfx/ghomi.jpg");
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (splash != null) g.drawImage(splash, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected void keyPressed(final int keyCode) {
		done = true;
	}
}
