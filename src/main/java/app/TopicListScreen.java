/*
 * Lists the entries of a topic read from the resource "/c/<name>.s". Each record holds a two-byte
 * id followed by a text record, and each entry is shown as "n- text". Open saves the scroll
 * position under the topic name and opens a ContentScreen that jumps to the chosen id. Back goes
 * to the home screen.
 */
package app;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.FontConfig;

import unnamed.BitmapFont;
import unnamed.FontRenderer;
import unnamed.Item;
import unnamed.ListScreen;
import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.SystemFont;
import unnamed.TextItem;

public final class TopicListScreen extends ListScreen {
	/**
	 * Static, so the most recently constructed screen's name is the one every instance builds,
	 * titles and saves positions under.
	 */
	private static String topic_name;
	/**
	 * Maps a topic name to {list.index, list.cursor}. Being static, it keeps positions across
	 * screen instances.
	 */
	private static Hashtable positions = new Hashtable();
	private final int mode;
	
	public TopicListScreen(String title, int format_mode) {
		super(null);
		
		topic_name = title;
		mode = format_mode;
	}

	protected final void buildList(ItemList menu) {
		menu.setCircular(false);

        try {
            InputStream in = getClass().getResourceAsStream("/c/" + topic_name +".s");
            DataInputStream ds = new DataInputStream(in);

            try {
                while (true){
                    int b1 = ds.readUnsignedByte();
                    int b2 = ds.readByte();
                    // The id is stored low byte first with a signed high byte. For example, b1=5
                    // and b2=1 give 261, while b1=5 and b2=-1 give -251.
                    int i = (b2 << 8) +b1;
                    StringBuffer buf = Item.readRecord(ds);
                    // The number shown is the id plus one, so id 0 displays "1- ...".
                    menu.addItem(new TextItem(i, null, null, (i+1)+"- "+buf.toString()));
                }
            } catch (EOFException e) {
                in.close();
            }
        }
        catch (Exception ex) { }

        // Restore the saved scroll position for this topic.
		// The saved position is always restored here; there is no section id to jump to.
		int[] xy = (int[]) positions.get(topic_name);
		if (xy != null) list.setPosition(xy[0], xy[1]);
	}

	protected final void initItems() {
        short[] backLabel = new short[] { 165, 168, 129, 79, 118, 158 };
        short[] openLabel = new short[] { 169, 67, 156, 136, 168, 167 };
        
        if (RendererFactory.variant == 1) {
            backLabel = new short[] { 131, 149, 64, 101 };
            openLabel = new short[] { 99, 130, 113 };
        }

        addCommand(new MenuItem(1, backLabel), 0);

        MenuItem open = new MenuItem(2, openLabel);
        addCommand(open, 1);
        
        setDefaultCommand(open);
    }

	public final void handleCommand(MenuItem com) {
        switch (com.getId()) {
            case 1:
                screenManager.show(HomeScreen.getInstance());
                break;
            
            case 2:
                savePosition(); // remember scroll position
                // The item id becomes the section id, so ContentScreen moves its cursor to that
                // entry instead of restoring its own saved position.
                screenManager.show(new ContentScreen(this, topic_name, list.selectedItem().id, mode));
                break;
        }
    }


    protected final void paintTitle(Graphics g) {
        FontRenderer font = FontConfig.mode == 1 ? BitmapFont.getInstance() :
                            SystemFont.getInstance();
        
        font.setColor(0x647213);

		title = HomeScreen.getScriptFor(topic_name);
		super.paintTitle(g);
	}

	public final void savePosition() {
        // Remove old value and put new scroll offsets.
        positions.remove(topic_name);
		int[] xy = { list.index, list.cursor };
		positions.put(topic_name, xy);
		
		super.savePosition();
	}
}
