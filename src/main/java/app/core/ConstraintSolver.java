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
        if (constraintWidget.g_4) {
            return;
        }
        // The flag is set right after the add and before any recursion. That is what stops shared
        // or circular connections from adding a widget twice or recursing without end.
        solved.add(constraintWidget);
        constraintWidget.g_4 = true;
        if (constraintWidget.L()) {
            return;
        }
        if (constraintWidget instanceof HelperWidget) {
            HelperWidget helper = (HelperWidget) constraintWidget;
            int widgetCount = helper.F;
            for (int i = 0; i < widgetCount; i++) {
                collectDependencies(solved, helper.c[i]);
            }
        }
        int count = constraintWidget.a_13.length;
        for (int i = 0; i < count; i++) {
            ConstraintAnchor constraintAnchor = constraintWidget.a_13[i].a_6;
            // Anchors that target the widget returned by u() are not followed, so that widget is
            // never pulled in through them.
            if (constraintAnchor != null && constraintAnchor.a_11 != constraintWidget.u()) {
                collectDependencies(solved, constraintAnchor.a_11);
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
             if (!constraintWidget.e_5) {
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
        // Only widgets with e_5 set and L() false are positioned here.
        if (!widget.e_5 || widget.L()) {
            return;
        }
        boolean leftToLeft = widget.c_6.a_6 != null;
        ConstraintAnchor source = leftToLeft ? widget.c_6.a_6 : widget.a_12.a_6;
        int startX = 0;
        if (source != null) {
            // The source widget is positioned first, so its coordinates are final before they are
            // read. f_4, set at the end, makes each widget compute once.
            if (source.a_11.f_4 == false) {
                applyPosition(source.a_11);
            }
            if (source.a_12 == ConstraintAnchor.d.RIGHT) {
                startX = source.a_11.m + source.a_11.D() ;
            } else if (source.a_12 == ConstraintAnchor.d.LEFT) {
                startX = source.a_11.m;
            }
        }
        if (leftToLeft) {
            // startX is the widget's far edge. For a RIGHT source with m=20 and D()=80, startX is
            // 100. A margin d() of 8 and a D() of 50 make it 158, so f0 gets 108 and 158.
            startX-=widget.c_6.d();
        } else {
            startX+=widget.a_12.d() + widget.D();
        }

        widget.f0(startX - widget.D(), startX);
        source = widget.e_3.a_6;
        if (source != null) {
            if (source.a_11.f_4 == false) {
                applyPosition(source.a_11);
            }
            // This lines up the w offsets. With a source n of 40 and w of 12, and a widget w of
            // 10, left is 42.
            int left = source.a_11.n + source.a_11.w - widget.w;
            widget.t0(left, left + widget.k);
            widget.f_4 = true;
            // A connection through e_3 wins, and the top and bottom anchors are then ignored.
            return;
        }
        boolean topToTop = widget.d_6.a_6 != null;
        source = topToTop ? widget.d_6.a_6 : widget.b_8.a_6;
        // startX is reused here as the vertical coordinate, starting again from 0.
        startX = 0;
        if (source != null) {
            if (source.a_11.f_4 == false) {
                applyPosition(source.a_11);
            }
            if (source.a_12 == ConstraintAnchor.d.BOTTOM) {
                startX = source.a_11.n + source.a_11.r();
            } else if (source.a_12 == ConstraintAnchor.d.TOP) {
                startX = source.a_11.n;
            }
        }
        if (topToTop) {
            startX-=widget.d_6.d();
        } else {
            startX+=widget.b_8.d() + widget.r();
        }
        widget.t0(startX - widget.r(), startX);
        widget.f_4 = true;
    }

    public void solveAll() {
        final int count = unsolved.size();
        for (int i = 0; i < count; i++) {
            applyPosition(unsolved.get(i));
        }
    }

}
