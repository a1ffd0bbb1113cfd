package app.core;

/**
 * One cue of timed content.
 */
public class ContentItem {
}
