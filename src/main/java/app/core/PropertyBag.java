package app.core;

import java.util.Vector;

/**
 * This is a helper class that contains a vector of properties (ie. name/value pairs).
 */
public class PropertyBag
{
    public Vector entries = new Vector();

    public void add(PropertyEntry entry) {
        entries.addElement(entry);
    }
    /**
     * @param name The property name
     * @param value The property value
     */
    public void put(String name, Object value)
    {
        PropertyEntry entry = new PropertyEntry();

        entry.name = name;
        // A null value has no class to read, so it is typed as NULL_TYPE.
        entry.valueType = value == null ? PropertyBase.NULL_TYPE: value.getClass();
        entry.value = value;

        // Always appends, even when the name already exists; lookups then find the earliest entry.
        add(entry);
    }

    public final Integer indexOf(String name)
    {
        // Returns the first match, or null when absent; a null name throws.
        for (int i=0;i<entries.size();i++) {
            PropertyEntry b = (PropertyEntry)entries.elementAt(i);
            if (name.equals(b.getName()))
                return new Integer(i);
        }
        return null;
    }

    public boolean contentEquals(PropertyBag props)
    {
        // Order does not matter; each value is compared with the first entry of the same name in
        // props.
        if (size() != props.size())
            return false;

        for (int i=0;i<size();i++) {
            PropertyBase propData = (PropertyEntry) entries.elementAt(i);

            Object thisValue = propData.getValue();

            if (!props.containsKey(propData.getName()))
                return false;

            Object bagValue = props.lookup(propData.getName());

            if (thisValue == null ? bagValue != null : !thisValue.equals(bagValue))
                return false;
        }
        return true;
    }

    /**
     * @return The value of the specified property
     * @param name The property name
     */
    public Object get(String name)
    {
        // Returns null both for a missing name and for a stored null; containsKey tells them
        // apart.
        Integer p = indexOf(name);
        if (p != null)
            return getValue(p);
        return null;
    }
    /**
     * @return Whether the specified property name exists in the bag
     */
    public boolean containsKey(String name) {
        return null != indexOf(name);

    }

    public Object lookup(String keyName)
    {
        return get(keyName);
    }

    public int size()
    {
        return entries.size();
    }

    public Object getValue(int propertyIndex)
    {
        PropertyEntry property = (PropertyEntry) entries.elementAt(propertyIndex);
        return property.getValue();
    }

    /**
     * The entries are simply copied into the specified PropertyEntry, cloned from this one.
     */
    public void copyEntry(int propertyIndex, PropertyEntry entry)
    {
        PropertyEntry prop = (PropertyEntry) entries.elementAt(propertyIndex);
        entry.name = prop.name;
        entry.category = prop.category;
        entry.flags = prop.flags;
        entry.valueType = prop.valueType;
        entry.origin = prop.origin;
        entry.value = prop.getValue();
    }
}
