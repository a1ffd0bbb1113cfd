/*
 * Plain holder for one entry of the secure-note type grid: a title, an icon resource id, a layout
 * number and a type id, reachable through public fields or the matching getters and setters.
 */
package app.core;

/**
 * One secure-note type of the SecureNoteForm grid.
 */
public class FormType {
    public String title;
    /**
     * A drawable resource id, or -1 for none; FormTypeAdapter then shows the title without an
     * icon.
     */
    public int icon;
    public int layout;
    public int typeId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
