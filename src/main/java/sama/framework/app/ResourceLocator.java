package sama.framework.app;

/** Finds the art that fits the screen scale */
public final class ResourceLocator {
	/**
	 * Returns "/x2" + path at scale 2 where such a resource exists, and path otherwise.
	 */
	public static String resolve(final String path) {
		if (ScreenInfo.scale == 2 && ResourceLocator.class.getResourceAsStream("/x2" + path) != null) {
			return "/x2" + path;
		}
		return path;
	}
}
