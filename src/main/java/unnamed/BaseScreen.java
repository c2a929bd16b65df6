package unnamed;

import sama.framework.app.Screen;

/** A screen whose content createContent adds to its widgets list */
public abstract class BaseScreen extends Screen {
	protected abstract void createContent();

	protected final void init() {
		widgets = new ItemList(getScreenGraphics(), getBounds(), RendererFactory.create(0), null, null, 0);
		createContent();
	}
}
