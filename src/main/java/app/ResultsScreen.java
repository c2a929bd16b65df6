package app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import sama.framework.app.ConfirmListener;
import sama.framework.app.DeleteConfirmDialog;

import unnamed.FormScreen;
import unnamed.GameContext;
import unnamed.MenuCommand;
import unnamed.NoteEntry;
import unnamed.NoteItem;
import unnamed.NoteStore;
import unnamed.RendererFactory;

/**
 * Lists the notes of the reader's current section. Open jumps to a note and highlights it; delete
 * removes it after confirmation.
 */
public final class ResultsScreen extends FormScreen implements ConfirmListener {
    private final ReaderScreen parent;

    private MenuCommand delButton;
    private MenuCommand openButton;
    private Vector results;
    public ResultsScreen(ReaderScreen par) {
        super(RendererFactory.strings.get(22), (byte) 0);
        parent = par;
    }

    protected final void initCommands() {
        backCommand = new MenuCommand(0, RendererFactory.strings.get(13), "/gfx/ret.bin");
        optionsCommand = new MenuCommand(1, RendererFactory.strings.get(12), "/gfx/op.bin");

        addCommand(backCommand, 0);
        addCommand(optionsCommand, 1);

        openButton = new MenuCommand(2, RendererFactory.strings.get(33));
        addCommand(openButton, 1);
        setDefaultCommand(openButton);
        delButton = new MenuCommand(3, RendererFactory.strings.get(20));
        // Delete is shown while the list is not built yet or not empty. rebuildCommands after a
        // deletion hides it once the list is empty.
        if (list == null || list.size() != 0) addCommand(delButton, 1);
    }

    protected final void buildForm(GameContext new_con) {
        // Notes are filtered by the content screen's mode and its selected entry id.
        results = NoteStore.getInstance().getEntries(parent.contentScreen.mode, parent.contentScreen.getSectionId());

        for (int i = 0; i < results.size(); i++) {
            NoteEntry r = (NoteEntry)results.elementAt(i);
            // The item index equals the position in results, which is how the focused item is
            // mapped back to its NoteEntry.
            new_con.add(new NoteItem(i, r.title, r.text));
        }

    }

    public final void commandAction(MenuCommand com) {
        switch (com.getId()) {
            case 0:
                // Back
                navigator.show(parent);
                break;

            case 2:
                if (list.size() == 0) return;
                // Open
                NoteEntry ret = (NoteEntry) results.elementAt(list.getFocused().index);
                ContentScreen cont;
                (cont = ContentScreen.create(ret.section)).ensureLoaded();
                int new_con = ret.itemIndex;
                // The entry is selected on a fresh ContentScreen, while the reader shown next is
                // the parent.
                cont.selectIndex(new_con);
                navigator.show(parent);
                parent.highlight(ret.offset, ret.length);
                break;

            case 3:
                if (list.size() == 0) return;
                Image bg = canvas == null ? null : canvas.snapshot();
                paintTo(bg);
                DeleteConfirmDialog dialog = new DeleteConfirmDialog(bg, this, this, false);
                navigator.show(dialog.getScreen());

                break;
        }
    }

    public final void onConfirm () {
        // Looked up before removeFocused, while the focused index still matches results.
        int new_con = list.getFocused().index;
        NoteEntry s_res = (NoteEntry)results.elementAt(new_con);
        NoteStore.getInstance().delete(0, s_res.section, s_res.id);

        list.removeFocused();
        list.repaint();
        rebuildCommands();
        // Lets the reader redraw its marks after the note is gone.
        parent.refreshMarks(false);
    }
}
