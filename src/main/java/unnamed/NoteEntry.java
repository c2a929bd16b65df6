package unnamed;

/** A saved note: the text range it marks in one entry of one section, and what it says */
public final class NoteEntry {
	/** Record id in the note store */
	public int id;
	/** The ContentScreen mode of the section */
	public int section;
	/** Id of the entry in that section */
	public int itemIndex;
	/** Where the range starts in the entry's text */
	public int offset;
	public int length;
	/** Title of the entry */
	public String title;
	/** The noted text */
	public String text;
}
