/*
 * Mutable holder for one reason row; selected is the only field that changes, toggled by
 * ReasonAdapter, while tag carries caller data and has no getter.
 */
package core;

/**
 * One feedback reason row: its text and whether it is chosen.
 */
public class ReasonItem {
    public boolean selected;
    public final String text;
    public final Object tag;

    public ReasonItem(boolean selected, String text, Object tag) {
        this.selected = selected;
        this.text = text;
        this.tag = tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getText() {
        return text;
    }
}
