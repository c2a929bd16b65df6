package unnamed;

import sama.framework.app.Screen;

/** A screen with one list, built by buildList; its base command is Back, id 1 */
public abstract class ListScreen extends Screen {
	public ItemList list;

	private final byte mode;

	public ListScreen(final short[] title, final byte mode) {
		this.title = title;
		this.mode = mode;
	}

	public ListScreen(final short[] title) {
		this(title, (byte) 0);
	}

	protected abstract void buildList(ItemList list);

	/** Makes the list and fills it */
	public void createList() {
		list = new ItemList(getScreenGraphics(), getBounds(), RendererFactory.create(0), null, null, 0);
		list.setMode(mode);
		buildList(list);
	}

	protected final void init() {
		if (list == null) createList();
		widgets = list;
	}

	protected void initItems() {
		addCommand(new MenuItem(1, RendererFactory.stringTable.getString(13)), 0);
	}

	/** Called before the screen is left for one it opens; subclasses keep the list position */
	public void savePosition() {
	}
}
