package unnamed;

import javax.microedition.lcdui.Image;

/** A command of the command bar: an id that handleCommand switches on, a label and an icon */
public final class MenuItem {
	private final int id;
	public final short[] label;
	public final Image icon;

	public MenuItem(final int id, final short[] label) {
		this(id, label, null);
	}

	public MenuItem(final int id, final short[] label, final String iconPath) {
		this.id = id;
		this.label = label;
		icon = iconPath == null || sama.framework.app.Application.hasLowMemory ? null : ImageUtil.decode(iconPath);
	}

	public int getId() {
		return id;
	}
}
