package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/** Keeps loaded images by path, for devices with memory to spare */
public final class ResourceCache {
	/** False once closed */
	public boolean ready = true;

	private final Hashtable images = new Hashtable();

	Image get(final String path) {
		return ready ? (Image) images.get(path) : null;
	}

	void put(final String path, final Image image) {
		if (ready) images.put(path, image);
	}

	/** Stops caching */
	public void close() {
		ready = false;
	}

	/** Drops what is cached */
	public void clear() {
		images.clear();
	}
}
