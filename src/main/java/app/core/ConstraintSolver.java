package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders widgets by their anchor connections and sets their positions. computeOrder must run
 * first, because solveAll only positions the widgets that computeOrder left out.
 */
public class ConstraintSolver {

    public List<ConstraintWidget> widgets;

    public int horizontalChainIndex = -1;
    public int verticalChainIndex = -1;
    public boolean rtl = false;
    public final int [] chainIndices = { -1, -1};

    public ConstraintSolver(List<ConstraintWidget> widgets)
    {
        this.widgets = widgets;
    }

    public ConstraintSolver(List<ConstraintWidget> containerWidgets, boolean rtl) {
        this.widgets = containerWidgets;
        this.rtl = rtl;
    }

    public List<ConstraintWidget> horizontalWidgets = new ArrayList<>();
    public List<ConstraintWidget> verticalWidgets = new ArrayList<>();

    public HashSet<ConstraintWidget> horizontalSet = new HashSet<>();
    public HashSet<ConstraintWidget> verticalSet = new HashSet<>();

    public void addWidget(ConstraintWidget widget, int orientation) {
        if (orientation == 0) {
            horizontalSet.add(widget);
        } else if (orientation == 1) {
            verticalSet.add(widget);
        }
    }

    public List<ConstraintWidget> getWidgetList(int orientation) {
        if (orientation == 0) {
            return horizontalWidgets;
        } else if (orientation == 1) {
            return verticalWidgets;
        }
        return null;
    }

    public Set<ConstraintWidget> getWidgetSet(int orientation) {
        if (orientation == 0) {
            return horizontalSet;
        } else if (orientation == 1) {
            return verticalSet;
        }
        return null;
    }

    public List<ConstraintWidget> solved = new ArrayList<>();
    public List<ConstraintWidget> unsolved = new ArrayList<>();

    /**
     * Appends the widget to solved, then the widgets it is connected to
     * (and, for a helper, the widgets it holds), each only once.
     * @param solved
     * @param constraintWidget
     */

    public final void collectDependencies(ArrayList<ConstraintWidget> solved, ConstraintWidget constraintWidget) {
        if (constraintWidget.visited) {
            return;
        }
        // The flag is set right after the add and before any recursion. That is what stops shared
        // or circular connections from adding a widget twice or recursing without end.
        solved.add(constraintWidget);
        constraintWidget.visited = true;
        if (constraintWidget.isRoot()) {
            return;
        }
        if (constraintWidget instanceof HelperWidget) {
            HelperWidget helper = (HelperWidget) constraintWidget;
            int widgetCount = helper.widgetsCount;
            for (int i = 0; i < widgetCount; i++) {
                collectDependencies(solved, helper.widgets[i]);
            }
        }
        int count = constraintWidget.mListAnchors.length;
        for (int i = 0; i < count; i++) {
            ConstraintAnchor constraintAnchor = constraintWidget.mListAnchors[i].target;
            // Anchors that target the widget returned by getParent() are not followed, so that
            // widget is never pulled in through them.
            if (constraintAnchor != null && constraintAnchor.owner != constraintWidget.getParent()) {
                collectDependencies(solved, constraintAnchor.owner);
            }
        }
    }

    public List<ConstraintWidget> computeOrder() {
         // The order is built once. Later calls return the same list until solved is cleared.
         if (!solved.isEmpty()) {
             return solved;
         }
         int count = widgets.size();
         for (int i = 0; i < count; i++) {
             ConstraintWidget constraintWidget = widgets.get(i);
             if (!constraintWidget.placedBySolver) {
                 // The cast holds only while solved is the ArrayList created with this object.
                 // Assigning another List type to the public field makes it throw
                 // ClassCastException.
                 collectDependencies((ArrayList<ConstraintWidget>) solved, constraintWidget);
             }
         }
         // unsolved ends up as every widget that was never reached, in the order of widgets.
         unsolved.clear();
        unsolved.addAll(widgets);
        unsolved.removeAll(solved);
        return solved;
    }

    /**
     * applyPosition() sets the horizontal and vertical position of the widget
     * from the anchors it is connected to, positioning those widgets first.
     * @param widget
     */

    public final void applyPosition(ConstraintWidget widget) {
        // Only widgets with placedBySolver set and isRoot() false are positioned here.
        if (!widget.placedBySolver || widget.isRoot()) {
            return;
        }
        boolean leftToLeft = widget.right.target != null;
        ConstraintAnchor source = leftToLeft ? widget.right.target : widget.left.target;
        int startX = 0;
        if (source != null) {
            // The source widget is positioned first, so its coordinates are final before they are
            // read. positioned, set at the end, makes each widget compute once.
            if (!source.owner.positioned) {
                applyPosition(source.owner);
            }
            if (source.type == ConstraintAnchor.Type.RIGHT) {
                startX = source.owner.x + source.owner.getWidth() ;
            } else if (source.type == ConstraintAnchor.Type.LEFT) {
                startX = source.owner.x;
            }
        }
        if (leftToLeft) {
            // startX is the widget's far edge. For a RIGHT source with x=20 and getWidth()=80,
            // startX is 100. A margin of 8 and a getWidth() of 50 make it 158, so
            // setHorizontalDimension gets 108 and 158.
            startX-=widget.right.getMargin();
        } else {
            startX+=widget.left.getMargin() + widget.getWidth();
        }

        widget.setHorizontalDimension(startX - widget.getWidth(), startX);
        source = widget.baseline.target;
        if (source != null) {
            if (!source.owner.positioned) {
                applyPosition(source.owner);
            }
            // This lines up the baseline distances. With a source y of 40 and baselineDistance of
            // 12, and a widget baselineDistance of 10, left is 42.
            int left = source.owner.y + source.owner.baselineDistance - widget.baselineDistance;
            widget.setVerticalDimension(left, left + widget.height);
            widget.positioned = true;
            // A connection through baseline wins, and the top and bottom anchors are then ignored.
            return;
        }
        boolean topToTop = widget.bottom.target != null;
        source = topToTop ? widget.bottom.target : widget.top.target;
        // startX is reused here as the vertical coordinate, starting again from 0.
        startX = 0;
        if (source != null) {
            if (!source.owner.positioned) {
                applyPosition(source.owner);
            }
            if (source.type == ConstraintAnchor.Type.BOTTOM) {
                startX = source.owner.y + source.owner.getHeight();
            } else if (source.type == ConstraintAnchor.Type.TOP) {
                startX = source.owner.y;
            }
        }
        if (topToTop) {
            startX-=widget.bottom.getMargin();
        } else {
            startX+=widget.top.getMargin() + widget.getHeight();
        }
        widget.setVerticalDimension(startX - widget.getHeight(), startX);
        widget.positioned = true;
    }

    public void solveAll() {
        final int count = unsolved.size();
        for (int i = 0; i < count; i++) {
            applyPosition(unsolved.get(i));
        }
    }

}
