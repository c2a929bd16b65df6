/*
 * Settings form with two option selectors, one for text size with three choices and one for
 * display mode with two. Both selectors start from the values held by Settings. Save writes the
 * text size only when it changed and always writes the display mode. If the mode changed, a
 * confirmation dialog appears, and confirming it quits the application through onConfirm.
 * Otherwise Save, like Back, returns to the previous screen.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.ConfirmDialog;
import sama.framework.app.ConfirmListener;
import sama.framework.app.Screen;

import unnamed.FormScreen;
import unnamed.GameContext;
import unnamed.MenuItem;
import unnamed.OptionSelector;
import unnamed.RendererFactory;
import unnamed.Settings;

public final class SettingsScreen extends FormScreen implements ConfirmListener {
    /**
     * The screen shown on Back, and after a save that leaves the display mode unchanged.
     */
    private Screen previous;

    // Option selectors read back when saving
    private OptionSelector sizeSelector;
    /**
     * Both selectors are created anew on each buildForm, and Save reads them, so the form must be
     * built before Save is handled.
     */
    private OptionSelector modeSelector;

    public SettingsScreen(Screen previous) {
        super(RendererFactory.stringTable.getString(4));
        this.previous = previous;
    }

    protected final void initItems() {
        backCommand = new MenuItem(1, RendererFactory.stringTable.getString(13));
        addCommand(backCommand, 0);
        addCommand(new MenuItem(2, RendererFactory.stringTable.getString(19)), 1);
    }

    protected final void buildForm(GameContext form) {
        Image bg;
        if (canvas == null) {
            bg = null;
        } else {
            // The selectors are drawn over the canvas background, or over null before a canvas
            // exists.
            bg = canvas.background;
        }
        
        Settings settings = Settings.getInstance();
        
        Vector sizeOptions = new Vector();
        
        short[] sizeLabel = { 169, 67, 134, 169, 129, 61, -2, 87, 74, 72 };
        short[] modeLabel = { 165, 128, 131, 79, 66, 70, 168, 49, 50, -2, 165, 130, 67, 168, 71, 60 };
        
        short[] sizeOption1 = { 83, 64, 145, 84 };
        short[] sizeOption2 = { 71, 156, 64, 123, 108 };
        short[] sizeOption3 = { 135, 131, 119, 158 };
        short[] modeOption1 = { 71, 98, 70, 64, 75, 50 };
        short[] modeOption2 = { 165, 128, 131, 81 };
        
        // Variant 1 replaces every label and option with its own arrays but keeps three size
        // options and two mode options.
        if (RendererFactory.variant == 1) {
            sizeLabel = new short[] { 141, 148, 72, -2, 169, 75, 136, 108 };
            modeLabel = new short[] { 157, 82, 164, 48, 130, -2, 169, 75, 164, 130, 67, 168, 71, 150 };
            sizeOption1 = new short[] { 115, 94, 48, 130 };
            sizeOption2 = new short[] { 71, 156, 64, 123, 108 };
            sizeOption3 = new short[] { 83, 164, 48, 130 };
            modeOption1 = new short[] { 99, 168, 135, 51 };
            modeOption2 = new short[] { 83, 164, 48, 130 };
        }
        
        // Each option's position in the Vector is the index the selector reports, and Save stores
        // that index directly as the text size.
        sizeOptions.addElement(sizeOption1);
        sizeOptions.addElement(sizeOption2);
        sizeOptions.addElement(sizeOption3);
        
        Vector modeOptions = new Vector();
        modeOptions.addElement(modeOption1);
        modeOptions.addElement(modeOption2);
        
        int textSizeIndex = settings.getTextSize();
        
        sizeSelector = new OptionSelector(form, "/frm/i_al.png", sizeLabel, sizeOptions, textSizeIndex, bg);
        form.addItem(sizeSelector);
        
        int modeIndex = settings.getDisplayMode();
        
        // Stored display modes are written as the selector index plus one. This maps them back: 1
        // becomes index 0, and 2 or any higher value becomes index 1.
        if (modeIndex > 1) modeIndex = 1;
        else modeIndex = 0;
        
        modeSelector = new OptionSelector(form, "/frm/z_sobh.png", modeLabel, modeOptions, modeIndex, bg);
        form.addItem(modeSelector);
    }

    /**
     * Handle user selection on the Settings menu.
     *
     * <ul>
     *   <li><b>Back (id 1):</b> Returns to the previous screen.</li>
     *   <li><b>Save (id 2):</b>
     *   <ol>
     *     <li>Stores the first option if it changed.
     *     <li>Stores the second option.
     *     <li>If the second option changed, shows a confirmation dialog;
     *         confirming it quits the app.
     *     <li>Otherwise returns to the previous screen.
     *   </ol>
     * </ul>
     */
    public final void handleCommand(MenuItem com) {
        int size;
        int oldMode, newMode;
        Settings settings;
        switch (com.getId()) {
            case 1:
                screenManager.show(previous);
                break;
            case 2:
                // SAVE
                // Deactivated before either save branch changes the screen.
                deactivate(); 
                
                settings = Settings.getInstance();
                
                size = sizeSelector.getSelectedIndex();
                // Compares against the stored size so that setTextSize runs only on a real change.
                if (size != Settings.getInstance().getTextSize()) {
                    settings.setTextSize(size);
                }
                
                oldMode = settings.getDisplayMode();
                // Selector index 0 or 1 becomes stored mode 1 or 2, the inverse of the mapping in
                // buildForm.
                newMode = modeSelector.getSelectedIndex() + 1;
                
                settings.setDisplayMode(newMode);
                
                // oldMode was read before the write. For example, stored mode 1 with the second
                // option chosen gives newMode 2, so the dialog appears.
                if (oldMode != newMode) {
                    Image bg = canvas == null ? null : canvas.snapshot();
                    paintTo(bg);
                    // The dialog's background is a snapshot of this screen, and this screen is
                    // also its listener, so confirming it runs onConfirm.
                    ConfirmDialog dialog = new ConfirmDialog
                            (
                                bg,
                                this,
                                this,
                                false,
                                new short[] { 149, 58, 158, -2, 169, 99, 70, 168, 77, -2, 157, 94, 48, 48, 130, 169, 159, -2, 75, 106, 90, 168, -2, 165, 130, 67, 168, 71, 60, -2, 131, 169, -2, 71, 148, 134, 135, 169, -2, 169, 149, 130, 169, -2, 67, 70, 168, 49, 48, 134, 23 },
                                null,
                                120,
                                new short[] { 157, 168, 49, 48, 134 }
                            );
                    
                    
                    screenManager.show(dialog.getScreen());
    
                }
                else {
                    screenManager.show(previous);
                    break;
                }
                break;
        }
    }

    /**
     * Runs only from the mode-change dialog. It ends the application instead of returning to a
     * screen.
     */
    public final void onConfirm() {
        Application.quitApp();
    }
}
