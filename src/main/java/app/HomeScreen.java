/*
 * Builds the application's root menu as one shared screen. buildMenu fills the list with numbered
 * entries, and their labels switch to a second set when the renderer variant is 1. refreshItems
 * rebuilds the soft commands from the id of the selected entry. handleCommand then uses the
 * command id and that same entry id to open content, details, other screens or the exit dialog. On
 * unscaled screens the key handling moves the cursor past one row, and going home from here quits
 * the application.
 */
package app;

import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.CloseListener;
import sama.framework.app.ExitDialog;
import sama.framework.app.ScreenInfo;

import unnamed.MenuScreenBase;
import unnamed.RendererFactory;
import unnamed.Settings;
import unnamed.ItemList;
import unnamed.TextItem;
import unnamed.SeparatorItem;
import unnamed.MenuItem;

/**
 * Home Screen Class 
 */
public final class HomeScreen extends MenuScreenBase implements CloseListener {

	private static HomeScreen instance = null;

	/** Returns the shared HomeScreen, creating it on first use */
	public static HomeScreen getInstance() {
		// Created on the first call and kept in the static field, so every caller shares one
		// screen and its menu state.
		if (instance == null) {
			instance = new HomeScreen();
		}
		return instance;
	}
	
	/** Creates HomeScreen Class  */
	public HomeScreen() {
		
		super( new short[] {71, 90, 168, 157, 48, 142, -2, 169, 75, 148, 66, 168, 69},
		(byte)0);
	}
	
	
	/** Builds the main menu list */
	protected final void buildMenu( final ItemList lst ) {
		short[] quranText, talafoDua, tafsir, ziyarat, moridWarning, tools, options, help, exit, testingOnly;
		quranText = new short[] {123, 64, 131, 61, -2, 59, 168, 49, 50, -2, 169, 129, -2, 87, 130, 175, 69, -2, 71, 148, 48, 134};
		
		talafoDua = new short[] {91, 58, 130, 123, 158, -2, 71, 66, 156, 136, 166};
		
		tafsir = new short[] {169, 135, 99, 48, 60};
		
		ziyarat = new short[] {169, 99, 70, 168, 77};
		
		moridWarning = new short[] {129, 49, 168, 131, 169, 159};
		
		tools = new short[] {71, 74, 140, 86, 168, 159};
		options = new short[] {141, 168, 119, 48, 60, -2, 71, 90, 168, 157, 48, 142};
		help = new short[] {149, 122, 156, 148, 64};
		exit = new short[] {157, 66, 102, 48, 70, 168, 159};
		testingOnly = new short[] {135, 131, 165, 168, 131, 61, -2, 23, -2, 23, -2, 23};
		
		
						// Variant 1 swaps every label except options. The options entry is not
						// added under that variant.
						if( RendererFactory.variant == 1 ) {
			
							quranText = new short[] {67, 164, 132, -2, 71, 68, -2, 169, 75, 122, 64, 131};
			
							talafoDua = new short[] {169, 75, 90, 58, 130, 125, -2, 169, 75, 70, 66, 156, 136, 166};
				
							tafsir = new short[] {169, 75, 164, 168, 167, -2, 169, 75, 168, 65, 77, 32, -2, 169, 75, 134, 99, 64, 169, 159};
				
							ziyarat = new short[] {169, 75, 164, 168, 167, -2, 169, 75, 152, 168, 67, 50, 32, -2, 169, 99, 70, 168, 77, -2,
								169, 119, 58, 130, -2, 169, 75, 122, 66, 57};
				
							moridWarning = new short[] {169, 75, 164, 168, 167, -2, 169, 75, 152, 168, 75, 154, 32, -2, 169, 75, 128, 49, 168,
								131, 169, 159};
							
							tools = new short[] {169, 75, 70, 74, 140, 86, 168, 159};
							
							help = new short[] {165, 140, 154, 23, 23, 23};
							
							exit = new short[] {169, 99, 134, 169, 135, 169, 159};
							
							testingOnly = new short[] {141, 64, 77, 23, 23, 23};
				
						}
		
		
		// Entry ids, not list positions, drive refreshItems and handleCommand, so ids 0 through 5
		// here must keep matching the cases there.
		lst.setCircular( false );
		lst.addItem( new TextItem( 0, null, quranText, null));
		lst.addItem( new TextItem( 1, null, talafoDua, null));
		lst.addItem( new TextItem( 2, null, tafsir, null));
		lst.addItem( new TextItem( 3, null, ziyarat, null));
		lst.addItem( new TextItem( 4, null, moridWarning, null));
		lst.addItem( new TextItem( 5, null, tools, null));

		if (RendererFactory.variant!=1)
		lst.addItem(new TextItem(6, null, options, null));

		if( ScreenInfo.scale == 1 ) addItem( new SeparatorItem( -1, new short[0]) );
		// Id 12 takes its label from string table entry 22 rather than from a short array, and
		// handleCommand opens the help screen for it.
		lst.addItem( new TextItem( 12, RendererFactory.stringTable.getString(22) ));
		lst.addItem( new TextItem( 7, null, help, null ));
		
		// Wide screens do not get item 8
		if( width > 300 ) {
			// A wide screen gets no exit entry and instead sets settings state 2. That is the
			// state AppLoader's loop requires before it creates the resource cache.
			Settings.getInstance().setState(2);
		}
		else

			lst.addItem( new TextItem( 8, null, exit, null));

		// Id 10 is added last under every variant and width, and it opens the section menu.
		lst.addItem( new TextItem( 10, null, testingOnly, null));

	}	

	

	
	/** Initializes Home Screen Items */
	protected final void initItems() {
		
		short[] select, open, ok, details;
		
		select = new short[] {79, 128, 49, 66, 60, -3, 59, 168};
		open = new short[] {169, 67, 156, 136, 168, 167};
		ok = new short[] {91, 58, 130, 123, 158};
		details = new short[] {91, 58, 130, 123, 158, -2, 123, 130, 49, 100};
		
						if( RendererFactory.variant == 1 ) {
			
							select = new short[] {137, 48, 168, 131, 169, 159};
			
							open = new short[] {169, 137, 156, 48, 168, 131};
			
							ok = new short[] {169, 75, 90, 58, 130, 125};
			
							details = new short[] {169, 75, 90, 58, 130, 125, -2, 169, 75, 122, 130, 49, 100};
				
						}
		
		// cmdOpen and cmdTopics share id 1, so handleCommand treats them the same way and only
		// their labels differ.
		cmdFirst = new MenuItem(0, select);
		cmdOpen = new MenuItem(1, open);
		cmdTopics = new MenuItem(1, ok );
		cmdDetails = new MenuItem(2, details);
		
		addCommand( cmdFirst, 1);
		addCommand( cmdTopics, 1);
		// This command has id 3, which handleCommand answers with the exit dialog. It is added
		// with 0 as the second argument, unlike the others.
		addCommand( new MenuItem(3, RendererFactory.stringTable.getString(8)), 0 );
		
		setDefaultCommand(cmdTopics);
	}
	

	
	public final void refreshItems () {
		
		super.refreshItems();
		
		// Commands are cleared after the base refresh and rebuilt for the entry now selected.
		clearCommands();
		
		int id = widgets.selectedItem(  ).id;
		
		addCommand( cmdFirst, 1);
		
		// For example, entry 3 gets cmdTopics and cmdDetails, while entry 7 or 12 gets cmdOpen and
		// no details.
		if( id >= 0 && id < 7 )
			addCommand( cmdTopics, 1);
		else addCommand( cmdOpen, 1);
		
		if( id > 1 && id < 6 )
			addCommand( cmdDetails, 1 );
		
		
	}
	

		private MenuItem cmdOpen, cmdTopics, cmdDetails;


	/** Handles Command for Menu Items */
	public final void handleCommand(final MenuItem item) {	
		
		if( item.getId() == 3 ) {
			showExitDialog();
			return;
		}
		
		// Details exist for entries 2 to 5. Each opens the same resource and number as its content
		// screen below; for example, entry 4 opens zi/zi with 3.
		if( item.getId() == 2 ) {
			switch( widgets.selectedItem().id ) {
			case 2: screenManager.show(new DetailsScreen("ad/ad", 1)); System.gc(); return;
			case 3: screenManager.show(new DetailsScreen("am/am", 2)); return;
			case 4: screenManager.show(new DetailsScreen("zi/zi", 3)); return;
			case 5: screenManager.show(new DetailsScreen("mo/mo", 4)); break;
			default: break;
			}
			return;
		}
			
		// Both cmdTopics and cmdOpen arrive here. The selected entry's id picks the screen, and an
		// id with no case does nothing.
		if( item.getId() == 1 ) {
			
				switch( widgets.selectedItem().id ) {
				case 0: screenManager.show(new ContentScreen( this, "q/qr", -1, 0)); return;
				case 1: screenManager.show(new GlossaryScreen()); return;
				case 2: screenManager.show(new ContentScreen( this, "ad/ad", -1, 1)); return;
				case 3: screenManager.show(new ContentScreen( this, "am/am", -1, 2)); return;
				case 4: screenManager.show(new ContentScreen( this, "zi/zi", -1, 3)); return;
				case 5: screenManager.show(new ContentScreen( this, "mo/mo", -1, 4)); return;
				case 6: screenManager.show(new ContentScreen( this, "ha/ha", -1, 5)); return;
				case 7: screenManager.show(new IndexScreen()); return;
				case 8: screenManager.show(new ExtrasScreen( this )); return;
				case 10: screenManager.show( new SectionMenuScreen() ); return;
				case 11: showExitDialog(); return;
				case 12: screenManager.show(new HelpScreen()); break;
				default: break;
			}
				return;
		}

		if( item.getId() == 3 ) {
			showExitDialog();
		}
	}
	
	
	private void showExitDialog() {
		short[] message;
		// The buffer image, if there is one, becomes both the screen background and the dialog
		// backdrop; without a buffer, both get null.
		final Image bg = buffer==null ? null : buffer.getImage();
		
		setBackground(bg);
		
		
		int timeout = 90;
		// The dialog timeout is 140 when a buffer exists and the resource cache exists and is
		// ready, and 90 otherwise; the cache is null unless settings state 2 created it.
		if (buffer!=null && Application.resourceCache != null && Application.resourceCache.ready) timeout = 140;


				// Only variant 1 passes its own message array; other variants use the constructor
				// that takes none.
				if( RendererFactory.variant == 1 ) {
					message = new short[] {59, 76, -2, 157, 130, 49, 134, -2, 169, 75, 136, 130, 65, 151, -2, 165, 168, 75, 156, 172, 83, 48, 134, 15};
			
					screenManager.show(new ExitDialog(bg, this, this, message, timeout, false).getScreen());
					return;
				}
				screenManager.show(new ExitDialog(bg, this, this, timeout, false).getScreen());
	}
	
	
	/**
	 * Returns the label the home menu shows for the entry that opens resourceName. For example,
	 * ad/ad gives num 1, the same array as entry 2's label. num indexes the table directly, so the
	 * name must be one of the six listed, and under variant 1 only the first five have a row.
	 */
	public static short[] getScriptFor(String resourceName) {
		short[] res = null;
		int num = -1;
		if( resourceName.equals("q/qr") ) num = 0;
		if( resourceName.equals("ad/ad") ) num = 1;
		if( resourceName.equals("am/am") ) num = 2;
		if( resourceName.equals("zi/zi") ) num = 3;
		if( resourceName.equals("mo/mo") ) num = 4;
		if( resourceName.equals("ha/ha") ) num = 5;
		
		final short scripts[][] = {
				{123, 64, 131, 61, -2, 59, 168, 49, 50, -2, 169, 129, -2, 87, 130, 175, 69, -2, 71, 148, 48, 134},
				{169, 135, 99, 48, 60},
				{169, 99, 70, 168, 77},
				{129, 49, 168, 131, 169, 159},
				{71, 74, 140, 86, 168, 159},
				{141, 168, 119, 48, 60, -2, 71, 90, 168, 157, 48, 142},
		};
		final short proscripts[][] = {
				{67, 164, 132, -2, 71, 68, -2, 169, 75, 122, 64, 131},
				{169, 75, 164, 168, 167, -2, 169, 75, 168, 65, 77, 32, -2, 169, 75, 134, 99, 64, 169, 159},
				{169, 75, 164, 168, 167, -2, 169, 75, 152, 168, 67, 50, 32, -2, 169, 99, 70, 168, 77, -2, 169, 119, 58,
				130, -2, 169, 75, 122, 66, 57},
				{169, 75, 164, 168, 167, -2, 169, 75, 152, 168, 75, 154, 32, -2, 169, 75, 128, 49, 168, 131, 169, 159},
				{169, 75, 70, 74, 140, 86, 168, 159},
		};
		if (RendererFactory.variant==1) res = proscripts[num];
		else res = scripts[num];
		return res;
	}
	
	
	/**
	 * On unscaled screens with the command bar closed, key -2 at cursor 6 (5 when the variant is
	 * not 0) or key -1 at cursor 8 (7) moves the cursor one step here. The base handler then moves
	 * it again, so the row in between is passed over.
	 */
	public final boolean handleKey (final int keyCode, final boolean state) {
		boolean catchEvent = false;
		
		if( !commandBar.isOpen() && ScreenInfo.scale == 1 ) {
			switch( keyCode ) {
			case -2: if( RendererFactory.variant == 0 && widgets.cursor == 6 || RendererFactory.variant != 0 && widgets.cursor == 5) {
				widgets.cursor++;
				catchEvent = true;
			}
			break;
			case -1: if( RendererFactory.variant == 0 && widgets.cursor == 8 || RendererFactory.variant != 0 && widgets.cursor == 7) {
				widgets.cursor--;
				catchEvent = true;
			}
			break;
			default:
				break;
			}
		}
		if( catchEvent ) {
			// The base handler runs with state forced to true while the list's keys are disabled,
			// and keys are enabled again right after. The repaint is skipped when memory is low.
			widgets.keysEnabled = false;
			super.handleKey( keyCode, true );
			widgets.keysEnabled = true;
			if( !Application.hasLowMemory ) widgets.repaint();
			showKeyboard();
			return true;
		}
		return super.handleKey( keyCode, state );
	}
	
	
	public final void goHome() {
		// This is the root screen, so going home from it quits the application.
		Application.quitApp();
	}
	
}
