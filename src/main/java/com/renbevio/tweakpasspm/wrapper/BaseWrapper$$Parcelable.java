/*
 * Moves a BaseWrapper through a Parcel with the same identity tracking as AccountInfo$$Parcelable,
 * with the wrapped accountInfo nested inside. write and read hand their own ObjectList to
 * AccountInfo$$Parcelable, so both objects share one identity table per parcel. An AccountInfo
 * reached twice is therefore written only once. VaultType travels as its enum name.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.core.ObjectList;
import core.ParcelHolder;
import app.core.VaultType;

import android.os.Parcel;
import android.os.Parcelable;

import app.ParcelLoopException;

public class BaseWrapper$$Parcelable implements Parcelable, ParcelHolder<BaseWrapper> {
    private BaseWrapper baseWrapper$$0;

    public BaseWrapper$$Parcelable(BaseWrapper baseWrapper$$0) {
        this.baseWrapper$$0 = baseWrapper$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(baseWrapper$$0, parcel$$0, flags, new ObjectList());
    }

    public static void write(BaseWrapper baseWrapper$$1, Parcel parcel$$1, int flags$$0, ObjectList objectList$$0) {
        int identity$$1 = objectList$$0.indexOf(baseWrapper$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(objectList$$0.add(baseWrapper$$1));
            // The account is written right after the wrapper's identity, so read must read it
            // before VaultType, icon, un and nm.
            AccountInfo$$Parcelable.write(baseWrapper$$1.accountInfo, parcel$$1, flags$$0, objectList$$0);
            // A null VaultType becomes a null string, and read maps that back to null instead of
            // calling valueOf.
            parcel$$1.writeString(baseWrapper$$1.VaultType == null ? null : baseWrapper$$1.VaultType.name());
            parcel$$1.writeInt(baseWrapper$$1.icon);
            parcel$$1.writeString(baseWrapper$$1.un);
            parcel$$1.writeString(baseWrapper$$1.nm);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BaseWrapper getParcel() {
        return baseWrapper$$0;
    }

    public static final Parcelable.Creator<BaseWrapper$$Parcelable> CREATOR = new Parcelable.Creator<BaseWrapper$$Parcelable>() {
        @Override
        public BaseWrapper$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new BaseWrapper$$Parcelable(read(parcel$$3, new ObjectList()));
        }

        @Override
        public BaseWrapper$$Parcelable[] newArray(int size) {
            return new BaseWrapper$$Parcelable[size];
        }
    };

    public static BaseWrapper read(Parcel parcel$$4, ObjectList objectList$$1) {
        int identity$$2 = parcel$$4.readInt();
        if (objectList$$1.isIndexValid(identity$$2)) {
            if (objectList$$1.isPlaceholder(identity$$2)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList$$1.get(identity$$2);
        } else {
            // The wrapper's slot is reserved before the nested account read. This takes slots in
            // the same order write added the two objects.
            int cachedIdentity$$0 = objectList$$1.addPlaceholder();
            BaseWrapper baseWrapper$$2 = new BaseWrapper();
            objectList$$1.set(cachedIdentity$$0, baseWrapper$$2);
            baseWrapper$$2.accountInfo = AccountInfo$$Parcelable.read(parcel$$4, objectList$$1);
            String string$$5 = parcel$$4.readString();
            // Enum.valueOf throws IllegalArgumentException when the stored name is not a constant
            // of app.core.VaultType.
            baseWrapper$$2.VaultType = (string$$5 == null) ? null : Enum.valueOf(VaultType.class, string$$5);
            baseWrapper$$2.icon = parcel$$4.readInt();
            baseWrapper$$2.un = parcel$$4.readString();
            baseWrapper$$2.nm = parcel$$4.readString();
            // The wrapper is also stored under the identity read from the parcel, so later
            // references carrying that number resolve to it.
            objectList$$1.set(identity$$2, baseWrapper$$2);
            return baseWrapper$$2;
        }
    }
}
