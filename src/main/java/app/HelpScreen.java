package app;

import unnamed.RendererFactory;

/** The help text; Back returns home */
public final class HelpScreen extends TextScreen {
	public HelpScreen() {
		super(RendererFactory.stringTable.getString(22), HomeScreen.getInstance(), "/t/help.t");
	}
}
