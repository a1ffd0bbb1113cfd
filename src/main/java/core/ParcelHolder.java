package core;

import org.parceler.ParcelWrapper;

/**
 * A Parcelable that carries one object, as Parceler's Parcels.wrap / unwrap expect.
 */
public interface ParcelHolder<T> extends ParcelWrapper<T> {
}
