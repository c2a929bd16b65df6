package sama.framework.app;

import javax.microedition.lcdui.Image;

import unnamed.RendererFactory;

/**
 * Asks whether to delete; confirming calls the listener's onConfirm and returns to the screen,
 * cancelling returns.
 */
public final class DeleteConfirmDialog extends ConfirmDialog {
	public DeleteConfirmDialog(final Image bg, final Screen screen, final ConfirmListener listener,
			final boolean confirmOnTimeout) {
		super(bg, screen, listener, confirmOnTimeout, RendererFactory.stringTable.getString(21), null, 0,
				RendererFactory.stringTable.getString(20));
	}

	protected void confirm() {
		screenManager.show(screen);
		super.confirm();
	}
}
