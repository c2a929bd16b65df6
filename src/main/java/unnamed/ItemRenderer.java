/*
 * Abstract strategy for drawing a Vector of items into a panel.
 */
package unnamed;

import java.util.Vector;

public abstract class ItemRenderer {
    public abstract void renderItems(Panel p, int y, int width, Vector items, boolean dirty);
}
