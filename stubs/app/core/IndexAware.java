package app.core;

/** Stands in for an index-holder base type (library unknown); IndexListener extends it. */
public interface IndexAware {
}
