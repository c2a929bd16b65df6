package app;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import sama.framework.app.Screen;

import unnamed.Item;
import unnamed.RendererFactory;

/**
 * A text page read from a data file of one record; Back returns to the owner. The section menu's
 * text, and the base of the help, details, about, credits and glossary meaning pages.
 */
public class TextScreen extends TextPageScreen {
	public TextScreen(final Screen owner) {
		this(RendererFactory.stringTable.getString(61), owner, "/t/text.t");
	}

	public TextScreen(final short[] title, final Screen back, final String file) {
		super(title, back);
		setText((StringBuffer) read(file).elementAt(0));
	}

	/** The records of a data file, read until its end */
	static Vector read(final String file) {
		final Vector records = new Vector();
		final DataInputStream in = new DataInputStream(TextScreen.class.getResourceAsStream(file));
		try {
			try {
				while (true) records.addElement(Item.readRecord(in));
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// EOFException: the end of the file
		}
		return records;
	}
}
