/*
 * Visits a subtree in document order, calling visitor.head when entering each node and
 * visitor.tail when leaving it, with depth counted from the root.
 */
package app.core;

/**
 * Depth-first walk of a node and its descendants, without recursion.
 */
public class NodeWalker {
    public final TreeVisitor visitor;

    public NodeWalker(TreeVisitor visitor) {
        this.visitor = visitor;
    }

    public void walk(Node root) {
        Node node = root;
        int depth = 0;
        while (node != null) {
            visitor.head(node, depth);
            if (node.childNodeSize() > 0) {
                node = node.childNode(0);
                depth++;
            } else {
                // Climbs while the current node is its parent's last child, closing each level on
                // the way. It stops at depth 0, the root, so siblings of the root are never
                // visited.
                while (node.nextSibling() == null && depth > 0) {
                    visitor.tail(node, depth);
                    node = node.parent();
                    depth--;
                }
                // Example: for a root with leaf children A and B, the calls are head root, head A,
                // tail A, head B, tail B, tail root.
                visitor.tail(node, depth);
                if (node == root) break;
                node = node.nextSibling();
            }
        }
    }
}
