package unnamed;

/** Something placed on the screen */
public class HasBounds {
	public Rect bounds;
}
