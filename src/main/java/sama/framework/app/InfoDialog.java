/*
 * Information dialog whose box shows the wrapped text, then one line for each non-null fact of
 * AppInfo.current; its single button, fire, or the timeout all call the listener's goHome.
 */
package sama.framework.app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.AppInfo;
import unnamed.TextItem;

/**
 * Shows a text and, under it, the facts of AppInfo.current; its one button closes it and calls the
 * listener's goHome
 */
public final class InfoDialog extends Dialog {
	private final CloseListener listener;

	public InfoDialog(final Image bg, final Screen screen, final CloseListener listener, final boolean closeOnTimeout,
			final short[] text, final Image image, final int timeout, final short[] button) {
		// Not cancellable, so Dialog adds no left key and its timer always sends id 1, confirming
		// whatever closeOnTimeout is.
		super(bg, screen, closeOnTimeout, text, image, timeout, button, false);
		this.listener = listener;
	}

	protected Vector lines(final int width) {
		final Vector lines = super.lines(width);
		final AppInfo info = AppInfo.current;
		if (info != null) {
			// Facts are added in this order, and null ones are skipped.
			final String[] facts = { info.name, info.phone, info.url, info.mail };
			for (int i = 0; i < facts.length; i++) {
				if (facts[i] != null) lines.addElement(TextItem.textCodec.parseText(new StringBuffer(facts[i])));
			}
		}
		return lines;
	}

	protected void confirm() {
		listener.goHome();
	}
}
