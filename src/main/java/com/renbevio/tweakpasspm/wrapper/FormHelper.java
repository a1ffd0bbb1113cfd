package com.renbevio.tweakpasspm.wrapper;

import app.core.e00;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FormHelper extends BaseWrapper {

    /**
     * se and efcm have no getter or setter here. Other code reaches them as fields, the way the
     * parcel writer and reader do.
     */
    @e00("se")
    public int se;
    @e00("rpp")
    public int rpp;
    @e00("efcm")
    public String efcm;

    @e00("fn")
    public String fn;

    @e00("ft")
    public String ft;

    @e00("fd")
    public fd fd;


    /**
     * The match is true when the other object's fn, lowercased, contains this fn. This fn is not
     * lowercased: if the other fn is "Login Page", this fn "login" matches but "Login" does not.
     * Any non-FormHelper, including null, gives false. A null fn on either side throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object o) {

        return o instanceof FormHelper && ((FormHelper) o).fn.toLowerCase().contains(fn);
    }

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

    /**
     * Appends getAccountInfo() from the base class. A null fd prints as "fd null".
     */
    @Override
    public String toString() {

        return "fn: " + fn + " ft: " + ft + " fd " + fd + "  account: " + getAccountInfo();
    }

    /**
     * Must stay static, because the parcel reader creates it with new FormHelper.fd() and has no
     * outer FormHelper. The order of fields here has no effect on the parcel layout;
     * FormHelper$fd$$Parcelable fixes that order on its own.
     */
    @Parcel
    public static class fd {

        @e00("tl")
        public String tl;

        @e00("fn")
        public String fn;

        @e00("mn")
        public String mn;

        @e00("ln")
        public String ln;

        @e00("bn")
        public String bn;

        @e00("un")
        public String un;

        @e00("en")
        public String en;

        @e00("bm")
        public String bm;

        @e00("gn")
        public String gn;

        @e00("ssn")
        public String ssn;

        @e00("tz")
        public String tz;

        @e00("sdm")
        public String sdm;

        @e00("edm")
        public String edm;

        @e00("bd")
        public String bd;

        @e00("mon")
        public String mon;

        @e00("by")
        public String by;

        @e00("nt")
        public String nt;

        @e00("adr1")
        public String adr1;

        @e00("adr2")
        public String adr2;

        @e00("adr3")
        public String adr3;

        @e00("ctry")
        public String ctry;

        @e00("rn")
        public String rn;

        @e00("ea")
        public String ea;

        @e00("cmp")
        public String cmp;

        @e00("cty")
        public String cty;

        @e00("sc")
        public String sc;

        @e00("nbr")
        public String nbr;

        @e00("sp")
        public String sp;

        @e00("inum")
        public String inum;

        @e00("zp")
        public String zp;

        @e00("edy")
        public String edy;

        @e00("sdy")
        public String sdy;


        /**
         * May be null or empty. The parcel writer keeps the two cases apart by writing -1 for null
         * and the size otherwise.
         */
        @e00("cstf")
        public List<cstf> cstfs;

        /**
         * Static for the same reason as fd: the reader builds it with new FormHelper.fd.cstf().
         * The capitalized names Key and Value are used as they stand, annotated "K" and "V".
         */
        @Parcel
        public static class cstf {

            @e00("K")
            public String Key;
            @e00("V")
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

            @Override
            public String toString() {
                return "Key " + Key + " Value: " + Value;
            }
        }

        @e00("mne")
        public String mne;

        @e00("fne")
        public String fne;

        @e00("ene")
        public String ene;

        @e00("pne")
        public String pne;

        @e00("pnc")
        public String pnc;

        @e00("enc")
        public String enc;

        @e00("mnc")
        public String mnc;

        @e00("fnc")
        public String fnc;

        @e00("fxn")
        public String fxn;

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

        public List<cstf> getCstfs() {
            return cstfs;
        }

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
         * ct, nc, pn and an are declared below the accessors that use them, which Java allows.
         * Where a field sits in the class changes neither its annotation nor its place in the
         * parcel.
         */
        @e00("ct")
        public String ct;

        @e00("nc")
        public String nc;

        @e00("pn")
        public String pn;

        @e00("an")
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
         * Prints only some of the fields, and any null one appears as "null". cstfs prints through
         * List.toString and cstf.toString, so one entry with Key "a" and Value "b" shows as "cstf:
         * [Key a Value: b]".
         */
        @Override
        public String toString() {
            return "bm: " + bm + " tl: " + tl + " fn: " + fn + " mn: " + mn + " ln: " + ln + " un: " + un + " gn: " + gn + " bm: " + bm + " adr1 " + adr1 + " gn: " + gn + " ctry: " + ctry + " tz: " + tz + " sdm: " + sdm + " edm: " + edm + " cstf: " + cstfs;
        }
    }

}
