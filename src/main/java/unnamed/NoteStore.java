package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The notes, one record each in the record store "notes": section, entry id, offset and length as
 * ints, then title and text.
 */
public final class NoteStore {
	private static NoteStore instance;

	public static NoteStore getInstance() {
		if (instance == null) instance = new NoteStore();
		return instance;
	}

	/** Saves a note and returns its id */
	public int add(final int section, final int itemIndex, final int offset, final int length, final String title,
			final String text) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(section);
			out.writeInt(itemIndex);
			out.writeInt(offset);
			out.writeInt(length);
			out.writeUTF(title);
			out.writeUTF(text);
			final byte[] data = bytes.toByteArray();
			final RecordStore store = RecordStore.openRecordStore("notes", true);
			final int id = store.addRecord(data, 0, data.length);
			store.closeRecordStore();
			return id;
		} catch (final Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * The notes of one entry of a section, in the order they were added; a section of -1 gives
	 * every note, newest first.
	 */
	public Vector getEntries(final int section, final int itemIndex) {
		final Vector entries = new Vector();
		try {
			final RecordStore store = RecordStore.openRecordStore("notes", true);
			final RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				final int id = records.nextRecordId();
				final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
				final NoteEntry entry = new NoteEntry();
				entry.id = id;
				entry.section = in.readInt();
				entry.itemIndex = in.readInt();
				entry.offset = in.readInt();
				entry.length = in.readInt();
				entry.title = in.readUTF();
				entry.text = in.readUTF();
				if (section == -1 || (entry.section == section && entry.itemIndex == itemIndex)) {
					int at = 0;
					while (at < entries.size() && (((NoteEntry) entries.elementAt(at)).id < id) == (section != -1)) at++;
					entries.insertElementAt(entry, at);
				}
			}
			records.destroy();
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return entries;
	}

	/** Deletes the note with the given id; kind and section name what it belongs to */
	public void delete(final int kind, final int section, final int id) {
		try {
			final RecordStore store = RecordStore.openRecordStore("notes", true);
			store.deleteRecord(id);
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
