package app;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.FontConfig;
import sama.framework.app.Screen;

import unnamed.BitmapFont;
import unnamed.BookmarkStore;
import unnamed.FontRenderer;
import unnamed.Item;
import unnamed.ListScreen;
import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.NumberedLabel;
import unnamed.RendererFactory;
import unnamed.SystemFont;

/**
 * Displays the entries of a content section.
 *
 * <p>When a non-negative section id is given, the list is moved to that entry;
 * otherwise the last saved scroll position of the resource is restored.
 */
public final class ContentScreen extends ListScreen {
	/**
	 * resource_name and section_id are static, so constructing any ContentScreen overwrites them
	 * for every existing instance.
	 */
	public ContentScreen(Screen owner, String title, int new_selection, int format_mode) {
		super(null, (byte) 0);
		
		this.owner = owner;
		resource_name = title;
		section_id = new_selection;
		mode = format_mode;
	}

    private static String resource_name;
    private static int section_id;
    
    private Screen owner;
    
    // Last scroll position for each resource
    private static Hashtable positions = new Hashtable();

	public final int mode;

	protected final void buildList(ItemList menu) {
		menu.setCircular(false);
		menu.clear();

        // Read the '.i' file, one entry per record
        try {
            // For example, "ad/ad" loads "/c/ad/ad.i". Entries are numbered from 0 in file order.
            InputStream in = getClass().getResourceAsStream("/c/" + resource_name + ".i");
            DataInputStream ds = new DataInputStream(in);

            try {
                int i = 0;
                while (true) {
                    StringBuffer buf = Item.readRecord(ds);
                    menu.addItem(new NumberedLabel(i, buf.toString()));
                    i++;
                }
            } catch (EOFException e) { in.close(); }
        }
        catch (Exception ex) { }

		if (section_id >= 0) {
			// Repainting is held off while stepping down section_id times, then turned back on.
			menu.repaintEnabled = false;
			for (int i = 0; i < section_id; i++) menu.moveDown(false);
			
			// The down-up pair leaves the selection where it was. It is skipped on the last entry.
			if (menu.cursor < menu.size() - 1) {
				menu.moveDown(false);
				menu.moveUp(false);
			}
			
			menu.repaintEnabled = true;
		} else {
            // Restore the saved scroll position for this resource.
			// A negative section id restores the last saved {topIndex, selectedIndex} for this
			// resource, if one exists.
			int[] xy = (int[]) positions.get(resource_name);
			if (xy != null) list.setPosition(xy[0], xy[1]);
		}
	}

    /**
     * Config Footer Buttons.
     *
     * <ul>
     * <li><b>Open:</b> Opens the reader screen for the selected entry (default command).
     * <li><b>Bookmark:</b> Stores the selected entry via {@link BookmarkStore}.
     * Only shown if the content is NOT from the {@code q/qr} resource.
     * </ul>
     */
    protected final void initItems() {
        super.initItems();
        
        short[] open = { 71, 118, 168, 59, 134, 61 };
        short[] bookmark = { 169, 67, 156, 86, 168, 77, -2, 165, 60, -2, 91, 58, 130, 123, 158, -2, 71, 66, 156, 136, 166 };

        if (RendererFactory.variant == 1) { 
            open = new short[] {99, 130, 113};
            bookmark = new short[] {169, 75, 66, 86, 76, -2, 169, 75, 50, -2, 169, 75, 90, 58, 130, 125, -2, 169, 75, 70, 66, 156, 136, 166 };
        }

        MenuItem com = new MenuItem(2, open);
        addCommand(com, 1);

        // The q/qr resource never offers the bookmark command.
        if (!resource_name.equals("q/qr")) addCommand(new MenuItem(3, bookmark), 1);
        
        setDefaultCommand(com);
    }

    public final void handleCommand(MenuItem com) {
        switch (com.getId()) {
            case 1:
                screenManager.show(owner);
                break;
            
            case 2:
                // The position is saved even when the list is empty and nothing opens.
                savePosition(); // remember scroll position
                if (list.size() > 0) {
                    deactivate();
                    screenManager.show(new ReaderScreen(this, null, null, this));
                }
                break;
            
            case 3:
                BookmarkStore.getInstance().add(resource_name, list.selectedItem().id, list.selectedItem().title);
                // Only an owner of exactly that class is reloaded; a subclass would not match.
                if (owner.getClass() == BookmarksScreen.class) {
                    BookmarksScreen bookmarks = (BookmarksScreen) owner;
                    bookmarks.reloadBookmarks();
                    bookmarks.list.repaint();
                }
                break;
        }
    }

    protected final void paintTitle(Graphics g) {
        FontRenderer font = FontConfig.mode == 1 ? BitmapFont.getInstance() :
                            SystemFont.getInstance();
        
        font.setColor(0x647213);

        title = HomeScreen.getScriptFor(resource_name);
        super.paintTitle(g);
    }

    public final int getItemCount() {
        return list.size();
    }

    public final StringBuffer readContent() {
        StringBuffer bfr = null;
        try {
            // The file name joins the resource and the entry id. For example, "ad/ad" with id 3
            // reads "/c/ad/ad3.c".
            InputStream in = getClass().getResourceAsStream("/c/" + resource_name + list.selectedItem().id + ".c");
            DataInputStream ds = new DataInputStream(in);

            // Mode 0 uses the compact record format; every other mode uses the plain one.
            if (mode == 0)
                bfr = Item.readCompactRecord(ds);
            else
                bfr = Item.readRecord(ds);

            in.close();
        }
        catch (Exception ex) {
            // On failure the buffer stays null and null is returned.
            ex.printStackTrace();
        }
        return bfr;
    }

    public final short[] getContentBytes() {
        return list.selectedItem().getScript();
    }

    public final String getTitle() {
        return list.selectedItem().title;
    }

    public final void savePosition() {
        // Remove old value and put new scroll offsets.
        positions.remove(resource_name);
        // Stored in the same order that buildList passes to setPosition.
        int[] xy = { list.index, list.cursor };
        positions.put(resource_name, xy);

        super.savePosition();
    }

    /**
     * Selects the entry at the given index and repaints the list.
     */
    public final void selectIndex(int index) {
        list.select(index);
        list.repaint();
    }
    public final int getSectionId() {
        return list.selectedItem().id;
    }
    /**
     * Builds the list only once, so a screen made by create can be given a selection before it is
     * shown.
     */
    public final void ensureLoaded() {
        if (list == null) createList();
    }
    
    /** The section resources, at the indexes create and the modes number them by */
    public static final String[] RESOURCES = { "q/qr", "ad/ad", "am/am", "zi/zi", "mo/mo", "ha/ha" };

    /**
	 * Factory to create the ContentScreen for a given section index (0-5),
	 * or {@code null} for any other index.
	 */
	public static ContentScreen create(int index) {
		// The mode equals the index, and section id -1 makes buildList restore the saved position.
		// Index 0 (q/qr) gets no bookmark command.
		switch (index) {
			case 0:
				return new ContentScreen(HomeScreen.getInstance(), "q/qr", -1, 0);
			case 1:
				return new ContentScreen(HomeScreen.getInstance(), "ad/ad", -1, 1);
			case 2:
				return new ContentScreen(HomeScreen.getInstance(), "am/am", -1, 2);
			case 3:
				return new ContentScreen(HomeScreen.getInstance(), "zi/zi", -1, 3);
			case 4:
				return new ContentScreen(HomeScreen.getInstance(), "mo/mo", -1, 4);
			case 5:
				return new ContentScreen(HomeScreen.getInstance(), "ha/ha", -1, 5);
			default:
				return null;
		}
	}

    /**
     * Returns the display name of a section index, or an empty string.
     */
    public static String getSectionName(int index) {
        // Uses the same index order as create.
        switch(index) {
            case 0: return "سوره";
            case 1: return "دعا";
            case 2: return "اعمال";
            case 3: return "زیارت";
            case 4: return "ملحقات";
            case 5: return "حاشیه";
        }
        return "";
    }
}
