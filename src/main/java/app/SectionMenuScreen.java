/*
 * Secondary menu with four entries whose labels switch to a second set under renderer variant 1.
 * The four constants at the end of the class are the entry ids. handleCommand uses them to open
 * the screen for the selected row, while command 0 always returns to the home screen.
 */
package app;

import sama.framework.app.Application;

import unnamed.ItemList;
import unnamed.LoadTimer;
import unnamed.MenuItem;
import unnamed.MenuScreenBase;
import unnamed.RendererFactory;
import unnamed.TextItem;

/** Secondary menu screen */
public final class SectionMenuScreen extends MenuScreenBase {
	
	public SectionMenuScreen() {
		super( RendererFactory.stringTable.getString(7), (byte)0 );
	}
	
	protected final void buildMenu(ItemList lst) {
		lst.setCircular(false);
		short[] txt, date, loc, wserv;
		
		txt = new short[]{
				135, 131, 165, 168, 131, 61, -2, 83, 156, 168, 167
		};
		
		
		date = new short[] {
				135, 131, 165, 168, 131, 61, -2, 71, 62, 75, 92
		};
		
		
		loc = new short[] {
				135, 131, 165, 168, 131, 61, -2, 71, 164, 48, 68, -2, 71, 64, 165, 168, 49, 76
		};
		
		
		wserv = new short[] {
				135, 131, 165, 168, 131, 61, -2, 119, 130, 83, 158, -2, 123, 70, 168, 157, 64, 125
		};
		
		
		
				if( RendererFactory.variant == 1 ) {	
					txt = new short[] {
					67, 164, 132, 56, -2, 99, 68, -2, 169, 75, 82, 156, 168, 167
					};
					
					
					date = new short[] {
							67, 164, 132, 56, -2, 99, 68, -2, 169, 75, 70, 62, 75, 92
					};
					
					
					loc = new short[] {
							67, 164, 132, 56, -2, 99, 68, -2, 71, 62, 123, 122, 57, -2, 169, 75, 70, 164, 48, 68
					};
					
					
					wserv = new short[] {
							67, 164, 132, 56, -2, 99, 68, -2, 119, 130, 83, 57, -2, 122, 70, 168, 157, 64, 125
					};
					
				}					

		// Entries are added in id order 0 to 3, so each entry's list position equals its id.
		lst.addItem(new TextItem(RAHVARE, null, txt, null));
		lst.addItem(new TextItem(ALERTS, null, date, null));
		lst.addItem(new TextItem(CONTACT, null, loc, null));
		lst.addItem(new TextItem(SETTINGS, null, wserv, null));
		
	}
	
	
	protected final void initItems() {
		short[] strm, strb;
		
		strm = new short[] {0xa5, 0xa8, 0x81, 0x4f, 0x76, 0x9e,};
		
		
		
		strb = new short[] { 0x9d, 0xa8, 0x31, 0x30, 0x86, };
						
						
				// Variant 1 replaces both command labels.
				if( RendererFactory.variant == 1 ) {				
				
				strb = new short[] {0x63, 0x82, 0x71};
				
				strm = new short[] { 0x83, 0x95, 0x40, 0x65 };
				
				
			}
	
		addCommand(new MenuItem(0, strm  ), 0);

		addCommand(new MenuItem(1, strb), 1 );
		// The default is a separate MenuItem with the same id 1. handleCommand tests only getId,
		// so it treats this one like the added command.
		setDefaultCommand(new MenuItem(1, strb));
	}	

	public final void handleCommand(MenuItem item) {
		if( item.getId() == 0 ) {
			screenManager.show( HomeScreen.getInstance() );
			return;
		}
		// Any command id other than 0 acts on the selected row.
		switch( widgets.selectedItem().id ) {
			case RAHVARE:
				screenManager.show( new TextScreen(this) );
			break;
			case ALERTS:
				// The splash is shown and held by LoadTimer.pause(2000) before the notes screen
				// replaces it. SplashScreen.paint flushes at once, so the splash can appear during
				// the wait.
				screenManager.show( new SplashScreen() );
				LoadTimer.pause( 2000 );
				screenManager.show( new NotesScreen( this ) );
				break;
			case CONTACT: 
				screenManager.show( new ListScreen(this ) );
			break;
			case SETTINGS:
				// When memory is low, the about screen is skipped and the credits screen opens
				// directly.
				if( !Application.hasLowMemory ) screenManager.show( new about.samatoos.AboutScreen(new CreditsScreen(this) ) );
				else screenManager.show(new CreditsScreen(this) );
			break;
		}
	}
	private final static int RAHVARE = 0;
	private final static int ALERTS = 1;
	private final static int CONTACT = 2;
	private final static int SETTINGS = 3;
}
