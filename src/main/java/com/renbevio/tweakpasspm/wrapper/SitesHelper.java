package com.renbevio.tweakpasspm.wrapper;

import app.core.PasswordManagerHelper;
import core.SerializedKey;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SitesHelper extends BaseWrapper {
    /**
     * Copies field by field. ph is assigned, not duplicated, so both objects share one list and
     * edits to it show in both.
     */
    public SitesHelper(SitesHelper anotherSitesHelper) {
        fu = anotherSitesHelper.fu;
        nm = anotherSitesHelper.nm;
        un = anotherSitesHelper.un;
        pw = anotherSitesHelper.pw;
        nt = anotherSitesHelper.nt;
        ifv = anotherSitesHelper.ifv;
        rpp = anotherSitesHelper.rpp;
        daf = anotherSitesHelper.daf;
        alg = anotherSitesHelper.alg;
        domain = anotherSitesHelper.domain;
        this.ph = anotherSitesHelper.ph;
        setAccountInfo(anotherSitesHelper.getAccountInfo());
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SitesHelper() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        SitesHelper otherSitesHelper = (SitesHelper) obj;

        // When this side has account info, the other must have it too, with the same id.
        if (getAccountInfo() != null) {
            if (otherSitesHelper.getAccountInfo() == null || !getAccountInfo().getId().equals(otherSitesHelper.getAccountInfo().getId())) return false;
        }

        // A match on nm is loose: the other's nm containing nm, or its un containing un, both
        // lower-cased, is enough. A missing nm or un on the other side does not match.
        if (nm != null) if ((otherSitesHelper.nm == null || !otherSitesHelper.nm.toLowerCase().contains(nm.toLowerCase())) &&
                (otherSitesHelper.un == null || !otherSitesHelper.un.toLowerCase().contains(un.toLowerCase())))
            return false;

        // The domain must match exactly, case included, whenever this side has one.
        if (domain != null) if (!domain.equals(otherSitesHelper.domain)) return false;

        // With a user name and password as well, the other entry must have that user name and
        // a password that processes to this one.
        if (domain != null && un != null && pw != null) {
            return otherSitesHelper.domain.equals(domain) &&
                    un.equals(otherSitesHelper.un) &&
                    pw.equals(PasswordManagerHelper.uiController.process(otherSitesHelper.pw));
        }
        return true;
    }

    public int getAlg() {
        return alg;
    }

    public int getDaf() {
        return daf;
    }

    public String getDomain() {
        return domain;
    }

    public String getFu() {
        return fu;
    }

    public int getIfv() {
        return ifv;
    }

    public String getNt() {
        return nt;
    }

    public List<ph> getPh() {
        return ph;
    }

    public String getPw() {
        return pw;
    }

    public int getRpp() {
        return rpp;
    }

    @Override
    public String getUn() {
        return un;
    }

    @Override
    public int hashCode() {
        // equals lets an entry without account info match entries of any id, and never compares
        // fu, so every entry gets the same hash.
        return 31;
    }

    public void setAlg(int alg) {
        this.alg = alg;
    }

    public void setDaf(int daf) {
        this.daf = daf;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFu(String fu) {
        this.fu = fu;
    }

    public void setIfv(int ifv) {
        this.ifv = ifv;
    }

    public void setNt(String nt) {
        this.nt = nt;
    }

    public void setPh(List<ph> ph) {
        this.ph = ph;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setRpp(int rpp) {
        this.rpp = rpp;
    }

    @Override
    public String toString() {
        return "accountInfo: " + getAccountInfo()+
                " fu: " + fu + "  nm: " + nm + "  un: " + un +
                "  pw: " + pw + "  nt: " + nt + "  ifv: " + ifv + "ph  " + ph;
    }

    @Parcel
    public static class ph {
        public String getCd() {
            return cd;
        }

        public String getOpw() {
            return opw;
        }

        public void setCd(String cd) {
            this.cd = cd;
        }

        public void setOpw(String opw) {
            this.opw = opw;
        }

        @Override
        public String toString() {
            return "opw " + opw + " cd " + cd;
        }

        @SerializedKey("cd")
        public String cd;
        @SerializedKey("opw")
        public String opw;
    }

    @SerializedKey("fu")
    public String fu;
    @SerializedKey("pw")
    public String pw;
    @SerializedKey("nt")
    public String nt;
    @SerializedKey("ifv")
    public int ifv;
    @SerializedKey("rpp")
    public int rpp;
    @SerializedKey("daf")
    public int daf;
    @SerializedKey("alg")
    public int alg;
    public String domain;
    @SerializedKey("ph")
    public List<ph> ph;
}
