/*
 * Holds one account entry's public fields: ids, data strings, folder name and icon, colors, a pin
 * flag and an optional profile Bitmap, each with a getter and setter. It is marked for Parceler,
 * and AccountInfo$$Parcelable carries every field except ProfileIcon. Equality and hashing depend
 * only on FolderName. The copy constructor and clone both make shallow copies.
 */
package com.renbevio.tweakpasspm.wrapper;

import android.graphics.Bitmap;
import android.text.TextUtils;

import org.parceler.Parcel;

@Parcel
public class AccountInfo implements Cloneable {

    public String Id;
    public String DataTypeId;
    public String Date;
    public String Data;
    public String FolderName;
    public String DomainHex;
    public int FolderIcon;
    public String Fn;
    public int color, icon;

    public Bitmap getProfileIcon() {
        return ProfileIcon;
    }

    public void setProfileIcon(Bitmap profileIcon) {
        ProfileIcon = profileIcon;
    }

    public Bitmap ProfileIcon;
    public boolean Pin;

    public String getFn() {
        return Fn;
    }

    public void setFn(String fn) {
        this.Fn = fn;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDataTypeId() {
        return DataTypeId;
    }

    public void setDataTypeId(String dataTypeId) {
        DataTypeId = dataTypeId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public int getFolderIcon() {
        return FolderIcon;
    }

    public void setFolderIcon(int folderIcon) {
        FolderIcon = folderIcon;
    }

    public String getDomainHex() {
        return DomainHex;
    }

    public void setDomainHex(String domainHex) {
        DomainHex = domainHex;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isPin() {
        return Pin;
    }

    public void setPin(boolean pin) {
        Pin = pin;
    }




    @Override
    public String toString() {
        // Only Id and DataTypeId appear in the text; Data and the other fields are left out.
        return "id: " + Id + "  DataTypeId:  " + DataTypeId;
    }

    @Override
    public int hashCode() {
        // With FolderName "Work" the hash is 17 * 7 + "Work".hashCode(). A null FolderName gives
        // 119, which matches equals, since equals treats two null names as equal.
        int hash = 7;

        hash = 17 * hash + (FolderName != null ? FolderName.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {

        // Entries with different Ids but the same FolderName are equal. A HashSet keeps only one
        // entry per folder, and List.contains finds any entry of the same folder.
        if (!(obj instanceof AccountInfo)) {
            return false;
        }
        final AccountInfo other = (AccountInfo) obj;

        return TextUtils.equals(other.getFolderName(), FolderName);
    }

    /**
     * Copies every field, but ProfileIcon ends up referring to the same Bitmap object rather than
     * a copy of its pixels.
     */
    public AccountInfo(AccountInfo accountInfo) {


        this.Id = accountInfo.Id;
        this.DataTypeId = accountInfo.DataTypeId;
        this.Date = accountInfo.Date;
        this.Data = accountInfo.Data;
        this.FolderName = accountInfo.FolderName;
        this.DomainHex = accountInfo.DomainHex;
        this.FolderIcon = accountInfo.FolderIcon;
        this.Fn = accountInfo.Fn;
        this.color = accountInfo.color;
        this.icon = accountInfo.icon;
        this.ProfileIcon = accountInfo.ProfileIcon;
        this.Pin = accountInfo.Pin;


    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares ProfileIcon and the strings with the original.
        return super.clone();
    }

    /**
     * AccountInfo$$Parcelable.read uses this constructor, then fills the fields from the parcel.
     */
    public AccountInfo() {
    }


}
