/*
 * An immutable triple for a suggestion list. getText and getLabel both return the label, so the
 * shown text always equals it. value carries the site address and folder carries the folder.
 */
package app.core;

/**
 * A site-name suggestion: the label shown, the site address and its folder.
 */
public class SuggestionItem {
    public final String label;
    public final String value;
    public final String folder;

    public SuggestionItem(String label, String value, String folder) {
        this.label = label;
        this.value = value;
        this.folder = folder;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getFolder() {
        return folder;
    }
}
