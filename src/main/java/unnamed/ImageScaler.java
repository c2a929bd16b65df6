/*
 * Widens an image for a width by copying its pixels into a new ARGB image, with transparency kept,
 * column by column.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** Stretches an image to a width, keeping its left and right edge columns as they are */
public final class ImageScaler {
	public static Image scale(final int width, final Image src, final int left, final int right) {
		final int w = src.getWidth();
		final int h = src.getHeight();
		final int[] in = new int[w * h];
		src.getRGB(in, 0, w, 0, 0, w, h);
		final int[] out = new int[width * h];
		final int middle = Math.max(1, w - left - right);
		final int stretched = Math.max(1, width - left - right);
		for (int x = 0; x < width; x++) {
			final int sx;
			if (x < left) sx = x;
			else if (x >= width - right) sx = w - (width - x);
			else sx = left + (x - left) * middle / stretched;
			for (int y = 0; y < h; y++) out[y * width + x] = in[y * w + Math.min(w - 1, Math.max(0, sx))];
		}
		return Image.createRGBImage(out, width, h, true);
	}
}
