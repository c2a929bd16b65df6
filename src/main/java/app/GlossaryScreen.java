package app;

import unnamed.MenuItem;
import unnamed.RendererFactory;
import unnamed.TextItem;

/** The glossary: a list of terms; fire shows the chosen term's meaning. Back returns home */
public final class GlossaryScreen extends ListScreen {
	public GlossaryScreen() {
		super(RendererFactory.stringTable.getString(60), HomeScreen.getInstance(), "/t/glossary.i");
	}

	protected void initItems() {
		super.initItems();
		final MenuItem open = new MenuItem(2, RendererFactory.stringTable.getString(33));
		addCommand(open, 1);
		setDefaultCommand(open);
	}

	public void handleCommand(final MenuItem item) {
		final TextItem term = widgets.selectedItem();
		if (item.getId() == 2) screenManager.show(new TextScreen(term.getLabel(), this, "/t/g" + term.id + ".t"));
		else super.handleCommand(item);
	}
}
