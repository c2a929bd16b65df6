package sama.framework.app;

import javax.microedition.lcdui.Image;

/** Shows a text; its one button closes it and calls the listener's goHome */
public final class InfoDialog extends Dialog {
	private final CloseListener listener;

	public InfoDialog(final Image bg, final Screen screen, final CloseListener listener, final boolean closeOnTimeout,
			final short[] text, final Image image, final int timeout, final short[] button) {
		super(bg, screen, closeOnTimeout, text, image, timeout, button, false);
		this.listener = listener;
	}

	protected void confirm() {
		listener.goHome();
	}
}
