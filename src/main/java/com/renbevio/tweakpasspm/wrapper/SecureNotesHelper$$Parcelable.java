package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;
import app.core.VaultType;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for SecureNotesHelper. read must consume exactly the values write produced,
 * in the same order and with the same int and string types.
 */
public class SecureNotesHelper$$Parcelable implements Parcelable, ParcelHolder<com.renbevio.tweakpasspm.wrapper.SecureNotesHelper> {

    private com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper;

    public static final Creator<SecureNotesHelper$$Parcelable> CREATOR = new Creator<SecureNotesHelper$$Parcelable>() {
        @Override
        public SecureNotesHelper$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read or write starts with a new ObjectList. The nested cfs, fd and account
            // info calls share that same instance.
            return new SecureNotesHelper$$Parcelable(read(parcel, new ObjectList()));
        }

        @Override
        public SecureNotesHelper$$Parcelable[] newArray(int size) {
            return new SecureNotesHelper$$Parcelable[size];
        }
    };

    public SecureNotesHelper$$Parcelable(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper) {
        this.secureNotesHelper = secureNotesHelper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(secureNotesHelper, parcel, i, new ObjectList());
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SecureNotesHelper getParcel() {
        return secureNotesHelper;
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper removeFieldsHelper, Parcel parcel, int i, ObjectList objectList) {
        // If indexOf gives an index other than -1, the object is written as that single int with no
        // fields after it. read takes its isIndexValid branch for such an id.
        int index = objectList.indexOf(removeFieldsHelper);
        if (index != -1) {
            parcel.writeInt(index);
            return;
        }
        // Otherwise the int from add comes first, then the fields in exactly the order read expects
        // them.
        parcel.writeInt(objectList.add(removeFieldsHelper));
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$$Parcelable.write(removeFieldsHelper.getCfs(), parcel, i, objectList);
        parcel.writeInt(removeFieldsHelper.getRpp());
        parcel.writeString(removeFieldsHelper.data);
        parcel.writeInt(removeFieldsHelper.getSnti());
        // The boolean travels as an int. read treats only 1 as true.
        parcel.writeInt(removeFieldsHelper.getIsc() ? 1 : 0);
        parcel.writeInt(removeFieldsHelper.getIfv());
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$fd$$Parcelable.write(removeFieldsHelper.getFd(), parcel, i, objectList);
        com.renbevio.tweakpasspm.wrapper.AccountInfo$$Parcelable.write(removeFieldsHelper.accountInfo, parcel, i, objectList);
        VaultType vaultType = removeFieldsHelper.VaultType;
        // A null value is written as a null string and read back as null. On read, Enum.valueOf
        // throws IllegalArgumentException for a name the enum lacks.
        parcel.writeString(vaultType == null ? null : vaultType.name());
        parcel.writeInt(removeFieldsHelper.icon);
        parcel.writeString(removeFieldsHelper.un);
        parcel.writeString(removeFieldsHelper.nm);
    }

    public static com.renbevio.tweakpasspm.wrapper.SecureNotesHelper read(Parcel parcel, ObjectList objectList) {
        int id = parcel.readInt();
        if (objectList.isIndexValid(id)) {
            if (objectList.isPlaceholder(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.renbevio.tweakpasspm.wrapper.SecureNotesHelper) objectList.get(id);
        } else {
            int position = objectList.addPlaceholder();
            com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper = new com.renbevio.tweakpasspm.wrapper.SecureNotesHelper();
            // The new instance is passed to set before any nested read runs, and again under id once
            // all fields are set.
            objectList.set(position, secureNotesHelper);
            com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.cfs cfs = com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$$Parcelable.read(parcel, objectList);
            secureNotesHelper.setCfs(cfs);
            int rpp = parcel.readInt();
            secureNotesHelper.setRpp(rpp);
            String data = parcel.readString();
            secureNotesHelper.setData(data);
            int snti = parcel.readInt();
            secureNotesHelper.setSnti(snti);
            boolean isc = parcel.readInt() == 1;
            secureNotesHelper.setIsc(isc);
            int ifv = parcel.readInt();
            secureNotesHelper.setIfv(ifv);
            com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd fd = com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$fd$$Parcelable.read(parcel, objectList);
            secureNotesHelper.setFd(fd);
            com.renbevio.tweakpasspm.wrapper.AccountInfo accountInfo = com.renbevio.tweakpasspm.wrapper.AccountInfo$$Parcelable.read(parcel, objectList);
            secureNotesHelper.accountInfo = accountInfo;
            String string1 = parcel.readString();
            VaultType vaultType = string1 == null ? null : (VaultType) Enum.valueOf(VaultType.class, string1);
            secureNotesHelper.VaultType = vaultType;
            int icon = parcel.readInt();
            secureNotesHelper.icon = icon;
            String un = parcel.readString();
            secureNotesHelper.un = un;
            String nm = parcel.readString();
            secureNotesHelper.nm = nm;
            objectList.set(id, secureNotesHelper);
            return secureNotesHelper;
        }
    }
}
