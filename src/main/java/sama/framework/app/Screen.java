package sama.framework.app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseItem;
import unnamed.BitmapFont;
import unnamed.FontRenderer;
import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.Rect;
import unnamed.RendererFactory;
import unnamed.SystemFont;

/**
 * Base of every screen: a title, a content area and the command bar, drawn on the shared canvas.
 * The first show builds the screen (init, then initItems); keys go to the command bar, then to
 * the default command (fire), then to the widgets list.
 */
public abstract class Screen {
	protected final ScreenManager screenManager = ScreenManager.instance;
	/** The list of rows or widgets in the content area; null until the first show */
	protected ItemList widgets;
	/** Copy of the screen for dialog backdrops; null in low memory */
	protected BackBuffer buffer;
	/** The shared canvas, made with the ScreenManager */
	protected static ScreenCanvas canvas;
	protected final CommandBar commandBar = new CommandBar();
	protected short[] title;
	protected int width;
	/** Renderer of the command bar labels */
	protected final BaseItem barRenderer = RendererFactory.create(0);

	private boolean initialized;
	private boolean active;

	/** Builds the content; called once, on the first show */
	protected void init() {
	}

	/** Adds the commands; called on the first show and by refreshItems */
	protected void initItems() {
	}

	public abstract void handleCommand(MenuItem item);

	/** Adds a command to side 0 (left soft key) or 1 (right soft key) */
	public final void addCommand(final MenuItem item, final int side) {
		commandBar.add(item, side);
	}

	/** The command fire runs */
	public final void setDefaultCommand(final MenuItem item) {
		commandBar.setDefault(item);
	}

	/** Removes the commands of the right soft key, where the selection-dependent ones go */
	public final void clearCommands() {
		commandBar.clear(1);
	}

	public final void removeAllCommands() {
		commandBar.clear(0);
		commandBar.clear(1);
		commandBar.setDefault(null);
	}

	/** Rebuilds the commands */
	public void refreshItems() {
		removeAllCommands();
		initItems();
	}

	public void onShow() {
		active = true;
		width = screenWidth();
		if (!initialized) {
			initialized = true;
			if (!Application.hasLowMemory && buffer == null) {
				buffer = new BackBuffer(this, getBounds());
			}
			init();
			initItems();
		}
		if (widgets != null) widgets.setGraphics(getScreenGraphics());
		paint();
	}

	/** Called when the command bar menu closes */
	public void onExit() {
		paint();
	}

	/** Called when another screen is shown instead of this one */
	public void onLeave() {
		active = false;
	}

	/** Stops taking keys until the screen is shown again */
	public void deactivate() {
		active = false;
	}

	public final Graphics getScreenGraphics() {
		return canvas.getGraphics();
	}

	public final int screenWidth() {
		return canvas.getWidth();
	}

	public final int screenHeight() {
		return canvas.getHeight();
	}

	/** Height of the title band */
	protected final int titleHeight() {
		return barRenderer.glyphHeight + 8;
	}

	/** The content area between the title and the command bar */
	public final Rect getBounds() {
		final int top = titleHeight();
		return new Rect(0, top, screenWidth(), screenHeight() - top - CommandBar.height(barRenderer));
	}

	public final void setBackground(final Image image) {
		canvas.background = image;
	}

	/** Draws the command bar and shows the screen */
	public final void showKeyboard() {
		commandBar.paint(getScreenGraphics(), screenWidth(), screenHeight(), barRenderer);
		canvas.flush();
	}

	/** Paints the whole screen and shows it */
	public void paint() {
		if (canvas == null) return;
		paintTo(null);
		canvas.flush();
	}

	/** Paints the screen into an image, or onto the canvas when image is null */
	public final void paintTo(final Image image) {
		if (canvas == null) return;
		final Graphics g = image == null ? getScreenGraphics() : image.getGraphics();
		g.setClip(0, 0, screenWidth(), screenHeight());
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenWidth(), screenHeight());
		paintTitle(g);
		if (widgets != null) {
			if (image != null) widgets.setGraphics(g);
			widgets.repaint();
			if (image != null) widgets.setGraphics(getScreenGraphics());
		}
		paintContent(g);
		commandBar.paint(g, screenWidth(), screenHeight(), barRenderer);
	}

	/** Draws what the screen holds besides its widgets */
	protected void paintContent(final Graphics g) {
	}

	/** Draws the title band, with the font FontConfig.mode selects */
	protected void paintTitle(final Graphics g) {
		g.setColor(0xdfe8d0);
		g.fillRect(0, 0, screenWidth(), titleHeight());
		if (title != null) {
			final FontRenderer font = FontConfig.mode == 1 ? BitmapFont.getInstance() : SystemFont.getInstance();
			font.drawTitle(g, 4, screenWidth() - 4, title);
		}
	}

	public boolean handleKey(final int keyCode, final boolean state) {
		if (!active) return false;
		if (commandBar.isOpen() || keyCode == -6 || keyCode == -7) {
			final boolean wasOpen = commandBar.isOpen();
			final MenuItem item = commandBar.press(keyCode);
			if (item != null) {
				handleCommand(item);
				if (ScreenManager.current() == this) paint();
			} else if (wasOpen && !commandBar.isOpen()) {
				onExit();
			} else {
				paint();
			}
			return true;
		}
		if (keyCode == -5 && commandBar.getDefaultCommand() != null) {
			handleCommand(commandBar.getDefaultCommand());
			return true;
		}
		if (widgets != null && widgets.handleKey(keyCode, state)) {
			refreshItems();
			showKeyboard();
			return true;
		}
		return false;
	}

	public boolean onPress(final int x, final int y) {
		return active && widgets != null && widgets.hit(x, y);
	}

	public boolean onDrag(final int x, final int y) {
		return active && widgets != null && widgets.drag(x, y);
	}

	public boolean onRelease(final int x, final int y) {
		if (!active) return false;
		if (y >= screenHeight() - CommandBar.height(barRenderer)) {
			return handleKey(x < screenWidth() / 2 ? -6 : -7, true);
		}
		if (widgets != null && widgets.release(x, y)) {
			refreshItems();
			showKeyboard();
			return true;
		}
		return false;
	}
}
