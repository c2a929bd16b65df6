package sama.framework.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Rect;

/** A screen-sized image that keeps a copy of the screen, used as the backdrop of dialogs */
public final class BackBuffer {
	public final Image image;
	/** The content area between the title and the command bar */
	public final Rect clip;
	/** The whole screen: lists drawn over the buffer copy their background from it */
	public final Rect region;
	/** Vertical shift between the screen and the image */
	public final int offset;

	private final Screen screen;

	BackBuffer(final Screen screen, final Rect clip) {
		this.screen = screen;
		this.clip = clip;
		region = new Rect(0, 0, screen.screenWidth(), screen.screenHeight());
		offset = 0;
		image = Image.createImage(region.width, region.height);
	}

	/** Copies what the screen shows into the image and returns it */
	public Image getImage() {
		if (Screen.canvas != null) {
			image.getGraphics().drawImage(Screen.canvas.snapshot(), 0, offset, Graphics.TOP | Graphics.LEFT);
		}
		return image;
	}
}
