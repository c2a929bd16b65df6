/*
 * Keeps bookmarks in the record store "bookmarks", one record per add: a UTF resource, an int id
 * and a UTF title. getAll reads each record back as {resource, Integer id, title, Integer record
 * id} and orders them by record id. Each call opens and closes the store itself; exceptions are
 * printed and swallowed, so getAll then returns what it had read so far.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The bookmarks, one record each in the record store "bookmarks": the resource, the entry id and
 * the entry title. getAll gives them as {resource, Integer id, title} arrays, oldest first.
 */
public final class BookmarkStore {
	private static BookmarkStore instance;

	public static BookmarkStore getInstance() {
		if (instance == null) instance = new BookmarkStore();
		return instance;
	}

	public void add(final String resource, final int id, final String title) {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(resource);
			out.writeInt(id);
			// writeUTF cannot take null, so a missing title is stored, and later read back, as an
			// empty string.
			out.writeUTF(title == null ? "" : title);
			final byte[] data = bytes.toByteArray();
			final RecordStore store = RecordStore.openRecordStore("bookmarks", true);
			store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public Vector getAll() {
		final Vector all = new Vector();
		try {
			final RecordStore store = RecordStore.openRecordStore("bookmarks", true);
			final RecordEnumeration records = store.enumerateRecords(null, null, false);
			while (records.hasNextElement()) {
				final int recordId = records.nextRecordId();
				final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
				final Object[] mark = { in.readUTF(), new Integer(in.readInt()), in.readUTF(), new Integer(recordId) };
				// Insertion by record id, because the enumeration has no set order: ids met as 3,
				// 1, 2 end as 1, 2, 3.
				int at = 0;
				while (at < all.size() && ((Integer) ((Object[]) all.elementAt(at))[3]).intValue() < recordId) at++;
				all.insertElementAt(mark, at);
			}
			records.destroy();
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return all;
	}
}
