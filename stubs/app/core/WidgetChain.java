package app.core;

/** Stands in for the constraint solver's Rectangle (a guideline's head area); Guideline only creates one. */
public class WidgetChain {
}
