package unnamed;

/** Colours shared by the widgets */
public final class Palette {
	/** Selected rows, values and found text */
	public static int highlight = 0xc8daf0;
}
