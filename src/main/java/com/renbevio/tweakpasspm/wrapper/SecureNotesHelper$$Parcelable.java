/*
 * Writes a SecureNotesHelper into an Android Parcel and rebuilds it from one. The nested cfs, fd
 * and AccountInfo records are handed to their own wrappers' static write and read methods. All of
 * them share one ObjectList for the top-level call. An instance that indexOf already finds is
 * written as that index alone, and read returns the stored object for such an id. An id that still
 * names a placeholder makes read throw ParcelLoopException. write and read walk the fields in the
 * same fixed order, because nothing in the stream names a field.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;
import app.core.VaultType;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureNotesHelper$$Parcelable implements Parcelable, ParcelHolder<com.renbevio.tweakpasspm.wrapper.SecureNotesHelper> {

    /**
     * The wrapped instance, set by the constructor or produced by read, and handed back by
     * getParcel.
     */
    private com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper;

    /**
     * Android looks up this static CREATOR to rebuild the wrapper from a Parcel. newArray only
     * allocates, leaving every slot null.
     */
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
        // 0 means the written data holds no file descriptors or other special content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(secureNotesHelper, parcel, flags, new ObjectList());
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SecureNotesHelper getParcel() {
        return secureNotesHelper;
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper, Parcel parcel, int flags, ObjectList objectList) {
        // If indexOf gives an index other than -1, the object is written as that single int with no
        // fields after it. read takes its isIndexValid branch for such an id.
        int index = objectList.indexOf(secureNotesHelper);
        if (index != -1) {
            parcel.writeInt(index);
            return;
        }
        // Otherwise the int from add comes first, then the fields in exactly the order read expects
        // them.
        parcel.writeInt(objectList.add(secureNotesHelper));
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$$Parcelable.write(secureNotesHelper.getCfs(), parcel, flags, objectList);
        // rpp, snti and ifv are plain ints. isc goes out as 1 or 0, and read turns any value other
        // than 1 into false.
        parcel.writeInt(secureNotesHelper.getRpp());
        // The public field is read directly because getData is private. writeString carries null
        // across as null.
        parcel.writeString(secureNotesHelper.data);
        parcel.writeInt(secureNotesHelper.getSnti());
        parcel.writeInt(secureNotesHelper.getIsc() ? 1 : 0);
        parcel.writeInt(secureNotesHelper.getIfv());
        // The fd and AccountInfo records follow inline. Each is written in full, or as a bare
        // index under the same rule this method uses.
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$fd$$Parcelable.write(secureNotesHelper.getFd(), parcel, flags, objectList);
        com.renbevio.tweakpasspm.wrapper.AccountInfo$$Parcelable.write(secureNotesHelper.accountInfo, parcel, flags, objectList);
        VaultType vaultType = secureNotesHelper.VaultType;
        // The enum travels as its constant name, or null for no value. On read, Enum.valueOf
        // throws IllegalArgumentException for a name that VaultType does not declare.
        parcel.writeString(vaultType == null ? null : vaultType.name());
        // icon, un and nm close the record. A new field has to be added at the same position in
        // both write and read.
        parcel.writeInt(secureNotesHelper.icon);
        parcel.writeString(secureNotesHelper.un);
        parcel.writeString(secureNotesHelper.nm);
    }

    public static com.renbevio.tweakpasspm.wrapper.SecureNotesHelper read(Parcel parcel, ObjectList objectList) {
        // Every record starts with this int, whether it is a full record or a back-reference.
        int id = parcel.readInt();
        if (objectList.isIndexValid(id)) {
            // An id whose slot is still a placeholder stops the read instead of returning that
            // slot.
            if (objectList.isPlaceholder(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList.get(id);
        } else {
            int position = objectList.addPlaceholder();
            com.renbevio.tweakpasspm.wrapper.SecureNotesHelper secureNotesHelper = new com.renbevio.tweakpasspm.wrapper.SecureNotesHelper();
            // The new instance is passed to set before any nested read runs, and again under id once
            // all fields are set.
            objectList.set(position, secureNotesHelper);
            // Each nested read consumes the parcel exactly where the matching write left it. Each
            // setter here pairs with the write call at the same position.
            secureNotesHelper.setCfs(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$cfs$$Parcelable.read(parcel, objectList));
            secureNotesHelper.setRpp(parcel.readInt());
            secureNotesHelper.setData(parcel.readString());
            secureNotesHelper.setSnti(parcel.readInt());
            secureNotesHelper.setIsc(parcel.readInt() == 1);
            secureNotesHelper.setIfv(parcel.readInt());
            secureNotesHelper.setFd(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper$fd$$Parcelable.read(parcel, objectList));
            secureNotesHelper.accountInfo = com.renbevio.tweakpasspm.wrapper.AccountInfo$$Parcelable.read(parcel, objectList);
            String vaultTypeName = parcel.readString();
            secureNotesHelper.VaultType = vaultTypeName == null ? null : Enum.valueOf(VaultType.class, vaultTypeName);
            secureNotesHelper.icon = parcel.readInt();
            secureNotesHelper.un = parcel.readString();
            secureNotesHelper.nm = parcel.readString();
            objectList.set(id, secureNotesHelper);
            return secureNotesHelper;
        }
    }
}
