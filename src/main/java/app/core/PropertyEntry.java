package app.core;

/**
 * The entry type PropertyBag stores.
 */
public class PropertyEntry extends PropertyBase {
}
