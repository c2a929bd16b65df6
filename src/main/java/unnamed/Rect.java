package unnamed;

/**
 * A rectangle. x, y, width and height place it; top and bottom bound the part of it that lists
 * and forms use, and start as its top and bottom edges.
 */
public final class Rect {
	public int x;
	public int y;
	public int width;
	public int height;
	public int top;
	public int bottom;

	public Rect(final int x, final int y, final int width, final int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		top = y;
		bottom = y + height;
	}

	public Rect(final Rect r) {
		this(r.x, r.y, r.width, r.height);
		top = r.top;
		bottom = r.bottom;
	}

	public int right() {
		return x + width;
	}

	public boolean contains(final int px, final int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
