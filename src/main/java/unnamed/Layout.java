package unnamed;

import javax.microedition.lcdui.Graphics;

/** Placement constants of form items */
public final class Layout {
	/** Items placed by it are centred */
	public static final int anchor = Graphics.HCENTER;
}
