package unnamed;

/** A text already turned into shape codes, read one shape at a time */
public final class TextSource {
	private final short[] shapes;

	public TextSource(final short[] shapes) {
		this.shapes = shapes;
	}

	/** The shape at index; past either end a run marker (-5), so no scan runs off the text */
	public short shapeAt(final int index) {
		return index < 0 || index >= shapes.length ? -5 : shapes[index];
	}
}
