/*
 * Writes and reads one FormHelper.fd.cstf key/value pair through a Parcel. It uses the same
 * ObjectList back-reference scheme as the fd and FormHelper writers, so a repeated instance is
 * sent once and afterwards only as its index.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;

import android.os.Parcel;
import android.os.Parcelable;

public class FormHelper$fd$cstf$$Parcelable implements Parcelable, ParcelHolder<FormHelper.fd.cstf> {
  private FormHelper.fd.cstf customField;

  public FormHelper$fd$cstf$$Parcelable(
      FormHelper.fd.cstf customField$$2) {
    customField = customField$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(customField, parcel, flags, new ObjectList());
  }

  public static void write(FormHelper.fd.cstf customField$$2, Parcel parcel,
      int flags, ObjectList objectList) {
    int identity = objectList.indexOf(customField$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // Value is written before Key and read back in that same order. Swapping the order on one
      // side only would exchange the two strings.
      parcel.writeInt(objectList.add(customField$$2));
      parcel.writeString(customField$$2.Value);
      parcel.writeString(customField$$2.Key);
    }
  }

  @Override
  public FormHelper.fd.cstf getParcel() {
    return customField;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Standalone entry point. createFromParcel reads with a new ObjectList, unlike calls from the fd
   * reader, which pass a shared one.
   */
  public static final Parcelable.Creator<FormHelper$fd$cstf$$Parcelable> CREATOR = new Parcelable.Creator<FormHelper$fd$cstf$$Parcelable>() {
    @Override
    public FormHelper$fd$cstf$$Parcelable createFromParcel(Parcel parcel) {
      return new FormHelper$fd$cstf$$Parcelable(read(parcel, new ObjectList()));
    }

    @Override
    public FormHelper$fd$cstf$$Parcelable[] newArray(int size) {
      return new FormHelper$fd$cstf$$Parcelable[size];
    }
  };

  public static FormHelper.fd.cstf read(Parcel parcel,
      ObjectList objectList) {
    int identity = parcel.readInt();
    if (objectList.isIndexValid(identity)) {
      if (objectList.isPlaceholder(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return objectList.get(identity);
    } else {
      // The placeholder reserves this index while the two strings are read. After that, the
      // finished pair is stored and returned.
      int index$$1 = objectList.addPlaceholder();
      FormHelper.fd.cstf customField$$2 = new FormHelper.fd.cstf();
      objectList.set(index$$1, customField$$2);
      customField$$2.Value = parcel.readString();
      customField$$2.Key = parcel.readString();
      objectList.set(identity, customField$$2);
      return customField$$2;
    }
  }
}
