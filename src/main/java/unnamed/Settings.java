/*
 * Loads three settings from one record on first use and writes all three back after any setter
 * changes one. Each setter saves at once, so no separate save call is needed. Any store error is
 * printed and dropped, leaving the values in memory as they were.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The stored settings: state (0 Latin, 1 Persian, 2 wide screen), text size 0 to 2 and display
 * mode 1 or 2, kept as three ints in record 1 of the record store "settings".
 */
public final class Settings {
	private static Settings instance;

	public int state;
	private int textSize = 1;
	private int displayMode = 1;

	/**
	 * On an empty store, or when reading fails, the defaults stay: state 0, text size 1, display
	 * mode 1.
	 */
	private Settings() {
		try {
			final RecordStore store = RecordStore.openRecordStore("settings", true);
			if (store.getNumRecords() > 0) {
				// The ints are read in the order save writes them, so both methods must change
				// together.
				final DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				state = in.readInt();
				textSize = in.readInt();
				displayMode = in.readInt();
			}
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static Settings getInstance() {
		if (instance == null) instance = new Settings();
		return instance;
	}

	public int getState() {
		return state;
	}

	public void setState(final int state) {
		this.state = state;
		save();
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(final int textSize) {
		this.textSize = textSize;
		save();
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(final int displayMode) {
		this.displayMode = displayMode;
		save();
	}

	private void save() {
		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(state);
			out.writeInt(textSize);
			out.writeInt(displayMode);
			final byte[] data = bytes.toByteArray();
			final RecordStore store = RecordStore.openRecordStore("settings", true);
			// Record 1 is overwritten once it exists; otherwise the first record is added, which
			// in a new store gets id 1, the id the constructor reads.
			if (store.getNumRecords() > 0) store.setRecord(1, data, 0, data.length);
			else store.addRecord(data, 0, data.length);
			store.closeRecordStore();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
