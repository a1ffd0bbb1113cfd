/*
 * Data model for a form record that Gson fills from JSON and Parceler moves through Android
 * Parcels. FormHelper holds two ints, three strings and one nested fd; fd holds many named string
 * fields plus an optional list of cstf key/value pairs. Each @SerializedName key matches its field
 * name, except that cstfs maps to the JSON key "cstf", and Key and Value map to "K" and "V".
 * Fields are public, so getters, setters and direct access all reach the same storage. The parcel
 * wire order is set by the $$Parcelable classes, not by the declaration order here.
 */
package com.renbevio.tweakpasspm.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * FormHelper$$Parcelable calls new FormHelper(), so the class must keep a no-argument constructor.
 * Declaring a constructor with parameters would remove the implicit one and break that reader.
 * toString relies on the inherited getAccountInfo.
 */
@Parcel
public class FormHelper extends BaseWrapper {

    /**
     * se and rpp are ints, so when a JSON document lacks these keys Gson leaves them at 0 rather
     * than null.
     */
    @SerializedName("se")
    public int se;
    @SerializedName("rpp")
    public int rpp;
    @SerializedName("efcm")
    public String efcm;

    @SerializedName("fn")
    public String fn;

    @SerializedName("ft")
    public String ft;

    /**
     * The nested class and this field share the name fd. In type positions such as setFd(fd fd),
     * the name refers to the class; in expressions, it refers to the field. The field is null when
     * the JSON has no "fd" key, and toString then prints "null" for it.
     */
    @SerializedName("fd")
    public fd fd;


    /**
     * Matches when o is a FormHelper whose fn, lowercased, contains this fn as a substring; this
     * fn is not lowercased. Example: this.fn = "mail" against "Gmail Login" gives "gmail
     * login".contains("mail"), which is true. this.fn = "Mail" fails against the same value,
     * because "gmail login" holds no capital M. Both fn values must be non-null, or toLowerCase or
     * contains throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        return o instanceof FormHelper && ((FormHelper) o).fn.toLowerCase().contains(fn);
    }

    /**
     * Returns the live nested object, not a copy, so changes made through it alter this
     * FormHelper.
     */
    public FormHelper.fd getFd() {
        return fd;
    }


    public String getFn() {
        return fn;
    }

    public String getFt() {
        return ft;
    }

    public int getRpp() {
        return rpp;
    }

    public void setFd(fd fd) {
        this.fd = fd;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }

    public void setRpp(int rpp) {
        this.rpp = rpp;
    }

    @Override
    public String toString() {

        // Builds a summary from fn, ft, fd (through fd.toString) and the inherited account info.
        // String concatenation prints any null field as "null".
        return "fn: " + fn + " ft: " + ft + " fd " + fd + "  account: " + getAccountInfo();
    }

    /**
     * Static nested record, so it can be created without a FormHelper instance, as the fd reader
     * does with new FormHelper.fd(). It must keep a no-argument constructor for that call.
     */
    @Parcel
    public static class fd {

        @SerializedName("tl")
        public String tl;

        @SerializedName("fn")
        public String fn;

        @SerializedName("mn")
        public String mn;

        @SerializedName("ln")
        public String ln;

        @SerializedName("bn")
        public String bn;

        @SerializedName("un")
        public String un;

        @SerializedName("en")
        public String en;

        @SerializedName("bm")
        public String bm;

        @SerializedName("gn")
        public String gn;

        @SerializedName("ssn")
        public String ssn;

        @SerializedName("tz")
        public String tz;

        @SerializedName("sdm")
        public String sdm;

        @SerializedName("edm")
        public String edm;

        @SerializedName("bd")
        public String bd;

        @SerializedName("mon")
        public String mon;

        @SerializedName("by")
        public String by;

        @SerializedName("nt")
        public String nt;

        @SerializedName("adr1")
        public String adr1;

        @SerializedName("adr2")
        public String adr2;

        @SerializedName("adr3")
        public String adr3;

        @SerializedName("ctry")
        public String ctry;

        @SerializedName("rn")
        public String rn;

        @SerializedName("ea")
        public String ea;

        @SerializedName("cmp")
        public String cmp;

        @SerializedName("cty")
        public String cty;

        @SerializedName("sc")
        public String sc;

        @SerializedName("nbr")
        public String nbr;

        @SerializedName("sp")
        public String sp;

        @SerializedName("inum")
        public String inum;

        @SerializedName("zp")
        public String zp;

        @SerializedName("edy")
        public String edy;

        @SerializedName("sdy")
        public String sdy;


        /**
         * The JSON key is "cstf" while the field is cstfs. It is null when the key is absent, and
         * the parcel keeps null and empty apart by writing -1 or 0 as the size.
         */
        @SerializedName("cstf")
        public List<cstf> cstfs;

        /**
         * One custom key/value pair, whose JSON keys are the single letters "K" and "V". Its
         * parcel reader needs the no-argument constructor.
         */
        @Parcel
        public static class cstf {

            @SerializedName("K")
            public String Key;
            @SerializedName("V")
            public String Value;

            public String getKey() {
                return Key;
            }

            public void setKey(String key) {
                Key = key;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String value) {
                Value = value;
            }

            /**
             * Prints as "Key a Value: b" for Key "a" and Value "b". The same text appears for each
             * element inside fd.toString.
             */
            @Override
            public String toString() {
                return "Key " + Key + " Value: " + Value;
            }
        }

        @SerializedName("mne")
        public String mne;

        @SerializedName("fne")
        public String fne;

        @SerializedName("ene")
        public String ene;

        @SerializedName("pne")
        public String pne;

        @SerializedName("pnc")
        public String pnc;

        @SerializedName("enc")
        public String enc;

        @SerializedName("mnc")
        public String mnc;

        @SerializedName("fnc")
        public String fnc;

        @SerializedName("fxn")
        public String fxn;

        /**
         * Plain accessors over public fields, with no validation, so null and empty strings pass
         * through unchanged. The parcel and Gson bypass them and touch the fields directly.
         */
        public String getTl() {
            return tl;
        }

        public String getFn() {
            return fn;
        }

        public String getMn() {
            return mn;
        }

        public String getLn() {
            return ln;
        }

        public String getBn() {
            return bn;
        }

        public String getBm() {
            return bm;
        }

        public String getGn() {
            return gn;
        }

        public String getSsn() {
            return ssn;
        }

        public String getTz() {
            return tz;
        }

        public String getSdm() {
            return sdm;
        }

        public String getEdm() {
            return edm;
        }

        public String getBd() {
            return bd;
        }

        public String getMon() {
            return mon;
        }

        public String getBy() {
            return by;
        }

        public String getNt() {
            return nt;
        }

        public String getAdr1() {
            return adr1;
        }

        public String getAdr2() {
            return adr2;
        }

        public String getAdr3() {
            return adr3;
        }

        public String getCtry() {
            return ctry;
        }

        public String getRn() {
            return rn;
        }

        public String getEa() {
            return ea;
        }

        public String getCmp() {
            return cmp;
        }

        public String getCty() {
            return cty;
        }

        public String getSc() {
            return sc;
        }

        public String getNbr() {
            return nbr;
        }

        public String getSp() {
            return sp;
        }

        public String getCt() {
            return ct;
        }

        public String getNc() {
            return nc;
        }

        public String getPn() {
            return pn;
        }

        public String getMne() {
            return mne;
        }

        public String getFne() {
            return fne;
        }

        public String getEne() {
            return ene;
        }

        public String getPne() {
            return pne;
        }

        public String getFnc() {
            return fnc;
        }

        public String getEnc() {
            return enc;
        }

        public String getMnc() {
            return mnc;
        }

        public String getPnc() {
            return pnc;
        }

        public String getFxn() {
            return fxn;
        }

        public void setTl(String tl) {
            this.tl = tl;
        }

        public void setFn(String fn) {
            this.fn = fn;
        }

        public void setMn(String mn) {
            this.mn = mn;
        }

        public void setLn(String ln) {
            this.ln = ln;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public void setGn(String gn) {
            this.gn = gn;
        }

        public void setSsn(String ssn) {
            this.ssn = ssn;
        }

        public void setTz(String tz) {
            this.tz = tz;
        }

        public void setSdm(String sdm) {
            this.sdm = sdm;
        }

        public void setEdm(String edm) {
            this.edm = edm;
        }

        public void setBd(String bd) {
            this.bd = bd;
        }

        public void setMon(String mon) {
            this.mon = mon;
        }

        public void setBy(String by) {
            this.by = by;
        }

        public void setNt(String nt) {
            this.nt = nt;
        }

        public void setAdr1(String adr1) {
            this.adr1 = adr1;
        }

        public void setAdr2(String adr2) {
            this.adr2 = adr2;
        }

        public void setAdr3(String adr3) {
            this.adr3 = adr3;
        }

        public void setCtry(String ctry) {
            this.ctry = ctry;
        }

        public void setEa(String ea) {
            this.ea = ea;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public void setCmp(String cmp) {
            this.cmp = cmp;
        }

        public void setCty(String cty) {
            this.cty = cty;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public void setNbr(String nbr) {
            this.nbr = nbr;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setMne(String mne) {
            this.mne = mne;
        }

        public void setFne(String fne) {
            this.fne = fne;
        }

        public void setEne(String ene) {
            this.ene = ene;
        }

        public void setPne(String pne) {
            this.pne = pne;
        }

        public void setFnc(String fnc) {
            this.fnc = fnc;
        }

        public void setEnc(String enc) {
            this.enc = enc;
        }

        public void setMnc(String mnc) {
            this.mnc = mnc;
        }

        public void setPnc(String pnc) {
            this.pnc = pnc;
        }

        public void setFxn(String fxn) {
            this.fxn = fxn;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getUn() {
            return un;
        }

        public String getEn() {
            return en;
        }

        /**
         * Returns the list itself, possibly null. Adding to it changes what the fd writer sends
         * next.
         */
        public List<cstf> getCstfs() {
            return cstfs;
        }

        /**
         * Stores the caller's list without copying, so later edits by the caller show up here and
         * in the next parcel write.
         */
        public void setCstfs(List<cstf> cstfs) {
            this.cstfs = cstfs;
        }

        public void setInum(String inum) {
            this.inum = inum;
        }

        public void setZp(String zp) {
            this.zp = zp;
        }

        public String getZp() {
            return zp;
        }

        public String getInum() {
            return inum;
        }

        /**
         * Declared after the accessors, but declaration order has no effect on the parcel. ct, nc
         * and an go among the strings before cstfs, and pn among the five after it.
         */
        @SerializedName("ct")
        public String ct;

        @SerializedName("nc")
        public String nc;

        @SerializedName("pn")
        public String pn;

        @SerializedName("an")
        public String an;

        public String getEdy() {
            return edy;
        }

        public void setEdy(String edy) {
            this.edy = edy;
        }

        public String getSdy() {
            return sdy;
        }

        public void setSdy(String sdy) {
            this.sdy = sdy;
        }

        public String getAn() {
            return an;
        }

        public void setAn(String an) {
            this.an = an;
        }


        /**
         * Prints only a subset of fields. cstfs appears through its list formatting, for example
         * "cstf: [Key a Value: b]", or as "cstf: null" when unset.
         */
        @Override
        public String toString() {
            return "bm: " + bm + " tl: " + tl + " fn: " + fn + " mn: " + mn + " ln: " + ln + " un: " + un + " gn: " + gn + " bm: " + bm + " adr1 " + adr1 + " gn: " + gn + " ctry: " + ctry + " tz: " + tz + " sdm: " + sdm + " edm: " + edm + " cstf: " + cstfs;
        }
    }

}
