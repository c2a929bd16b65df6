/*
 * Options screen with one info action and two soft commands. createContent picks a renderer from
 * the settings state. Command 2 opens an information dialog over the buffered image, and any other
 * command returns to the shared home screen.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;
import sama.framework.app.CloseListener;
import sama.framework.app.InfoDialog;

import unnamed.ActionItem;
import unnamed.AppInfo;
import unnamed.ArabicTextRenderer;
import unnamed.BaseScreen;
import unnamed.Layout;
import unnamed.LatinRenderer;
import unnamed.MenuItem;
import unnamed.PersianRenderer;
import unnamed.RendererFactory;
import unnamed.Settings;
import unnamed.UrduRenderer;

/**
 * Options screen with the about command
 */
public final class MenuScreen extends BaseScreen implements CloseListener {
	
	/** Function that Initialize Menu Items */
	protected final void initItems() {
		
		addCommand(new MenuItem(1, RendererFactory.stringTable.getString(0)), 0);
		addCommand(new MenuItem(2, RendererFactory.stringTable.getString(5)), 1);
	}
	
	/** Function that Creates Content for MenuScreen */
	protected final void createContent() {
		final ActionItem infoItem;
		final ArabicTextRenderer r;				
		
		// State 0 selects the Latin renderer, 1 the Persian one, and every other value falls
		// through to Urdu.
		switch (Settings.getInstance().getState()) {
		case 0:
			r = LatinRenderer.create();
			break;
		case 1:
			r = PersianRenderer.create();
			break;
		default:
			r = UrduRenderer.create();
		}
		
		
		// PLACE AN INFO ICON
		infoItem = new ActionItem (getScreenGraphics(), getBounds(), RendererFactory.stringTable.getString(106), r, 0, true,
				buffer==null ? null : buffer.image);
		infoItem.place (0, Layout.anchor);
		widgets.addItem(infoItem);
		
		
	}
	
	public final void handleCommand (final MenuItem item) {
		switch( item.getId() ) {
			case 2:
				
				new AppInfo( "mafatih3.5", "00980000000000", null, null);
				final Image bg = buffer==null ? null : buffer.getImage();
				
				
				// When memory is low, the background and widget graphics are left as they are. The
				// dialog still gets bg, which is null when there is no buffer.
				if( !Application.hasLowMemory ) {
					setBackground(bg);
					widgets.setGraphics (bg.getGraphics());
				}
				screenManager.show(new InfoDialog(bg, this, this,
							false, RendererFactory.stringTable.getString(107), null, 90, RendererFactory.stringTable.getString(10)).getScreen());
				
				break;
			default:
				// Command 1, and any id other than 2, ends here.
				screenManager.show(HomeScreen.getInstance()); // goes HomeScreen
				break;
		}
		
	}
	
	protected final void paintTitle( final Graphics g ) {
		// The title is reset from string 5 on every paint, before the base class draws it.
		title = RendererFactory.stringTable.getString( 5 );
		super.paintTitle( g );
	}

	
	public final void goHome() {
		screenManager.show(HomeScreen.getInstance());
	}

}
