/*
 * Writes and reads a FormHelper.fd through a Parcel in this order: an identity index, forty
 * strings, the cstfs list as a count plus one entry per element, then five more strings. List
 * entries go through the cstf writer and reader with the same ObjectList, so a cstf instance
 * repeated within one pass is sent once and comes back as one object. The reader must consume
 * values in the order the writer emits them. That order differs from the declaration order in
 * FormHelper.fd and is fixed only by these two methods.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FormHelper$fd$$Parcelable implements Parcelable, ParcelHolder<FormHelper.fd> {
  /**
   * Held instance. After createFromParcel, this is the freshly read object.
   */
  private FormHelper.fd personalDetails;

  public FormHelper$fd$$Parcelable(FormHelper.fd personalDetails$$2) {
    personalDetails = personalDetails$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh ObjectList means identity indices start over for each standalone write. Calls coming
    // from FormHelper's writer pass their own list instead, so they share indices with the
    // enclosing object.
    write(personalDetails, parcel, flags, new ObjectList());
  }

  public static void write(FormHelper.fd personalDetails$$2, Parcel parcel, int flags,
      ObjectList objectList) {
    // -1 means this fd has not been written in the current pass. Any other value is sent alone as
    // a back-reference, and none of the fields follow.
    int identity = objectList.indexOf(personalDetails$$2);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(objectList.add(personalDetails$$2));
      parcel.writeString(personalDetails$$2.ln);
      parcel.writeString(personalDetails$$2.bd);
      parcel.writeString(personalDetails$$2.tz);
      parcel.writeString(personalDetails$$2.nt);
      parcel.writeString(personalDetails$$2.cmp);
      parcel.writeString(personalDetails$$2.fn);
      parcel.writeString(personalDetails$$2.adr3);
      parcel.writeString(personalDetails$$2.sdy);
      parcel.writeString(personalDetails$$2.bm);
      parcel.writeString(personalDetails$$2.inum);
      parcel.writeString(personalDetails$$2.bn);
      parcel.writeString(personalDetails$$2.mon);
      parcel.writeString(personalDetails$$2.adr2);
      parcel.writeString(personalDetails$$2.ssn);
      parcel.writeString(personalDetails$$2.adr1);
      parcel.writeString(personalDetails$$2.sc);
      parcel.writeString(personalDetails$$2.ctry);
      parcel.writeString(personalDetails$$2.by);
      parcel.writeString(personalDetails$$2.un);
      parcel.writeString(personalDetails$$2.fnc);
      parcel.writeString(personalDetails$$2.enc);
      parcel.writeString(personalDetails$$2.ea);
      parcel.writeString(personalDetails$$2.fne);
      parcel.writeString(personalDetails$$2.sp);
      parcel.writeString(personalDetails$$2.ene);
      parcel.writeString(personalDetails$$2.fxn);
      parcel.writeString(personalDetails$$2.mn);
      parcel.writeString(personalDetails$$2.mnc);
      parcel.writeString(personalDetails$$2.pnc);
      parcel.writeString(personalDetails$$2.mne);
      parcel.writeString(personalDetails$$2.pne);
      parcel.writeString(personalDetails$$2.gn);
      parcel.writeString(personalDetails$$2.cty);
      parcel.writeString(personalDetails$$2.en);
      parcel.writeString(personalDetails$$2.an);
      parcel.writeString(personalDetails$$2.edm);
      parcel.writeString(personalDetails$$2.ct);
      parcel.writeString(personalDetails$$2.nc);
      parcel.writeString(personalDetails$$2.zp);
      parcel.writeString(personalDetails$$2.tl);
      // Size -1 marks a null list and size 0 an empty one, so the reader can tell them apart. Each
      // element carries its own identity index. For example, a list holding the same cstf twice
      // writes that entry's index, Value and Key first, and only the index the second time.
      if (personalDetails$$2.cstfs == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(personalDetails$$2.cstfs.size());
        for (FormHelper.fd.cstf customField : personalDetails$$2.cstfs) {
          FormHelper$fd$cstf$$Parcelable.write(customField, parcel, flags, objectList);
        }
      }
      parcel.writeString(personalDetails$$2.edy);
      parcel.writeString(personalDetails$$2.rn);
      parcel.writeString(personalDetails$$2.sdm);
      parcel.writeString(personalDetails$$2.pn);
      parcel.writeString(personalDetails$$2.nbr);
    }
  }

  @Override
  public FormHelper.fd getParcel() {
    return personalDetails;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static CREATOR field by name to rebuild the object. Each
   * createFromParcel reads with a fresh ObjectList.
   */
  public static final Parcelable.Creator<FormHelper$fd$$Parcelable> CREATOR = new Parcelable.Creator<FormHelper$fd$$Parcelable>() {
    @Override
    public FormHelper$fd$$Parcelable createFromParcel(Parcel parcel) {
      return new FormHelper$fd$$Parcelable(read(parcel, new ObjectList()));
    }

    @Override
    public FormHelper$fd$$Parcelable[] newArray(int size) {
      return new FormHelper$fd$$Parcelable[size];
    }
  };

  /**
   * Mirrors write. A known index returns the earlier object; an unknown one reserves a placeholder
   * slot, fills a new fd field by field, and stores it. A placeholder found at a known index means
   * that fd is still being filled higher in the call chain, so read throws ParcelLoopException
   * rather than return a partial object.
   */
  public static FormHelper.fd read(Parcel parcel, ObjectList objectList) {
    int identity = parcel.readInt();
    if (objectList.isIndexValid(identity)) {
      if (objectList.isPlaceholder(identity)) {
        throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return objectList.get(identity);
    } else {
      int index$$1 = objectList.addPlaceholder();
      FormHelper.fd personalDetails$$2 = new FormHelper.fd();
      objectList.set(index$$1, personalDetails$$2);
      // First of the forty strings, read in writer order: ln first and tl last.
      personalDetails$$2.ln = parcel.readString();
      personalDetails$$2.bd = parcel.readString();
      personalDetails$$2.tz = parcel.readString();
      personalDetails$$2.nt = parcel.readString();
      personalDetails$$2.cmp = parcel.readString();
      personalDetails$$2.fn = parcel.readString();
      personalDetails$$2.adr3 = parcel.readString();
      personalDetails$$2.sdy = parcel.readString();
      personalDetails$$2.bm = parcel.readString();
      personalDetails$$2.inum = parcel.readString();
      personalDetails$$2.bn = parcel.readString();
      personalDetails$$2.mon = parcel.readString();
      personalDetails$$2.adr2 = parcel.readString();
      personalDetails$$2.ssn = parcel.readString();
      personalDetails$$2.adr1 = parcel.readString();
      personalDetails$$2.sc = parcel.readString();
      personalDetails$$2.ctry = parcel.readString();
      personalDetails$$2.by = parcel.readString();
      personalDetails$$2.un = parcel.readString();
      personalDetails$$2.fnc = parcel.readString();
      personalDetails$$2.enc = parcel.readString();
      personalDetails$$2.ea = parcel.readString();
      personalDetails$$2.fne = parcel.readString();
      personalDetails$$2.sp = parcel.readString();
      personalDetails$$2.ene = parcel.readString();
      personalDetails$$2.fxn = parcel.readString();
      personalDetails$$2.mn = parcel.readString();
      personalDetails$$2.mnc = parcel.readString();
      personalDetails$$2.pnc = parcel.readString();
      personalDetails$$2.mne = parcel.readString();
      personalDetails$$2.pne = parcel.readString();
      personalDetails$$2.gn = parcel.readString();
      personalDetails$$2.cty = parcel.readString();
      personalDetails$$2.en = parcel.readString();
      personalDetails$$2.an = parcel.readString();
      personalDetails$$2.edm = parcel.readString();
      personalDetails$$2.ct = parcel.readString();
      personalDetails$$2.nc = parcel.readString();
      personalDetails$$2.zp = parcel.readString();
      personalDetails$$2.tl = parcel.readString();
      // a negative size marks a null list
      int cstfSize = parcel.readInt();
      List<FormHelper.fd.cstf> cstfList;
      if (cstfSize < 0) {
        cstfList = null;
      } else {
        // The capacity comes straight from the count in the parcel. A count of 0 gives an empty
        // list rather than null, so an empty list that was written comes back empty.
        cstfList = new ArrayList<>(cstfSize);
        // Each iteration consumes one cstf record, either a full entry or a bare back-reference,
        // in list order. A repeated instance therefore comes back as the same object in both
        // positions.
        for (int i = 0; i < cstfSize; i++) {
          cstfList.add(FormHelper$fd$cstf$$Parcelable.read(parcel, objectList));
        }
      }
      personalDetails$$2.cstfs = cstfList;
      // These five strings follow the list on the wire. Reading them before the list would shift
      // every later value into the wrong field.
      personalDetails$$2.edy = parcel.readString();
      personalDetails$$2.rn = parcel.readString();
      personalDetails$$2.sdm = parcel.readString();
      personalDetails$$2.pn = parcel.readString();
      personalDetails$$2.nbr = parcel.readString();
      // Stores the completed fd under the identity read at the top, then returns it to the caller,
      // which may be FormHelper's reader or CREATOR.
      objectList.set(identity, personalDetails$$2);
      return personalDetails$$2;
    }
  }
}
