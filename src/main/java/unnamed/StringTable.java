package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The program's strings as shape codes, read from /s.dat: a count, then for each string its
 * length and its codes, all as shorts.
 */
public final class StringTable {
	private final short[][] strings;

	StringTable(final String path) {
		short[][] table = new short[0][];
		try {
			final DataInputStream in = new DataInputStream(StringTable.class.getResourceAsStream(path));
			table = new short[in.readShort()][];
			for (int i = 0; i < table.length; i++) {
				table[i] = new short[in.readShort()];
				for (int j = 0; j < table[i].length; j++) table[i][j] = in.readShort();
			}
			in.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		strings = table;
	}

	public short[] getString(final int n) {
		return strings[n];
	}
}
