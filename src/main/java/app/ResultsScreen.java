/*
 * Shows the notes stored for the reader's current content section and lets the user open or delete
 * them. buildForm asks NoteStore for the entries matching the parent's content mode and section
 * id, and adds one NoteItem per entry. Open loads the ContentScreen for the note's section,
 * selects the note's entry, returns to the parent reader and highlights the note's text range.
 * Delete asks for confirmation first; onConfirm then removes the note from the store and from the
 * list.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import sama.framework.app.ConfirmListener;
import sama.framework.app.DeleteConfirmDialog;

import unnamed.FormScreen;
import unnamed.GameContext;
import unnamed.MenuItem;
import unnamed.NoteEntry;
import unnamed.NoteItem;
import unnamed.NoteStore;
import unnamed.RendererFactory;

public final class ResultsScreen extends FormScreen implements ConfirmListener {
    private final ReaderScreen parent;

    private MenuItem delButton;
    private MenuItem openButton;
    /**
     * Holds the entries from the last buildForm. Each entry's position in this vector is the id of
     * its NoteItem, which open and delete use to find it again.
     */
    private Vector results;
    public ResultsScreen(ReaderScreen parent) {
        super(RendererFactory.stringTable.getString(22), (byte) 0);
        this.parent = parent;
    }

    protected final void initItems() {
        backCommand = new MenuItem(0, RendererFactory.stringTable.getString(13), "/gfx/ret.bin");
        optionsCommand = new MenuItem(1, RendererFactory.stringTable.getString(12), "/gfx/op.bin");

        addCommand(backCommand, 0);
        addCommand(optionsCommand, 1);

        openButton = new MenuItem(2, RendererFactory.stringTable.getString(33));
        addCommand(openButton, 1);
        setDefaultCommand(openButton);
        delButton = new MenuItem(3, RendererFactory.stringTable.getString(20));
        // Delete is shown while the list is not built yet or not empty. refreshItems after a
        // deletion hides it once the list is empty.
        if (list == null || list.size() != 0) addCommand(delButton, 1);
    }

    protected final void buildForm(GameContext form) {
        results = NoteStore.getInstance().getEntries(parent.contentScreen.mode, parent.contentScreen.getSectionId());

        for (int i = 0; i < results.size(); i++) {
            NoteEntry note = (NoteEntry)results.elementAt(i);
            // The loop counter becomes the item id, so item i always refers to
            // results.elementAt(i).
            form.addItem(new NoteItem(i, note.title, note.text));
        }

    }

    public final void handleCommand(MenuItem com) {
        switch (com.getId()) {
            case 0:
                // Back
                screenManager.show(parent);
                break;

            case 2:
                // Guards against an empty list, where there is no focused item to look up.
                if (list.size() == 0) return;
                // Open
                NoteEntry note = (NoteEntry) results.elementAt(list.getFocused().id);
                // ContentScreen keeps its resource name in a static field, so creating it switches
                // the resource that every ContentScreen reads from.
                ContentScreen cont = ContentScreen.create(note.section);
                cont.ensureLoaded();
                cont.selectIndex(note.itemIndex);
                screenManager.show(parent);
                // Runs after the parent is shown, using the note's stored offset and length in the
                // parent's text.
                parent.highlight(note.offset, note.length);
                break;

            case 3:
                if (list.size() == 0) return;
                // The dialog is drawn over a snapshot of this screen; with no canvas the
                // background is null.
                Image bg = canvas == null ? null : canvas.snapshot();
                paintTo(bg);
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(bg, this, this, false);
                screenManager.show(dialog.getScreen());

                break;
        }
    }

    public final void onConfirm () {
        NoteEntry note = (NoteEntry)results.elementAt(list.getFocused().id);
        // The note is deleted from the store before its row is removed from the list.
        NoteStore.getInstance().delete(0, note.section, note.id);

        list.removeFocused();
        list.repaint();
        refreshItems();
        // Lets the reader update its marks once the note is gone.
        parent.refreshMarks(false);
    }
}
