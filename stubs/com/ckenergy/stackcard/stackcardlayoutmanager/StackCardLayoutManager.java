package com.ckenergy.stackcard.stackcardlayoutmanager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stands in for the StackCard library's StackCardLayoutManager (ckenergy/StackCardLayoutManager,
 * not on Maven Central): the cards are laid out as a plain list in the given orientation, so the
 * stack order and number order have nothing to order.
 */
public class StackCardLayoutManager extends LinearLayoutManager {

    public StackCardLayoutManager(int orientation, boolean circleLayout, StackCardPostLayout postLayout) {
        super(null, orientation, false);
    }

    public void setStackOrder(int stackOrder) {
    }

    public void setNumberOrder(int numberOrder) {
    }
}
