/*
 * Passes its arguments on to Dialog with a final true flag and keeps the listener; confirm hands
 * the confirmation to that listener, and DeleteConfirmDialog extends it by showing its screen
 * first.
 */
package sama.framework.app;

import javax.microedition.lcdui.Image;

/** Asks a question; confirming calls the listener's onConfirm, cancelling returns */
public class ConfirmDialog extends Dialog {
	private final ConfirmListener listener;

	public ConfirmDialog(final Image bg, final Screen screen, final ConfirmListener listener,
			final boolean confirmOnTimeout, final short[] text, final Image image, final int timeout, final short[] button) {
		super(bg, screen, confirmOnTimeout, text, image, timeout, button, true);
		this.listener = listener;
	}

	protected void confirm() {
		listener.onConfirm();
	}
}
