package app;

import javax.microedition.lcdui.Graphics;

import unnamed.ListScreen;
import unnamed.ItemList;
import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.TextItem;

/**
 * The Main Menu of the application.
 *
 * <p>Displays the content sections; the selected entry is read from the
 * inherited list.
 */
public final class TitleMenuScreen extends ListScreen {
    /**
     * Reads the static instance, so a TitleMenuScreen must already have been constructed; before
     * that, instance is null.
     */
    public static short[] getCurrentTitleBytes() {
        return HomeScreen.getScriptFor(instance.list.selectedItem().title);
    }
    
    public static String getCurrentTitle() {
        return instance.list.selectedItem().title;
    }
    
    public TitleMenuScreen() {
        super(null, (byte) 0);
        // The most recently constructed menu becomes the one the static getters read.
        instance = this;
    }

    /**
     * Populate the menu list.
     *
     * <p>The last section is only added when the variant is not 1.
     */
    protected final void buildList(ItemList menu) {
        menu.setCircular(false);

        // Item ids follow the list order from 0. Each title is the resource path, which
        // getCurrentTitle returns and getScriptFor resolves.
        menu.addItem(new TextItem(0, null, HomeScreen.getScriptFor("ad/ad"), "ad/ad"));
        menu.addItem(new TextItem(1, null, HomeScreen.getScriptFor("am/am"), "am/am"));
        menu.addItem(new TextItem(2, null, HomeScreen.getScriptFor("zi/zi"), "zi/zi"));
        menu.addItem(new TextItem(3, null, HomeScreen.getScriptFor("mo/mo"), "mo/mo"));

        // Under variant 1 the menu has only ids 0 to 3.
        if (RendererFactory.variant != 1) menu.addItem(new TextItem(4, null, HomeScreen.getScriptFor("ha/ha"), "ha/ha"));
    }

    /**
     * Setup the Footer Buttons.
     *
     * <ul>
     * <li>1: back to the home screen.
     * <li>2: open the search screen (also the default command).
     * </ul>
     */
    protected final void initItems() {
        short[] backLabel = new short[] { 165, 168, 129, 79, 118, 158 };
        short[] tools = new short[] { 169, 67, 156, 136, 168, 167 };

        if (RendererFactory.variant == 1) {
            backLabel = new short[] { 131, 149, 64, 101 };
            tools = new short[] { 157, 140, 134, 49, 134 };
        }

        addCommand(new MenuItem(1, backLabel), 0);
        addCommand(new MenuItem(2, tools), 1);

        // The default command is a separate MenuItem, but it has id 2, so handleCommand treats
        // it exactly like the footer button.
        setDefaultCommand(new MenuItem(2, tools));
    }

    protected final void paintTitle(Graphics g) {
        short[] titleLabel = new short[] { 169, 67, 156, 136, 168, 167, -2, 71, 140, 134, 65, 135, 61, -2, 149, 122, 156, 148, 64, -2, 23, 23, 23 };

        if (RendererFactory.variant == 1) titleLabel = new short[] { 141, 134, 135, -2, 71, 148, 168, 77, -2, 169, 75, 164, 140, 154, -2, 23, 23, 23 };

        // The title is reassigned on every paint, so variant 1 always gets its own text.
        this.title = titleLabel;

        super.paintTitle(g);
    }

    /**
     * Handle Menu selection.
     *
     * <ol>
     * <li>ID 1: Back to Home.
     * <li>ID 2: Open Search Screen.
     * </ol>
     */
    public final void handleCommand(MenuItem com) {
        switch (com.getId()) {
            case 1:
                screenManager.show(HomeScreen.getInstance());
                break;

            case 2:
                screenManager.show(new SearchScreen(this));
                break;
        }
    }

    // Singleton
    private static TitleMenuScreen instance;
}
