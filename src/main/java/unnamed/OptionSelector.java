/*
 * A widget that cycles through a fixed list of text options, drawn as a selector bar with the
 * current choice centred and, when shown as a carousel, its neighbours and an arrow. The
 * constructor copies the options and records each one's measured width. initLayout must run before
 * painting or pointer handling, because it sets the selector width, positions and scaled images
 * that they read. Key codes -3 and -4 move the selection with wraparound, refresh the caption and
 * screen, and notify the listener. Pointer presses inside the selector are mapped onto those key
 * codes. Scaled images are held in static fields, so every instance shares them.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.ResourceLocator;
import sama.framework.app.ScreenManager;

public final class OptionSelector extends WidgetBase {
    private int selectedIndex;
    private Vector options;
    private Vector optionWidths;
    private int arrowOffset;
    private static Image arrowImage;
    private static String loadedPath;
    private final Image backgroundImage;
    private boolean enabled;
    private int iconSpace;
    private int arrowX;
    /**
     * Scaled selector images keyed by width, so selectors of the same width decode and scale the
     * source only once.
     */
    private static Hashtable scaledCache;
    private static final int defaultRendererType = 0;
    private static final int arrowColor = 0x30506a;

    public OptionSelector(GameContext gameContext, String iconPath, short[] title, Vector options, int selectedIndex, Image backgroundImage) {
        super(title);

        this.selectedIndex = 0;
        enabled = true;
        rightToLeftHint = rightToLeft;
        this.gameContext = gameContext;
        this.selectedIndex = selectedIndex;
        this.backgroundImage = backgroundImage;

        // The renderer is needed here to measure each option's width.
        if (baseItem == null) {
            baseItem = createBaseItem();
        }

        this.options = new Vector();
        this.optionWidths = new Vector();

        // The options go into a new Vector, so later additions or removals in the caller's Vector
        // do not affect this selector; each width is stored at the same index as its option.
        for (int i = 0; i < options.size(); i++) {
            this.options.addElement(options.elementAt(i));
            this.optionWidths.addElement(new Integer(baseItem.measureShapes((short[])options.elementAt(i))));
        }

        if (iconPath != null) {
            // On low memory the icon is not loaded, so layout and paint reserve no room for it.
            if (!Application.hasLowMemory) {
                iconImage = ImageUtil.load(iconPath);
            }
        }
    }

    public final void initLayout(int x, int maxWidth) {
        dirty = false;

        bounds = new Rect(x, 0, maxWidth, GameContext.screenHeight);
        selectorWidth = 0;

        for (int i = 0; i < options.size(); i++) {
            int w = ((Integer)optionWidths.elementAt(i)).intValue();

            if (w > selectorWidth) {
                selectorWidth = w;
            }
        }
        // Room kept free for the icon plus 12 pixels; for example, a 20-pixel icon reserves 32.
        int reservedWidth = (iconImage == null ? 0 : iconImage.getWidth()) + 12;

        // The neighbours are pulled 40 pixels inward only when the widest option fits; otherwise
        // they sit at the selector's edges.
        if (selectorWidth > bounds.width - reservedWidth) {
            selectorWidth = bounds.width - reservedWidth;
            arrowOffset = 0;
        } else {
            arrowOffset = 40;
        }
        selectorWidth = bounds.width - reservedWidth;
        Image originalSelector;
        // Images are prepared only outside low-memory mode; in that mode paintCarousel draws its
        // arrows with primitives instead.
        if (!Application.hasLowMemory) {
            if (scaledCache == null) {
                scaledCache = new Hashtable();
            }
            scaledSelector = (Image)scaledCache.get(new Integer(selectorWidth));

            if (scaledSelector == null) {
                originalSelector = ImageUtil.decode(selectorData);
                scaledSelector = ImageScaler.scale(selectorWidth, originalSelector, 10, 10);
                scaledCache.put(new Integer(selectorWidth), scaledSelector);
            }
            selectorHeight = scaledSelector.getHeight();
            // The arrow is decoded and scaled only once per process, and loadedPath keeps the
            // resolved resource path.
            if (arrowImage == null) {
                Image originalArrow = ImageUtil.decode(loadedPath = ResourceLocator.resolve("/gfx/fr.bin"));
                arrowImage = ImageScaler.scale(selectorWidth, originalArrow, originalArrow.getWidth() / 2 - 5, originalArrow.getWidth() / 2 - 5);
            }
        }
        updateLayout();
        // The selector ends at arrowX, which sits iconSpace minus 3 pixels in from the right edge
        // of bounds.
        iconSpace = iconImage == null ? 9 : 9 + iconImage.getWidth();
        arrowX = bounds.right() - iconSpace + 3;
        selectorX = arrowX - selectorWidth;
    }

    protected final void setActive(boolean active) {

    }

    protected final void paintCarousel(Graphics g1) {
        Rect r;
        if (backgroundImage != null) {
            r = new Rect(selectorX, itemY, selectorWidth, selectorHeight);
            int x = r.x;
            int w = r.width;
            int y = r.y;
            int h = r.height;
            // keep the source region inside the image
            if (x < 0) {
                w += x;
                x = 0;
            }
            if (y < 0) {
                h += y;
                y = 0;
            }
            // The background is copied at the same position it is taken from.
            g1.drawRegion(backgroundImage, x, y, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
        }

        paintBackground(g1);

        BaseItem renderer;
        
        if (Application.hasLowMemory) {
            // In low-memory mode, a factory renderer stands in if no base item exists.
            renderer = baseItem == null ? RendererFactory.create(defaultRendererType) : baseItem;

            g1.setColor(GameContext.defaultColor);
        } else {
            renderer = baseItem;

            g1.setColor(Palette.highlight);
        }
        renderer.drawCentered(g1, itemY, selectorX + selectorWidth / 2, (short[])options.elementAt(selectedIndex));

        if (Application.hasLowMemory) {
            // Two arrows are drawn 10 pixels inside each end of the selector, centred on the item
            // height.
            r = new Rect(arrowX - selectorWidth, itemY, selectorWidth, itemHeight);

            ImageUtil.drawArrowLeft(g1, r.x + 10, r.y + r.height / 2, 5, arrowColor);
            ImageUtil.drawArrowRight(g1, r.right() - 10, r.y + r.height / 2, 5, arrowColor);
        } else {
            ClipPainter clipStore = new ClipPainter(g1);
            // The clip keeps the neighbour entries from spilling outside the selector.
            clipStore.setClip(selectorX, itemY, selectorWidth, bounds.height);

            // With two options both neighbours would be the same entry, so they are drawn only
            // from three up: the next one ends arrowOffset in from the left, the previous one
            // starts arrowOffset in from the right.
            if (options.size() > 2) {
                // The indexes wrap around; with four options and selectedIndex 3, the next entry
                // is 0 and the previous one is 2.
                renderer.drawRightAligned(g1, itemY, selectorX + arrowOffset, (short[])options.elementAt((selectedIndex + 1 == options.size() ? 0 : selectedIndex + 1)));
                renderer.drawLeftAligned(g1, itemY, arrowX - arrowOffset, (short[])options.elementAt((selectedIndex - 1 < 0 ? options.size() - 1 : selectedIndex - 1)));
            }
            clipStore.restore();
            // The arrow's right edge is aligned with arrowX.
            g1.drawImage(arrowImage, arrowX, itemY, Graphics.TOP | Graphics.RIGHT);
        }
    }

    /**
     * Painting holds lock so that it does not interleave with other code synchronized on the same
     * lock.
     */
    public final void paint(Graphics g1) {
        synchronized (lock) {
            if (iconImage != null) {
                if (rightToLeft) {
                    g1.drawImage(iconImage, iconImage.getWidth() + 3, bounds.y + 3, Graphics.TOP | Graphics.RIGHT);
                } else {
                    g1.drawImage(iconImage, bounds.x + bounds.width - 3, bounds.y + 3, Graphics.TOP | Graphics.RIGHT);
                }
            }
            // If no shared renderer is set, a new one is created on every paint.
            BaseItem renderer = sharedRenderer == null ? RendererFactory.create(rendererType) : sharedRenderer;

            if (caption != null) {

                // In left-to-right layout the caption is right-aligned just left of the icon
                // space; otherwise it starts 6 pixels past the icon.
                if (!rightToLeftHint && !rightToLeft) {
                    renderer.drawRightAligned(g1, bounds.y + 3, bounds.x + bounds.width - iconSpace, caption);
                } else {
                    renderer.drawLeftAligned(g1, bounds.y + 3, (iconImage == null ? 0 : iconImage.getWidth()) + 6, caption);
                }
            }
            // The full carousel is drawn when suppressItems is set or isOpen() reports true;
            // otherwise only the current option is drawn against the inner edge of the selector.
            if (suppressItems || isOpen()) {

                paintCarousel(g1);
            } else if (rightToLeft) {
                renderer.drawLeftAligned(g1, itemY, selectorX + 3, (short[])options.elementAt(selectedIndex));
            } else {
                renderer.drawRightAligned(g1, itemY, arrowX - 3, (short[])options.elementAt(selectedIndex));
            }
        }
    }

    /**
     * The x positions are shifted by xAdj only for this paint and then restored, while bounds.y
     * and the derived itemY keep their new values.
     */
    public final void paintAt(Graphics g1, int y, int xAdj) {
        bounds.y = y;
        itemY = bounds.y + 3 + baseItem.topPadding;
        bounds.x -= xAdj;
        arrowX -= xAdj;
        selectorX -= xAdj;
        paint(g1);
        bounds.x += xAdj;
        arrowX += xAdj;
        selectorX += xAdj;
    }

    public final void run() {
    }

    /**
     * Returns false when disabled or for any other key, leaving the key to the caller.
     */
    public final boolean handleKey(int keyCode, boolean notify_if_changed) {
        if (!enabled) {
            return false;
        }
        switch (keyCode) {
            case -3: 
                selectedIndex = (selectedIndex + 1) % options.size();
                // ScreenManager supplies the caption first, and the game context's caption
                // replaces it when a context exists.
                setCaption(ScreenManager.currentCaption());

                if (gameContext != null) {
                    setCaption(gameContext.getCurrentCaption());
                }
                ScreenManager.refresh();

                if (listener != null) {
                    listener.notifyChanged();
                }
                return true;
            case -4: 
                // Java's remainder keeps the sign, so stepping back from 0 with three options
                // gives -1, which is corrected to 2.
                selectedIndex = (selectedIndex - 1) % options.size();

                if (selectedIndex < 0) {
                    selectedIndex += options.size();
                }
                setCaption(ScreenManager.currentCaption());

                if (gameContext != null) {
                    setCaption(gameContext.getCurrentCaption());
                }
                ScreenManager.refresh();

                if (listener != null) {
                    listener.notifyChanged();
                }
                return true;
        }
        return false;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final boolean handlePointerPressed(int x, int y) {
        // The base class gets the first chance to consume the press.
        if (super.onPointerPressed(x, y)) {
            return true;
        }
        Rect r = new Rect(selectorX, itemY, selectorWidth, selectorHeight);

        if (r.contains(x, y)) {
            // A press on the right half steps back, and one on the left half advances, matching
            // the sides where the previous and next entries are drawn.
            if (x > r.x + r.width / 2) {
                handleKey(-4, false);
            } else {
                handleKey(-3, false);
            }
            return true;
        }
        return false;
    }
}
