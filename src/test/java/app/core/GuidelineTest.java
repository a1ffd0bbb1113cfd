/*
 * Checks where a guideline lands inside a 300 × 200 parent, whether it is set from its begin, by
 * percent or from its end. Placement goes either through a LinearSystem or by resolving directly
 * against the parent. A widget placed by ConstraintSolver relative to another widget is checked
 * too. Each solver placement needs addToSolver and then applyConstraints on the same system before
 * its position can be read.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GuidelineTest {
    private static ConstraintWidgetContainer parent(int width, int height) {
        ConstraintWidgetContainer parent = new ConstraintWidgetContainer();
        parent.setWidth(width);
        parent.setHeight(height);
        return parent;
    }

    @Test
    public void placesVerticalGuideFromBeginAcrossTheParentHeight() {
        Guideline guide = new Guideline();
        guide.parent = parent(300, 200);
        guide.setOrientation(Guideline.VERTICAL);
        guide.setGuideBegin(40);
        LinearSystem system = new LinearSystem();
        guide.addToSolver(system);
        guide.applyConstraints(system);
        assertEquals(40, guide.getX());
        assertEquals(0, guide.getWidth());
        // A vertical guide has no width and spans the parent's full height.
        assertEquals(200, guide.getHeight());
    }

    @Test
    public void placesHorizontalGuideByPercentAndFromEnd() {
        Guideline guide = new Guideline();
        guide.parent = parent(300, 200);
        // No orientation is set here, so the guide is horizontal: it is read by Y and spans the
        // parent's width.
        guide.setGuidePercent(0.25f);
        LinearSystem system = new LinearSystem();
        guide.addToSolver(system);
        guide.applyConstraints(system);
        // 25% of the 200 height is 50.
        assertEquals(50, guide.getY());
        assertEquals(300, guide.getWidth());
        assertEquals(0, guide.getHeight());

        // Setting an end replaces the percent, and after the guide is added to the solver again it
        // sits at 200 − 30 = 170.
        guide.setGuideEnd(30);
        guide.addToSolver(system);
        guide.applyConstraints(system);
        assertEquals(170, guide.getY());
    }

    @Test
    public void resolvesAgainstAFixedParentWithoutTheSolver() {
        ConstraintWidgetContainer parent = parent(333, 100);
        Guideline guide = new Guideline();
        guide.parent = parent;
        guide.setOrientation(Guideline.VERTICAL);
        guide.setGuidePercent(0.3f);
        guide.resolve(0);
        // 30% of 333 is 99.9, which reads back as 99.
        assertEquals(99, guide.getAnchor(ConstraintAnchor.Type.LEFT).getSolverRow().value());
        assertEquals(0, guide.top.getSolverRow().value());
    }

    @Test
    public void solverPositionsAWidgetAfterItsSource() {
        ConstraintWidgetContainer root = parent(500, 500);
        ConstraintWidget source = new ConstraintWidget();
        source.parent = root;
        source.setHorizontalDimension(20, 100);
        source.positioned = true;
        ConstraintWidget widget = new ConstraintWidget();
        widget.parent = root;
        widget.placedBySolver = true;
        widget.setWidth(50);
        widget.setHeight(10);
        // The source's left edge is 20 and its right edge is 100. The widget's left is tied to
        // that right edge with a margin of 8, so it solves to 100 + 8 = 108.
        widget.left.target = source.right;
        widget.left.margin = 8;
        ConstraintSolver solver = new ConstraintSolver(java.util.Arrays.asList(root, source, widget));
        solver.computeOrder();
        solver.solveAll();
        assertEquals(108, widget.getX());
        assertEquals(50, widget.getWidth());
        // no vertical connection: it stays at the top
        assertEquals(0, widget.getY());
    }
}
