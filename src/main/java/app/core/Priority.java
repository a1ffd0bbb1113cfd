/*
 * Three priority levels; ordinals follow declaration order, with DEFAULT at 0.
 */
package app.core;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;
}
