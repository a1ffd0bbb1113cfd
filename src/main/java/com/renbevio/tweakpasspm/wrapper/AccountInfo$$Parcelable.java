/*
 * Lets an AccountInfo travel in an Android Parcel, writing and reading its fields in one fixed
 * order. write and read track instances in an ObjectList. An object seen for the first time is
 * written as its identity number followed by its fields; a later reference is written as the
 * number alone and read back as the same instance. CREATOR starts each top-level read with a fresh
 * ObjectList, while the static write and read take an existing one so BaseWrapper$$Parcelable can
 * nest them.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.core.ObjectList;
import core.ParcelHolder;
import app.ParcelLoopException;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo$$Parcelable implements Parcelable, ParcelHolder<AccountInfo> {
    private AccountInfo accountInfo$$0;

    public AccountInfo$$Parcelable(AccountInfo accountInfo$$0) {
        this.accountInfo$$0 = accountInfo$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(accountInfo$$0, parcel$$0, flags, new ObjectList());
    }

    /**
     * Field order here must match read exactly, since a Parcel carries no field names. ProfileIcon
     * is not written, so it comes back null after a round trip.
     */
    public static void write(AccountInfo accountInfo$$1, Parcel parcel$$1, int flags$$0, ObjectList objectList$$0) {
        int identity$$1 = objectList$$0.indexOf(accountInfo$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(objectList$$0.add(accountInfo$$1));
            parcel$$1.writeString(accountInfo$$1.DomainHex);
            parcel$$1.writeInt(accountInfo$$1.color);
            // Pin travels as an int: true is written as 1 and false as 0. read turns 1 back into
            // true and any other value into false.
            parcel$$1.writeInt(accountInfo$$1.Pin ? 1 : 0);
            parcel$$1.writeString(accountInfo$$1.DataTypeId);
            parcel$$1.writeInt(accountInfo$$1.FolderIcon);
            parcel$$1.writeString(accountInfo$$1.Fn);
            parcel$$1.writeInt(accountInfo$$1.icon);
            parcel$$1.writeString(accountInfo$$1.Data);
            parcel$$1.writeString(accountInfo$$1.Id);
            parcel$$1.writeString(accountInfo$$1.FolderName);
            parcel$$1.writeString(accountInfo$$1.Date);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public AccountInfo getParcel() {
        return accountInfo$$0;
    }

    public static final Parcelable.Creator<AccountInfo$$Parcelable> CREATOR = new Parcelable.Creator<AccountInfo$$Parcelable>() {
        @Override
        public AccountInfo$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new AccountInfo$$Parcelable(read(parcel$$3, new ObjectList()));
        }

        @Override
        public AccountInfo$$Parcelable[] newArray(int size) {
            return new AccountInfo$$Parcelable[size];
        }
    };

    public static AccountInfo read(Parcel parcel$$4, ObjectList objectList$$1) {
        int identity$$2 = parcel$$4.readInt();
        // A valid index means this instance was already read from this parcel, so the same object
        // is returned and shared references stay shared.
        if (objectList$$1.isIndexValid(identity$$2)) {
            if (objectList$$1.isPlaceholder(identity$$2)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList$$1.get(identity$$2);
        } else {
            // A slot is reserved and filled with the new, still empty object before any of its
            // fields are read.
            int cachedIdentity$$0 = objectList$$1.addPlaceholder();
            AccountInfo accountInfo$$2 = new AccountInfo();
            objectList$$1.set(cachedIdentity$$0, accountInfo$$2);
            accountInfo$$2.DomainHex = parcel$$4.readString();
            accountInfo$$2.color = parcel$$4.readInt();
            accountInfo$$2.Pin = parcel$$4.readInt() == 1;
            accountInfo$$2.DataTypeId = parcel$$4.readString();
            accountInfo$$2.FolderIcon = parcel$$4.readInt();
            accountInfo$$2.Fn = parcel$$4.readString();
            accountInfo$$2.icon = parcel$$4.readInt();
            accountInfo$$2.Data = parcel$$4.readString();
            accountInfo$$2.Id = parcel$$4.readString();
            accountInfo$$2.FolderName = parcel$$4.readString();
            accountInfo$$2.Date = parcel$$4.readString();
            // The object is also stored under the identity read from the parcel, so later
            // references carrying that number resolve to it.
            objectList$$1.set(identity$$2, accountInfo$$2);
            return accountInfo$$2;
        }
    }
}
