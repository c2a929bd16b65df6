package app;

import java.util.Vector;

import sama.framework.app.Screen;

import unnamed.MenuItem;
import unnamed.NoteEntry;
import unnamed.NoteStore;
import unnamed.Palette;
import unnamed.RendererFactory;

/**
 * Shows the text of the entry selected in a ContentScreen. Found ranges, given as {start, end}
 * pairs of character offsets, are filled with the highlight colour and the first is scrolled to;
 * the entry's notes are filled with a colour of their own. A note is added on the top line.
 */
public class ReaderScreen extends TextPageScreen {
	private static final int ADD_NOTE = 1;
	private static final int NOTES = 2;
	/** The caption of the soft key that opens the note commands */
	private static final int OPTIONS = 3;
	/** Fill of noted ranges */
	private static final int NOTE_COLOUR = 0xf0dc8c;

	public ContentScreen contentScreen;

	private final int[] positions;
	private final String text;

	public ReaderScreen(final ContentScreen contentScreen, final SearchScreen search, final int[] positions,
			final Screen back) {
		super(contentScreen.getContentBytes(), back);
		this.contentScreen = contentScreen;
		this.positions = positions;
		final StringBuffer content = contentScreen.readContent();
		text = content == null ? "" : content.toString();
		setText(content);
		refreshMarks(false);
		if (positions != null && positions.length > 0) scrollTo(lineOf(positions[0]));
	}

	protected void initItems() {
		super.initItems();
		addCommand(new MenuItem(OPTIONS, RendererFactory.stringTable.getString(12), "/gfx/op.bin"), 1);
		addCommand(new MenuItem(ADD_NOTE, RendererFactory.stringTable.getString(23)), 1);
		addCommand(new MenuItem(NOTES, RendererFactory.stringTable.getString(22)), 1);
	}

	public void handleCommand(final MenuItem item) {
		if (item.getId() == ADD_NOTE) {
			final int offset = lineOffset(top);
			final int end = offset + lineLength(top);
			NoteStore.getInstance().add(contentScreen.mode, contentScreen.getSectionId(), offset, end - offset,
					contentScreen.getTitle(), text.substring(offset, end));
			refreshMarks(false);
		} else if (item.getId() == NOTES) {
			screenManager.show(new ResultsScreen(this));
		} else {
			super.handleCommand(item);
		}
	}

	/** Scrolls to a range and fills it with the highlight colour, in place of an earlier one */
	public void highlight(final int offset, final int length) {
		refreshMarks(false);
		mark(offset, length, Palette.highlight);
		scrollTo(lineOf(offset));
		paint();
	}

	/** Marks the found ranges and the entry's notes afresh, dropping a highlight */
	public void refreshMarks(final boolean repaint) {
		marks.removeAllElements();
		for (int i = 0; positions != null && i + 1 < positions.length; i += 2) {
			mark(positions[i], positions[i + 1] - positions[i], Palette.highlight);
		}
		final Vector notes = NoteStore.getInstance().getEntries(contentScreen.mode, contentScreen.getSectionId());
		for (int i = 0; i < notes.size(); i++) {
			final NoteEntry note = (NoteEntry) notes.elementAt(i);
			mark(note.offset, note.length, NOTE_COLOUR);
		}
		if (repaint) paint();
	}
}
