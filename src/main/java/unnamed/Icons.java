package unnamed;

import javax.microedition.lcdui.Image;

/** The expand and collapse icons of tree rows */
public final class Icons {
	public static Image expandedIcon() {
		return ImageUtil.load("/gfx/ex.png");
	}

	public static Image collapsedIcon() {
		return ImageUtil.load("/gfx/co.png");
	}
}
