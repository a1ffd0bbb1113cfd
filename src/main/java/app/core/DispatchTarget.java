/*
 * Single-method interface, so a lambda or method reference can serve as the target.
 */
package app.core;

/**
 * Takes back a FrameDispatcher once its content has been used.
 */
public interface DispatchTarget {
    void accept(FrameDispatcher dispatcher);
}
