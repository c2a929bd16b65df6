/*
 * Screen holding one form: on the first show init makes a GameContext over the content area,
 * applies mode, lets buildForm fill it, then makes it the widgets list.
 */
package unnamed;

import sama.framework.app.Screen;

/** A screen with one form, built by buildForm */
public abstract class FormScreen extends Screen {
	public GameContext list;
	protected MenuItem backCommand;
	protected MenuItem optionsCommand;

	private final byte mode;

	public FormScreen(final short[] title, final byte mode) {
		this.title = title;
		this.mode = mode;
	}

	public FormScreen(final short[] title) {
		this(title, (byte) 0);
	}

	protected abstract void buildForm(GameContext list);

	protected final void init() {
		list = new GameContext(getScreenGraphics(), getBounds(), null, buffer == null ? null : buffer.clip);
		list.setMode(mode);
		buildForm(list);
		widgets = list;
	}
}
