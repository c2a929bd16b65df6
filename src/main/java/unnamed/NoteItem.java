package unnamed;

/** A row of a note: its title, then its text */
public final class NoteItem extends TextItem {
	private final String text;

	public NoteItem(final int index, final String title, final String text) {
		super(index, title);
		this.text = text;
	}

	public short[] getLabel() {
		if (label == null) label = textCodec.parseText(new StringBuffer(title).append(": ").append(text));
		return label;
	}
}
