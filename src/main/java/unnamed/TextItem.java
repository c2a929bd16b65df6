package unnamed;

import javax.microedition.lcdui.Image;

/** A row that shows shape codes, or a text turned into shapes by the current renderer */
public class TextItem extends Item {
	/** The renderer whose parse turns texts into shapes */
	public static ArabicTextRenderer textCodec = (ArabicTextRenderer) RendererFactory.create(0);

	/** The text of the row; for some lists a resource name that is not shown */
	public String title;

	public TextItem(final int id, final String title) {
		this.id = id;
		this.title = title;
	}

	public TextItem(final int id, final short[] label) {
		this.id = id;
		this.label = label;
	}

	public TextItem(final int id, final Image icon, final short[] script, final String title) {
		this.id = id;
		itemIcon = icon;
		label = script;
		this.title = title;
	}

	/** The shapes shown: those given, or the title parsed once */
	public short[] getLabel() {
		if (label == null && title != null) label = textCodec.parseText(new StringBuffer(title));
		return label;
	}

	public final short[] getScript() {
		return getLabel();
	}
}
