package unnamed;

import sama.framework.app.Screen;

/** A screen whose content is one menu list, built by buildMenu */
public abstract class MenuScreenBase extends Screen {
	/** The first command of the menu side, for subclasses that keep it across rebuilds */
	protected MenuItem cmdFirst;

	private final byte mode;

	public MenuScreenBase(final short[] title, final byte mode) {
		this.title = title;
		this.mode = mode;
	}

	protected abstract void buildMenu(ItemList list);

	protected final void init() {
		widgets = new ItemList(getScreenGraphics(), getBounds(), RendererFactory.create(0), null,
				buffer == null ? null : buffer.region, 0);
		widgets.setMode(mode);
		buildMenu(widgets);
	}

	/** Adds an item to the menu */
	protected final void addItem(final Item item) {
		widgets.addItem(item);
	}
}
