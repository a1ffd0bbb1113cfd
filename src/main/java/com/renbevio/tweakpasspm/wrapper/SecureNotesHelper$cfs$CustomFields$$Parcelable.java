/*
 * Writes a CustomFields into a Parcel and rebuilds it. The record is an id int followed by layout,
 * dor, the spinner flag, fti, value and ft. The layout id and spinner flag are carried as stored,
 * so a read restores them without calling getCustomLayout. Calls from the cfs wrapper pass in
 * their ObjectList, while writeToParcel and createFromParcel start a fresh one.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureNotesHelper$cfs$CustomFields$$Parcelable implements Parcelable, ParcelHolder<com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields> {


    /**
     * The CustomFields held by this wrapper and returned by getParcel.
     */
    private com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields customFields;

    public static final Creator<SecureNotesHelper$cfs$CustomFields$$Parcelable> CREATOR = new Creator<SecureNotesHelper$cfs$CustomFields$$Parcelable>() {
        @Override
        public SecureNotesHelper$cfs$CustomFields$$Parcelable createFromParcel(Parcel parcel) {
            return new SecureNotesHelper$cfs$CustomFields$$Parcelable(read(parcel, new ObjectList()));
        }

        @Override
        public SecureNotesHelper$cfs$CustomFields$$Parcelable[] newArray(int size) {
            return new SecureNotesHelper$cfs$CustomFields$$Parcelable[size];
        }
    };

    public SecureNotesHelper$cfs$CustomFields$$Parcelable(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields customFields) {
        this.customFields = customFields;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(customFields, parcel, flags, new ObjectList());
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields getParcel() {
        return customFields;
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields customFields, Parcel parcel, int flags, ObjectList objectList) {
        int index = objectList.indexOf(customFields);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(objectList.add(customFields));
            parcel.writeInt(customFields.getLayout());
            parcel.writeInt(customFields.getDor());
            // The flag goes out as 1 or 0, and read treats every value except 1 as false.
            parcel.writeInt(customFields.isSpinner() ? 1 : 0);
            parcel.writeInt(customFields.getFti());
            // value and ft are the only strings. writeString and readString carry null across as
            // null.
            parcel.writeString(customFields.getValue());
            parcel.writeString(customFields.getFt());
        }

    }

    public static com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields read(Parcel parcel, ObjectList objectList) {
        int id = parcel.readInt();
        // A valid id returns the instance built earlier in this pass. If that slot is still a
        // placeholder, ParcelLoopException is thrown.
        if (objectList.isIndexValid(id)) {
            if (objectList.isPlaceholder(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList.get(id);
        }
        // The slot is reserved and filled before the fields are read, mirroring write, which calls
        // add before writing them.
        int position = objectList.addPlaceholder();
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields customFields = new com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs.CustomFields();
        objectList.set(position, customFields);
        // Reads follow the write order exactly. Swapping two int reads here would silently swap
        // layout, dor or fti values.
        customFields.setLayout(parcel.readInt());
        customFields.setDor(parcel.readInt());
        customFields.setSpinner(parcel.readInt() == 1);
        customFields.setFti(parcel.readInt());
        customFields.setValue(parcel.readString());
        customFields.setFt(parcel.readString());
        objectList.set(id, customFields);
        return customFields;
    }
}
