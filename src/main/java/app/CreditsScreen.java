package app;

import sama.framework.app.Screen;

import unnamed.RendererFactory;

/** The credits; Back returns to the owner */
public final class CreditsScreen extends TextScreen {
	public CreditsScreen(final Screen owner) {
		super(RendererFactory.stringTable.getString(64), owner, "/t/credits.t");
	}
}
