package app;

/** The details text of section n (resource names its title); Back returns home */
public final class DetailsScreen extends TextScreen {
	public DetailsScreen(final String resource, final int n) {
		super(HomeScreen.getScriptFor(resource), HomeScreen.getInstance(), "/t/d" + n + ".t");
	}
}
