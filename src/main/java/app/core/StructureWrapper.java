/*
 * Holds the AssistStructure screens of one request and flattens any one of them into a list of
 * view nodes, which StructureParser then scans in list order.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The screen structures of one autofill request, oldest first, and a walk over their view nodes.
 */
@TargetApi(Build.VERSION_CODES.O)
public class StructureWrapper {
    public final List<AssistStructure> structures;

    public StructureWrapper(List<AssistStructure> structures) {
        this.structures = structures;
    }

    public StructureWrapper(AssistStructure structure) {
        // Wraps a single structure in a one-element list, so both constructors leave structures in
        // the same shape.
        this(Collections.singletonList(structure));
    }

    /** Every view node of the structure's windows, depth first in screen order. */
    public List<AssistStructure.ViewNode> getViewNodes(AssistStructure structure) {
        List<AssistStructure.ViewNode> nodes = new ArrayList<>();
        // Windows are taken in index order, and each window's tree is added whole before the next.
        for (int i = 0; i < structure.getWindowNodeCount(); i++) {
            addNodes(structure.getWindowNodeAt(i).getRootViewNode(), nodes);
        }
        return nodes;
    }

    public static void addNodes(AssistStructure.ViewNode node, List<AssistStructure.ViewNode> nodes) {
        // Pre-order traversal: a node comes before its children, and the first child's whole
        // subtree comes before the second child. Recursion depth equals tree depth.
        nodes.add(node);
        for (int i = 0; i < node.getChildCount(); i++) {
            addNodes(node.getChildAt(i), nodes);
        }
    }
}
