package about.samatoos;

import sama.framework.app.Screen;

import unnamed.MenuItem;
import unnamed.RendererFactory;

/** The about page; its one command (also fire) goes on to the screen it was given */
public final class AboutScreen extends app.TextScreen {
	public AboutScreen(final Screen next) {
		super(RendererFactory.stringTable.getString(63), next, "/t/about.t");
	}

	protected void initItems() {
		// BACK shows the screen given, which here is the next one
		final MenuItem go = new MenuItem(BACK, RendererFactory.stringTable.getString(33));
		addCommand(go, 1);
		setDefaultCommand(go);
	}
}
