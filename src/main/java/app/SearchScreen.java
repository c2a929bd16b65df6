package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.Screen;
import sama.framework.app.ScreenInfo;

import unnamed.BaseItem;
import unnamed.SearchTask;
import unnamed.GameContext;
import unnamed.ItemList;
import unnamed.WidgetBase;
import unnamed.TextItem;
import unnamed.SimpleContext;
import unnamed.FormScreenBase;
import unnamed.RendererFactory;
import unnamed.ResultList;
import unnamed.Rect;
import unnamed.MenuItem;

/**
 * Search Screen Class 
 */
public final class SearchScreen extends FormScreenBase {
	
	/**
	 * Creates Search Screen Class 
	 */
	public SearchScreen(final Screen prev) {
		super(RendererFactory.stringTable.getString(38), true);
		this.results = new Vector();
		this.backScreen = prev;
		// Auto layout is off because createEditor sizes the editor bounds itself.
		this.autoLayout = false;
	}

	/** Function that Creates Editor of Search Box  */
	protected final void createEditor() {

		// The shared resource cache is closed and cleared before a new editor is built.
		if (Application.resourceCache != null) {
			Application.resourceCache.close();
			Application.resourceCache.clear();
		}

		final Image bg;

		bg = (buffer == null ? null : buffer.image);

		// Low memory draws straight to the screen through a SimpleContext. Otherwise a GameContext
		// draws through the canvas and buffer.
		if (Application.hasLowMemory) {
			this.editor = new SimpleContext(getScreenGraphics(), new Rect(getBounds()));
		} else {
			this.editor = new GameContext((buffer == null ? getScreenGraphics() : canvas.getGraphics()),
					new Rect(getBounds()), bg, buffer.clip);
		}

		searchField = new WidgetBase(this.editor, null, RendererFactory.stringTable
				.getString(41), new StringBuffer(), bg);
		searchField.layout();
		this.editor.addItem(searchField);

		this.editor.bounds.bottom = (searchField.getHeight() + 30 * ScreenInfo.scale);

		this.editor.resume();

		// The result list is created inside createEditor, so paintContent and onShow can use it
		// once the editor exists.
		createResultList();
	}

	protected final void initItems() {
		removeAllCommands();

		addCommand(new MenuItem(SearchScreen.BTN_BACK, RendererFactory.stringTable.getString(13)), 0);

		searchItem = new MenuItem(SearchScreen.BTN_SEARCH, RendererFactory.stringTable.getString(33));
		hintItem = new MenuItem(SearchScreen.BTN_EDIT, RendererFactory.stringTable.getString(38));
		addCommand(new MenuItem(SearchScreen.BTN_MENU, RendererFactory.stringTable.getString(12)), 1);

		// The default command depends on whether results exist. With results, it opens the
		// selected one. Without results, it edits the query.
		if ((resultList != null) && (resultList.size() > 0)) {
			// Show the button that opens a result
			addCommand(searchItem, 1);
			// Make that button default, not hint
			setDefaultCommand(searchItem);
		} else {
			// Show hint as the default command
			setDefaultCommand(hintItem);
		}
		
		addCommand(hintItem, 1);
	}

	private void createResultList() {
		final BaseItem proto;

		// Scale 1 uses compact rows and larger scales use full rows.
		if (ScreenInfo.scale == 1) {
			proto = RendererFactory.createCompactItem();
		} else {
			proto = RendererFactory.createFullItem();
		}

		// This works on a copy, so placing it under the editor and insetting the bottom by the
		// margin leaves the screen bounds unchanged.
		final Rect listBounds = new Rect(getBounds());
		listBounds.top = editor.bounds.bottom + GameContext.margin;
		listBounds.bottom -= GameContext.margin;

		if (Application.hasLowMemory) {
			// Draw the result list directly on the screen
			resultList = new ResultList(getScreenGraphics(), listBounds, proto);
			resultList.setMode(1);
		} else {
			// Build the result list view through the buffer
			resultList = new ItemList(canvas.getGraphics(), listBounds, proto,
					buffer.image, buffer.region, buffer.offset);
			resultList.setMode(1);
		}

		// The list starts paused so that the editor holds focus.
		resultList.pause();
	}

	protected final void paintContent(final Graphics g) {
		if (editor == null)
			createEditor();
		editor.repaint();
		resultList.repaint();
	}

	/**
	 * Handles Menus Commands
	 */
	public final void handleCommand(final MenuItem item) {
		switch (item.getId()) {
			
		case BTN_SEARCH: {
			// active is false while a search thread runs, so these commands are ignored until
			// onRestart.
			if (!active) return;
			
			if (resultList.size() == 0) return;
			
			resultList.pause();
			// Each result item's id equals its index in results, because addResult assigns
			// results.size() - 1.
			final SearchResult result = (SearchResult) results.elementAt(resultList.selectedItem().id);
			pauseViews();
			onLeave();
			
			// Open the content at the position of the result
			searchTask.contentScreen.selectIndex(result.index);
			final SearchResultScreen resultScreen = new SearchResultScreen(searchTask.contentScreen, this, result.positions, this);
			screenManager.show(resultScreen);
			return;
		}
			
		case BTN_EDIT:
			if (!active) return;
			
			// An empty query does not start a search. It only gives focus back to the editor.
			if (searchField.getText().length() == 0) {
				editor.resume();
				return;
			}
			
			removeAllCommands();
			// Display status
			final short[] status;
			
			status = RendererFactory.stringTable.getString(40);
			removeAllCommands();
			// During a search the only command is Cancel, labelled with the status string.
			addCommand(new MenuItem(SearchScreen.BTN_CANCEL, status), 1);
			
			commandBar.hide();
			resetState();
			clearSearch();
			
			// Reset the results
			resultsFull = false;
			// Old results are dropped and a fresh list is built, so no entries from the previous
			// query remain.
			results.removeAllElements();
			
			createResultList();
			resultList.repaint();
			
			
			// Deactivate for now
			active = false;
			
			// Pause the search field
			editor.pause();
			
			// Create the search Thread
			searchTask = new SearchTask(this, searchField.getText().toString());
			// Start the thread
			new Thread(searchTask).start();
			return;
			
		case BTN_BACK:
			if (!active) return;
			
			pauseViews();
			screenManager.show(backScreen);
			return;
			
		case BTN_CANCEL:
			// This sets the same flag that reaching MAX_RESULTS sets. active stays false.
			resultsFull = true;
			break;
			
		default:
			break;
		}
	}

	
	/**
	 * Pauses the editor and the result list
	 */
	public final void pauseViews() {
		editor.pause();
		resultList.pause();
		
	}

	
	public final void refreshItems() {
		pauseViews();
		super.refreshItems();
	}

	

	/**
	 * OnExit
	 */
	public final void onExit() {
		super.onExit();
		
		// Calling onShow resumes the editor and pauses the result list after the exit.
		onShow();
	}

	
	/** Function that Handles Key Pressed */
	public final boolean handleKey(int key, boolean press) {
		if (super.handleKey(key, press)) {
			return true;
		}
		
		if (!active) {
			return false;
		}
		
		
		
		// Keys -1 and -2 go to the result list first. Every other key, and any of these the list
		// does not consume, goes to the editor.
		if( (key == -1 || key == -2) && resultList.handleKey(key, press) ) {
			showKeyboard();
			return true;
		}
		
		return editor.handleKey(key, press);
		
	}

	/**
	 * Add Result to Results
	 */
	public final void addResult(int index, int[] positions, StringBuffer li) {
		results.addElement(new SearchResult(this, index, positions));
		
		// For example, li "abc" becomes ". . abc . .".
		String itemText = ". . " + li + " . .";
		
		resultList.addItem(new TextItem(results.size() - 1, null, null, itemText));
		
		resultList.setGraphics( getScreenGraphics() );
		if ( !Application.hasLowMemory ) {
			// The screen graphics set above are replaced by canvas graphics when memory allows.
			resultList.setGraphics( canvas.getGraphics() );
		}
		
		// The result that brings the list to 110 sets the flag.
		if (resultList.size() == MAX_RESULTS) {
			resultsFull = true;
		}
		
		// Make sure the result count is correct
		
		updateResultCount();

	}

	/** Function that Handles Restart Event  */
	public final void onRestart() {
		
		onShow();
		
		// This re-enables the commands that were blocked while the search ran.
		active = true;
		resultsFull = false;
		initItems();

		// Clears the selection and itemlist
		resetState();
		
		if (resultList.size() == 0) {
			if (!Application.hasLowMemory) paintContent(canvas.getGraphics());
			showKeyboard();
		}

		showKeyboard();
		
		initItems();
	}

	/**
	 * Function that Handles Pressed 
	 */
	public final boolean onPress(int x, int y) {
		if (super.onPress(x, y)) {
			return true;
		}
		
		if (!active) {
			return false;
		}
		
		// See if we can change focus to result list 
		if (resultList.bounds.contains(x, y)) {
			resultList.onTap();
			if (super.onPress(x, y)) {
				return true;
			}
			if ((resultList.size() > 0) && resultList.hit(x, y)) {
				// These are stored so onRelease can tell whether the press and release landed on
				// the same row.
				selectedIndex = resultList.index;
				selectedRow = resultList.cursor;
				return true;
			}
		}

		return editor.hit(x, y);
	}

	/** Function that Handles Dragged */
	public final boolean onDrag(int x, int y) {
		if (super.onDrag(x, y)) return true;
		if (!active) return false;
		
		// Drags inside the list bounds move the list. All other drags go to the editor, and the
		// event is always consumed.
		if (resultList.bounds.contains(x, y)) {
			resultList.drag(x, y);
			return true;
		}
		editor.drag(x, y);
		return true;
	}

	/**
	 * Function that Handles Released
	 */
	public final boolean onRelease(int x, int y) {
		if (super.onRelease(x, y)) {
			return true;
		}
		
		if (!active) {
			return false;
		}
		
		if (resultList.bounds.contains(x, y)) {
			resultList.release(x, y);
			// Check if an item was hit
			if (resultList.hit(x, y)) {
				// Check if the same item was pressed and released
				if ((resultList.size() > 0)
						&& (resultList.cursor == selectedRow)
						&& (resultList.index == selectedIndex) && (commandBar != null)) {
					// Run the default command
					pauseViews();
					// A press and release on the same row acts as a tap and runs the default
					// command.
					handleCommand(commandBar.getDefaultCommand());

					return true;
				}
				resultList.repaint();
				showKeyboard();
				return true;
			}
		}
		editor.release(x, y);
		return true;
	}

	/**
	 * OnShow
	 */
	public final void onShow() {
		super.onShow();
		if (editor == null) {
			createEditor();
		}

		editor.resume();
		resultList.pause();
	}

	private GameContext editor;

	private WidgetBase searchField;
	private ItemList resultList;
	private Vector results;
	public boolean resultsFull;
	private boolean active = true;

	private SearchTask searchTask;

	private MenuItem hintItem;
	private MenuItem searchItem;

	private final Screen backScreen;

	private int selectedIndex;
	private int selectedRow;

	
	/** Forgets a pressed row and selects the first result */
	private void resetState() {
		selectedIndex = selectedRow = -1;
		resultList.select(0);
	}

	/** Empties the result list and takes the count off the title */
	private void clearSearch() {
		resultList.clear();
		updateResultCount();
	}

	/** Draws the title band again with the number of results, and shows it */
	private void updateResultCount() {
		paintTitle(getScreenGraphics());
		canvas.flush();
	}

	protected final void paintTitle (final Graphics g) {
		title = IndexScreen.getTitle();
		super.paintTitle (g);
		// The number of results, in digits, at the left of the title band
		if (resultList != null && resultList.size() > 0) {
			g.setColor(0);
			g.drawString(String.valueOf(resultList.size()), 4, 2, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	
	private static final int BTN_CANCEL = 4;
	private static final int BTN_SEARCH = 1;
	private static final int BTN_EDIT = 2;
	private static final int BTN_BACK = 3;
	private static final int BTN_MENU = 0;

	/**
	 * The 110th added result sets resultsFull.
	 */
	private static final int MAX_RESULTS = 110;
}
