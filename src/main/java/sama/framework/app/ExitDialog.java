/*
 * Dialog that asks whether to leave: the right soft key or fire runs confirm, which calls the
 * listener's goHome, and the left key shows screen again.
 */
package sama.framework.app;

import javax.microedition.lcdui.Image;

import unnamed.RendererFactory;

/** Asks whether to leave; confirming calls the listener's goHome, cancelling returns */
public final class ExitDialog extends Dialog {
	private final CloseListener listener;

	public ExitDialog(final Image bg, final Screen screen, final CloseListener listener, final short[] message,
			final int timeout, final boolean confirmOnTimeout) {
		// Cancellable is true, so a positive timeout confirms or goes back purely as
		// confirmOnTimeout says.
		super(bg, screen, confirmOnTimeout, message, null, timeout, RendererFactory.stringTable.getString(10), true);
		this.listener = listener;
	}

	public ExitDialog(final Image bg, final Screen screen, final CloseListener listener, final int timeout,
			final boolean confirmOnTimeout) {
		this(bg, screen, listener, RendererFactory.stringTable.getString(9), timeout, confirmOnTimeout);
	}

	protected void confirm() {
		listener.goHome();
	}
}
