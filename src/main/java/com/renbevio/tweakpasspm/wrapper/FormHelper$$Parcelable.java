/*
 * Flattens a FormHelper into an Android Parcel and rebuilds it from one. write sends only a
 * back-reference index for an instance already recorded in the shared ObjectList; otherwise it
 * sends a new index and then every field, handing fd and accountInfo to their own writers with
 * that same ObjectList. read consumes values in exactly the same order, so any change on one side
 * must be made on the other.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;
import app.core.VaultType;

import android.os.Parcel;
import android.os.Parcelable;

public class FormHelper$$Parcelable implements Parcelable, ParcelHolder<FormHelper> {
  private FormHelper formHelper;

  public FormHelper$$Parcelable(FormHelper formHelper$$2) {
    formHelper = formHelper$$2;
  }

  /**
   * Each top-level write starts with a fresh ObjectList. The same objectList is then passed to the fd and
   * AccountInfo writers below.
   */
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(formHelper, parcel, flags, new ObjectList());
  }

  public static void write(FormHelper formHelper$$2, Parcel parcel, int flags,
      ObjectList objectList) {
    // indexOf yields -1 when this instance has not yet been written in the current pass. Any other
    // value means a repeat, so only that index goes out, and the reader returns the object it
    // already built.
    int identity = objectList.indexOf(formHelper$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(objectList.add(formHelper$$2));
      parcel.writeInt(formHelper$$2.se);
      parcel.writeInt(formHelper$$2.rpp);
      parcel.writeString(formHelper$$2.efcm);
      parcel.writeString(formHelper$$2.fn);
      parcel.writeString(formHelper$$2.ft);
      FormHelper$fd$$Parcelable.write(formHelper$$2.fd, parcel, flags, objectList);
      AccountInfo$$Parcelable.write(formHelper$$2.accountInfo, parcel, flags, objectList);
      // VaultType travels as its constant name, or as a null string when unset. Renaming an enum
      // constant breaks reading parcels written before the rename, because Enum.valueOf would then
      // throw IllegalArgumentException.
      VaultType vaultType = formHelper$$2.VaultType;
      parcel.writeString(vaultType == null ? null : vaultType.name());
      parcel.writeInt(formHelper$$2.icon);
      parcel.writeString(formHelper$$2.un);
      parcel.writeString(formHelper$$2.nm);
    }
  }

  @Override
  public FormHelper getParcel() {
    return formHelper;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static CREATOR by name. Each createFromParcel starts a fresh ObjectList,
   * so back-references never cross separate parcels.
   */
  public static final Parcelable.Creator<FormHelper$$Parcelable> CREATOR = new Parcelable.Creator<FormHelper$$Parcelable>() {
    @Override
    public FormHelper$$Parcelable createFromParcel(Parcel parcel) {
      return new FormHelper$$Parcelable(read(parcel, new ObjectList()));
    }

    @Override
    public FormHelper$$Parcelable[] newArray(int size) {
      return new FormHelper$$Parcelable[size];
    }
  };

  public static FormHelper read(Parcel parcel, ObjectList objectList) {
    int identity = parcel.readInt();
    // A valid index means this identity was seen earlier in the same pass. If its slot still holds
    // a placeholder, that object is still being filled higher up the call chain, so read throws
    // instead of returning it half-built.
    if (objectList.isIndexValid(identity)) {
      if (objectList.isPlaceholder(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return objectList.get(identity);
    } else {
      int index$$1 = objectList.addPlaceholder();
      FormHelper formHelper$$2 = new FormHelper();
      objectList.set(index$$1, formHelper$$2);
      formHelper$$2.se = parcel.readInt();
      formHelper$$2.rpp = parcel.readInt();
      formHelper$$2.efcm = parcel.readString();
      formHelper$$2.fn = parcel.readString();
      formHelper$$2.ft = parcel.readString();
      formHelper$$2.fd = FormHelper$fd$$Parcelable.read(parcel, objectList);
      formHelper$$2.accountInfo = AccountInfo$$Parcelable.read(parcel, objectList);
      String VaultType$$1 = parcel.readString();
      formHelper$$2.VaultType = VaultType$$1 == null ? null : Enum.valueOf(VaultType.class, VaultType$$1);
      formHelper$$2.icon = parcel.readInt();
      formHelper$$2.un = parcel.readString();
      formHelper$$2.nm = parcel.readString();
      objectList.set(identity, formHelper$$2);
      return formHelper$$2;
    }
  }
}
