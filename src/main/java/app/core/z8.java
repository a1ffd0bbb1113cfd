package app.core;

/**
 * A source of media data.
 */
public interface z8 {

    /** Makes data sources. */
    interface a_2 {
        z8 a();
    }
}
