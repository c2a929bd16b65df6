package sama.framework.app;

/** Screen facts set when the canvas is first made */
public final class ScreenInfo {
	/** 1 on screens narrower than 240 pixels, 2 on wider ones */
	public static int scale = 1;
}
