/*
 * A text item whose label shows its one-based position before the title.
 */
package unnamed;

public final class NumberedLabel extends TextItem{
    
    public NumberedLabel(int index, String text) {
        super(index, text);
    }
    
    /**
     * The label is built and parsed once, then cached; for example, id 0 with title "Start"
     * becomes "1- Start".
     */
    public final short[] getLabel() {
        if (this.label==null) {
            StringBuffer tmp=new StringBuffer().append(this.id+1);
            tmp.append('-');
            tmp.append(' ');
            tmp.append(this.title);
            this.label = textCodec.parseText(tmp);
        }
        return label;
    }

}
