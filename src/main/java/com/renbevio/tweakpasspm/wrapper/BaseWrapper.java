/*
 * Pairs an AccountInfo with an icon, a VaultType and the un and nm strings. It is marked for
 * Parceler, and BaseWrapper$$Parcelable carries all five fields. Equality and hashing depend only
 * on the wrapped account's Id.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.FieldKey;

import org.parceler.Parcel;

@Parcel
public class BaseWrapper implements Cloneable {
    public AccountInfo accountInfo;

    public int icon;
    @FieldKey ("un")
    public String un;
    @FieldKey ("nm")
    public String nm;

    public app.core.VaultType getVaultType() {
        return VaultType;
    }

    public void setVaultType(app.core.VaultType vaultType) {
        VaultType = vaultType;
    }

    public app.core.VaultType VaultType;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Copies only icon and the accountInfo reference, so both wrappers share one AccountInfo;
     * VaultType, un and nm stay null in the copy.
     */
    public BaseWrapper(BaseWrapper baseWrapper) {
        this.accountInfo = baseWrapper.accountInfo;
        this.icon = baseWrapper.icon;

    }

    public BaseWrapper() {

    }

    /**
     * Two wrappers around different AccountInfo objects are equal when those objects have the same
     * Id, so list lookups by wrapper match on account Id.
     */
    @Override
    public boolean equals(Object obj) {

        return obj != null &&
                obj instanceof BaseWrapper &&
                ((BaseWrapper) obj).getAccountInfo().getId().equals(getAccountInfo().getId());
    }

    @Override
    public int hashCode() {
        // Wrappers with the same account Id are equal, so the hash is the Id's.
        return accountInfo == null || accountInfo.getId() == null ? 0 : accountInfo.getId().hashCode();
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy that shares accountInfo with the original. If it
        // throws, the stack trace is printed and null is returned.
        try {
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;

    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }


}
