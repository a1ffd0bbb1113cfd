/*
 * Flattens a SitesHelper into an android.os.Parcel and rebuilds it, one field at a time.
 * writeToParcel and CREATOR each start a fresh ObjectList. The static write and read methods pass
 * that list down to the ph entries and the account info, so an instance met twice in one parcel is
 * stored once and then referred to by its index. read must take values in exactly the order write
 * put them; adding, removing or moving a field on one side shifts every later value.
 */
package com.renbevio.tweakpasspm.wrapper;

public class SitesHelper$$Parcelable
    implements android.os.Parcelable, core.ParcelHolder<com.renbevio.tweakpasspm.wrapper.SitesHelper>
{

    private com.renbevio.tweakpasspm.wrapper.SitesHelper sitesHelper;

    public static final android.os.Parcelable.Creator<SitesHelper$$Parcelable> CREATOR = new android.os.Parcelable.Creator<SitesHelper$$Parcelable>() {
        @Override
        public SitesHelper$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // The new ObjectList keeps index references from reaching into any other parcel.
            return new SitesHelper$$Parcelable(SitesHelper$$Parcelable.read(parcel, new app.core.ObjectList()));
        }

        @Override
        public SitesHelper$$Parcelable[] newArray(int size) {
            return new SitesHelper$$Parcelable[size];
        }
    };

    public SitesHelper$$Parcelable(com.renbevio.tweakpasspm.wrapper.SitesHelper helper) {
        sitesHelper = helper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(sitesHelper, parcel, flags, new app.core.ObjectList());
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SitesHelper helper, android.os.Parcel parcel, int flags, app.core.ObjectList objectlist) {
        // an instance already written is stored only as its index
        int existing = objectlist.indexOf(helper);
        if (existing != -1) {
            parcel.writeInt(existing);
            return;
        }
        // On a first appearance, the index that add assigned is written before the fields. The
        // reader does not hold that index yet, so it takes the full-read path.
        parcel.writeInt(objectlist.add(helper));
        parcel.writeInt(helper.rpp);
        parcel.writeString(helper.nt);
        parcel.writeString(helper.pw);
        parcel.writeString(helper.domain);
        parcel.writeInt(helper.ifv);
        parcel.writeInt(helper.daf);
        if (helper.ph == null) {
            // -1 marks a null list so read can tell it from an empty one. An empty list writes 0
            // and comes back as an empty ArrayList; a list of two entries writes 2 followed by
            // both entries.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(helper.ph.size());
            for (com.renbevio.tweakpasspm.wrapper.SitesHelper.ph entry : helper.ph)
                SitesHelper$ph$$Parcelable.write(entry, parcel, flags, objectlist);
        }
        parcel.writeInt(helper.alg);
        parcel.writeString(helper.fu);
        // The account info goes through the same ObjectList, so a shared instance is written only
        // once.
        AccountInfo$$Parcelable.write(helper.accountInfo, parcel, flags, objectlist);
        app.core.VaultType vaulttype = helper.VaultType;
        // Stored by enum name. read rebuilds it with Enum.valueOf, which throws for a name no
        // longer in VaultType.
        parcel.writeString(vaulttype == null ? null : vaulttype.name());
        parcel.writeInt(helper.icon);
        parcel.writeString(helper.un);
        parcel.writeString(helper.nm);
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SitesHelper getParcel() {
        return sitesHelper;
    }

    public static com.renbevio.tweakpasspm.wrapper.SitesHelper read(android.os.Parcel parcel, app.core.ObjectList objectlist) {
        // This is either the index of an instance this parcel has already produced, or, for a
        // first appearance, the index that write assigned.
        int identity = parcel.readInt();
        if (objectlist.isIndexValid(identity)) {
            // A slot still marked as a placeholder means that instance is not finished yet, so a
            // reference back to it cannot be resolved.
            if (objectlist.isPlaceholder(identity)) throw new app.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return objectlist.get(identity);
        }
        // reserve a slot first so that nested references to this instance can be resolved
        int placeholder = objectlist.addPlaceholder();
        com.renbevio.tweakpasspm.wrapper.SitesHelper helper = new com.renbevio.tweakpasspm.wrapper.SitesHelper();
        objectlist.set(placeholder, helper);
        helper.rpp = parcel.readInt();
        helper.nt = parcel.readString();
        helper.pw = parcel.readString();
        helper.domain = parcel.readString();
        helper.ifv = parcel.readInt();
        helper.daf = parcel.readInt();
        int size = parcel.readInt();
        java.util.ArrayList<SitesHelper.ph> phList;
        if (size < 0) {
            phList = null;
        } else {
            phList = new java.util.ArrayList<SitesHelper.ph>(size);
            for (int index = 0; index < size; index++)
                phList.add(SitesHelper$ph$$Parcelable.read(parcel, objectlist));
        }
        helper.ph = phList;
        helper.alg = parcel.readInt();
        helper.fu = parcel.readString();
        helper.accountInfo = AccountInfo$$Parcelable.read(parcel, objectlist);
        String vaultTypeName = parcel.readString();
        helper.VaultType = vaultTypeName == null ? null : Enum.valueOf(app.core.VaultType.class, vaultTypeName);
        helper.icon = parcel.readInt();
        helper.un = parcel.readString();
        helper.nm = parcel.readString();
        // Stores the finished instance under the writer's index, so later references in this
        // parcel return this same object.
        objectlist.set(identity, helper);
        return helper;
    }
}
