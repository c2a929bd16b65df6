package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A widget of a form: a caption line, then a value box under it. As a text field it edits a
 * StringBuffer: typed characters are added, BackSpace (-8) takes the last one away.
 */
public class WidgetBase extends Item {
	/** Told when the value changes */
	public interface ChangeListener {
		void notifyChanged();
	}

	public short[] caption;
	public GameContext gameContext;
	public ChangeListener listener;

	protected final Object lock = new Object();
	/** Shows the open look even when not focused */
	protected boolean suppressItems;
	/** Whether the form reads right to left */
	protected boolean rightToLeft = true;
	protected boolean rightToLeftHint;
	protected Image iconImage;
	/** Top of the value box */
	protected int itemY;
	protected int itemHeight;
	protected int selectorX;
	protected int selectorWidth;
	protected int selectorHeight;
	/** The value box image, stretched to selectorWidth; a plain box when null */
	protected Image scaledSelector;
	/** Resource of the value box image */
	protected String selectorData = "/gfx/sel.bin";
	/** RendererFactory type of the caption renderer */
	protected int rendererType;
	/** The caption renderer all widgets share */
	protected static BaseItem sharedRenderer;

	private StringBuffer text;
	private Image background;

	public WidgetBase(final short[] caption) {
		this.caption = caption;
	}

	/** A text field */
	public WidgetBase(final GameContext gameContext, final Image icon, final short[] label, final StringBuffer text,
			final Image background) {
		this(label);
		this.gameContext = gameContext;
		iconImage = icon;
		this.text = text;
		this.background = background;
		baseItem = createBaseItem();
	}

	public final void setCaption(final short[] caption) {
		this.caption = caption;
	}

	public final StringBuffer getText() {
		return text;
	}

	public final int getHeight() {
		return height;
	}

	protected final BaseItem createBaseItem() {
		if (sharedRenderer == null) sharedRenderer = RendererFactory.create(rendererType);
		return sharedRenderer;
	}

	/** Focused in a form that is not paused */
	public final boolean isOpen() {
		return gameContext != null && gameContext.getFocused() == this && !gameContext.paused;
	}

	public final void layout() {
		updateLayout();
	}

	/** Sets the heights: the caption line, then the value box */
	protected final void updateLayout() {
		itemHeight = Math.max(baseItem.glyphHeight, selectorHeight) + 4;
		height = 3 + baseItem.topPadding + itemHeight + 3;
	}

	public void initLayout(final int x, final int maxWidth) {
		dirty = false;
		bounds = new Rect(x, 0, maxWidth, height);
		selectorX = x + GameContext.margin;
		selectorWidth = maxWidth - 2 * GameContext.margin;
	}

	public void paintAt(final Graphics g, final int y, final int xAdj) {
		bounds.y = y;
		itemY = y + 3 + baseItem.topPadding;
		paint(g);
	}

	public void paint(final Graphics g) {
		if (background != null) {
			g.drawRegion(background, bounds.x, bounds.y, bounds.width, height, 0, bounds.x, bounds.y, Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(GameContext.defaultColor);
		if (caption != null) baseItem.drawShapes(g, bounds.y + 3, bounds.right() - GameContext.margin, caption);
		paintBackground(g);
		g.setColor(GameContext.defaultColor);
		final int w = baseItem.drawShapes(g, itemY + 2, selectorX + selectorWidth - 3, TextItem.textCodec.parseText(text));
		if (isOpen()) {
			final int caret = selectorX + selectorWidth - 4 - w;
			g.drawLine(caret, itemY + 2, caret, itemY + itemHeight - 3);
		}
	}

	/** Draws the value box */
	protected final void paintBackground(final Graphics g) {
		if (scaledSelector != null) {
			g.drawImage(scaledSelector, selectorX, itemY, Graphics.TOP | Graphics.LEFT);
		} else {
			g.setColor(0xffffff);
			g.fillRect(selectorX, itemY, selectorWidth, itemHeight);
			g.setColor(0x30506a);
			g.drawRect(selectorX, itemY, selectorWidth - 1, itemHeight - 1);
		}
	}

	public boolean handleKey(final int keyCode, final boolean state) {
		if (text == null) return false;
		if (keyCode == -8) {
			if (text.length() > 0) text.setLength(text.length() - 1);
			return true;
		}
		if (keyCode > 0) {
			text.append((char) keyCode);
			return true;
		}
		return false;
	}

	/** A tap on the caption line is used up, so only taps on the value act */
	public final boolean onPointerPressed(final int x, final int y) {
		return y < itemY;
	}
}
