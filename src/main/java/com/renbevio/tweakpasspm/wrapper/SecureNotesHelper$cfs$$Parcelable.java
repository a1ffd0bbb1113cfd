/*
 * Writes a cfs into a Parcel and rebuilds it. The record is an id int, then the custom field list
 * as a count plus one CustomFields record each, then the cti, tn and fd strings. Nested
 * CustomFields records go through SecureNotesHelper$cfs$CustomFields$$Parcelable with the caller's
 * ObjectList. A CustomFields object that appears twice in one pass is therefore written once and
 * read back as the same instance. The standalone writeToParcel and createFromParcel each start
 * their own ObjectList.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SecureNotesHelper$cfs$$Parcelable implements Parcelable, ParcelHolder<com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs> {


    /**
     * The cfs held by this wrapper and returned by getParcel.
     */
    private com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs customFieldSet;

    public static final Creator<SecureNotesHelper$cfs$$Parcelable> CREATOR = new Creator<SecureNotesHelper$cfs$$Parcelable>() {
        @Override
        public SecureNotesHelper$cfs$$Parcelable createFromParcel(Parcel parcel) {
            return new SecureNotesHelper$cfs$$Parcelable(read(parcel, new ObjectList()));
        }

        @Override
        public SecureNotesHelper$cfs$$Parcelable[] newArray(int size) {
            return new SecureNotesHelper$cfs$$Parcelable[size];
        }
    };

    public SecureNotesHelper$cfs$$Parcelable(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs customFieldSet) {
        this.customFieldSet = customFieldSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(customFieldSet, parcel, flags, new ObjectList());
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs getParcel() {
        return customFieldSet;
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs customFieldSet, Parcel parcel, int flags, ObjectList objectList) {
        // An index other than -1 means this cfs already went out in this pass, so only that int is
        // written.
        int index = objectList.indexOf(customFieldSet);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(objectList.add(customFieldSet));
            // A null list is marked with -1, which read turns back into null. An empty list writes
            // 0 and reads back as an empty ArrayList, so null and empty stay distinct.
            if (customFieldSet.getCustomFields() == null) {
                parcel.writeInt(-1);
            } else {
                // The count is followed by exactly that many CustomFields records, each written
                // through the same ObjectList.
                parcel.writeInt(customFieldSet.getCustomFields().size());
                for (SecureNotesHelper.cfs.CustomFields field : customFieldSet.getCustomFields()) {
                    com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$CustomFields$$Parcelable.write(field, parcel, flags, objectList);
                }
            }

            // The strings go in cti, tn, fd order, not the order cfs declares them, and read must
            // keep this order.
            parcel.writeString(customFieldSet.getCti());
            parcel.writeString(customFieldSet.getTn());
            parcel.writeString(customFieldSet.getFd());
        }

    }

    public static com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs read(Parcel parcel, ObjectList objectList) {
        int id = parcel.readInt();
        if (objectList.isIndexValid(id)) {
            if (objectList.isPlaceholder(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList.get(id);
        }
        // The slot is reserved before the nested reads, matching write, which calls add for this
        // cfs before writing any CustomFields.
        int position = objectList.addPlaceholder();
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs customFieldSet = new com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs();
        objectList.set(position, customFieldSet);
        List<SecureNotesHelper.cfs.CustomFields> customFields = null;
        int count = parcel.readInt();
        // Any negative count leaves the list null, not only -1. Example: a count of 2 reads two
        // CustomFields records into an ArrayList of size 2.
        if (count >= 0) {
            customFields = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                customFields.add(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$CustomFields$$Parcelable.read(parcel, objectList));
            }
        }
        customFieldSet.setCustomFields(customFields);
        customFieldSet.setCti(parcel.readString());
        customFieldSet.setTn(parcel.readString());
        customFieldSet.setFd(parcel.readString());
        objectList.set(id, customFieldSet);
        return customFieldSet;
    }
}
