/*
 * Extends IndexAware with a setter for the index value.
 */
package app.core;

public interface IndexListener extends IndexAware {
    void setIndex(int newIndex);
}
