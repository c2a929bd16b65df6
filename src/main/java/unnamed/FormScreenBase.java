package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Screen;

/**
 * A screen that draws its own editor. When made with hasEditor the first show calls
 * createEditor; with autoLayout set its drawing is clipped to the content area.
 */
public abstract class FormScreenBase extends Screen {
	protected boolean autoLayout = true;

	private final boolean hasEditor;

	public FormScreenBase(final short[] title, final boolean hasEditor) {
		this.title = title;
		this.hasEditor = hasEditor;
	}

	protected abstract void createEditor();

	protected final void init() {
		if (hasEditor) createEditor();
	}

	public void paint() {
		if (autoLayout) {
			final Rect r = getBounds();
			getScreenGraphics().setClip(r.x, r.y, r.width, r.height);
		}
		super.paint();
	}

	protected abstract void paintContent(Graphics g);
}
