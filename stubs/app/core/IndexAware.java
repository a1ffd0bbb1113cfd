package app.core;

/** Stands in for the index-holder base type of the original build (no served library has it); IndexListener extends it. */
public interface IndexAware {
}
