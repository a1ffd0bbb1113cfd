/*
 * A callback pair for a tree walk, in which each node gets head before its children are visited
 * and tail after them, together with its depth.
 */
package app.core;

/**
 * Called for each node of a walk: head on the way down, tail on the way back up.
 */
public interface TreeVisitor {
    void head(Node node, int depth);

    void tail(Node node, int depth);
}
