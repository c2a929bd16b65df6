package sama.framework.app;

/** Title font choice: 1 draws titles with the bitmap font, any other value with the system font */
public final class FontConfig {
	public static int mode;
}
