package com.ckenergy.stackcard.stackcardlayoutmanager;

/**
 * Stands in for the StackCard library's StackCardPostLayout (the card transform applied after
 * layout); the stand-in StackCardLayoutManager applies none.
 */
public class StackCardPostLayout {
}
