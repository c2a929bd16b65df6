package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;

/** Loads images and draws the selector arrows */
public final class ImageUtil {
	/** Loads an image resource, through the resource cache when there is one; null if missing */
	public static Image load(final String path) {
		final ResourceCache cache = Application.resourceCache;
		Image image = cache == null ? null : cache.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
			} catch (final IOException e) {
				return null;
			}
			if (cache != null) cache.put(path, image);
		}
		return image;
	}

	/** Decodes an image kept in a resource of another name (a .bin holding PNG bytes) */
	public static Image decode(final String path) {
		try {
			final InputStream in = ImageUtil.class.getResourceAsStream(path);
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final byte[] chunk = new byte[512];
			int n;
			while ((n = in.read(chunk)) > 0) bytes.write(chunk, 0, n);
			in.close();
			final byte[] data = bytes.toByteArray();
			return Image.createImage(data, 0, data.length);
		} catch (final Exception e) {
			return null;
		}
	}

	/** A filled triangle of the given size pointing left, its tip at x */
	public static void drawArrowLeft(final Graphics g, final int x, final int y, final int size, final int color) {
		g.setColor(color);
		g.fillTriangle(x, y, x + size, y - size, x + size, y + size);
	}

	/** A filled triangle of the given size pointing right, its tip at x */
	public static void drawArrowRight(final Graphics g, final int x, final int y, final int size, final int color) {
		g.setColor(color);
		g.fillTriangle(x, y, x - size, y - size, x - size, y + size);
	}
}
