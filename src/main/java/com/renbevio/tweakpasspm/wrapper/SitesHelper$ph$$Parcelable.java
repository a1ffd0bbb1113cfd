/*
 * Writes and reads the two string fields of a SitesHelper.ph entry through an android.os.Parcel,
 * using the same index-reference scheme as the SitesHelper wrapper. When called from
 * SitesHelper$$Parcelable with that wrapper's ObjectList, an entry repeated in one parcel is
 * written once and read back as the same object. Used on its own, writeToParcel and CREATOR each
 * start a fresh list.
 */
package com.renbevio.tweakpasspm.wrapper;

public class SitesHelper$ph$$Parcelable
    implements android.os.Parcelable, core.ParcelHolder<com.renbevio.tweakpasspm.wrapper.SitesHelper.ph>
{

    private com.renbevio.tweakpasspm.wrapper.SitesHelper.ph wrappedPh;

    public static final android.os.Parcelable.Creator<SitesHelper$ph$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SitesHelper$ph$$Parcelable>() {
        @Override
        public SitesHelper$ph$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new SitesHelper$ph$$Parcelable(SitesHelper$ph$$Parcelable.read(parcel, new app.core.ObjectList()));
        }

        @Override
        public SitesHelper$ph$$Parcelable[] newArray(int size) {
            return new SitesHelper$ph$$Parcelable[size];
        }
    };

    public SitesHelper$ph$$Parcelable(com.renbevio.tweakpasspm.wrapper.SitesHelper.ph item) {
        wrappedPh = item;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(wrappedPh, parcel, flags, new app.core.ObjectList());
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SitesHelper.ph item, android.os.Parcel parcel, int flags, app.core.ObjectList objectlist) {
        // an instance already written is stored only as its index
        int existing = objectlist.indexOf(item);
        if (existing != -1) {
            parcel.writeInt(existing);
            return;
        }
        // The newly assigned index comes before cd and opw; read expects exactly index, cd, opw in
        // that order.
        parcel.writeInt(objectlist.add(item));
        parcel.writeString(item.cd);
        parcel.writeString(item.opw);
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SitesHelper.ph getParcel() {
        return wrappedPh;
    }

    public static com.renbevio.tweakpasspm.wrapper.SitesHelper.ph read(android.os.Parcel parcel, app.core.ObjectList objectlist) {
        int identity = parcel.readInt();
        if (objectlist.isIndexValid(identity)) {
            // Only a placeholder slot throws. An index that is already filled returns the shared
            // entry without reading anything more from the parcel.
            if (objectlist.isPlaceholder(identity)) throw new app.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return objectlist.get(identity);
        }
        // reserve a slot first so that nested references to this instance can be resolved
        int placeholder = objectlist.addPlaceholder();
        com.renbevio.tweakpasspm.wrapper.SitesHelper.ph item = new com.renbevio.tweakpasspm.wrapper.SitesHelper.ph();
        objectlist.set(placeholder, item);
        item.cd = parcel.readString();
        item.opw = parcel.readString();
        // Records the entry under the writer's index so later references in the same parcel
        // resolve to it.
        objectlist.set(identity, item);
        return item;
    }
}
