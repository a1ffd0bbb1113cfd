/*
 * Models a secure-notes item whose fields Gson maps by their @SerializedName keys and whose
 * classes are marked for Parceler with @Parcel. parseCustomFields joins two JSON sources. The
 * template array in cfs.fd gives each custom field's dor, ft and fti, and getCustomLayout turns
 * fti into a layout resource and a spinner flag. parseValues then looks up the field's value by ft
 * inside the "fd" object of data. getCustomLayout must run before parseValues for each field,
 * because parseValues branches on the spinner flag it sets. equals matches by account id and by
 * name containment, and the nested cfs, CustomFields and fd classes hold plain data with
 * accessors.
 */
package com.renbevio.tweakpasspm.wrapper;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.renbevio.tweakpasspm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Members used here but not declared, such as nm, un, icon, accountInfo, VaultType and
 * getAccountInfo, come from BaseWrapper or above. SecureNotesHelper$$Parcelable writes them after
 * this class's own fields.
 */
@Parcel
public class SecureNotesHelper extends BaseWrapper {

    /**
     * The custom field template. The parcel wrapper writes it right after the record id, and
     * parseCustomFields fills its customFields list.
     */
    @SerializedName("cfs")
    public cfs cfs;
    /**
     * rpp travels as the first plain int of the parcel record, after the nested cfs.
     */
    @SerializedName("rpp")
    public int rpp;
    public String data;
    @SerializedName("snti")
    public int snti;
    /**
     * isc goes into the parcel as 1 or 0 through getIsc.
     */
    @SerializedName("isc")
    public boolean isc;
    @SerializedName("ifv")
    public int ifv;
    /**
     * This is an fd object, unlike cfs.fd, which is a JSON string.
     */
    @SerializedName("fd")
    public fd fd;


    /**
     * Read both by the parcel write and, on the argument helper, by parseCustomFields.
     */
    public cfs getCfs() {
        return cfs;
    }

    public void setCfs(cfs cfs) {
        this.cfs = cfs;
    }

    public int getRpp() {
        return rpp;
    }

    public void setRpp(int rpp) {
        this.rpp = rpp;
    }

    /**
     * Private, so only parseCustomFields calls it. Other code, including the parcel wrapper, reads
     * the public data field directly.
     */
    private String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getSnti() {
        return snti;
    }

    public void setSnti(int snti) {
        this.snti = snti;
    }

    /**
     * isIsc and getIsc return the same field. The parcel wrapper calls getIsc.
     */
    public boolean isIsc() {
        return isc;
    }

    public boolean getIsc() {
        return isc;
    }

    public void setIsc(boolean isc) {
        this.isc = isc;
    }

    public int getIfv() {
        return ifv;
    }

    public void setIfv(int ifv) {
        this.ifv = ifv;
    }

    public fd getFd() {
        return fd;
    }

    public void setFd(fd fd) {
        this.fd = fd;
    }

    /**
     * Overrides the inherited getNm and returns the nm field directly.
     */
    @Override
    public String getNm() {
        return nm;
    }

    @Override
    public String toString() {
        // fd is printed through fd.toString, which shows only nt and idtm, or as "null" when fd is
        // null. Account info comes from getAccountInfo.
        return "datahelper: " + getAccountInfo() + "  nm  " + nm + "  snti   " + snti + "  isc " + isc + " fd: " + fd + " cfs fd: " ;
    }

    /**
     * Builds the custom field list from the template JSON in cfs.fd and fills in the
     * values stored under "fd" in this helper's data JSON.
     */
    public void parseCustomFields(SecureNotesHelper dataHelper) {
        // The list is built fresh and stored only after every template entry parses. A
        // JSONException therefore leaves the cfs's earlier list in place.
        List<SecureNotesHelper.cfs.CustomFields> customFields;
        try {
            // With no cfs on the argument there is no template, and the method does nothing.
            if (dataHelper.getCfs() != null) {
                // The template is the argument's cfs.fd, a JSON array string. The values come from
                // this object's data.
                JSONArray jsonArray = new JSONArray(dataHelper.getCfs().getFd());
                customFields = new ArrayList<>(jsonArray.length());
                JSONObject dataObject = null;
                // With data null, dataObject stays null and every field's value is left unset.
                if (getData() != null) {
                    JSONObject jsonObject = new JSONObject(getData());
                    // Data that is not a JSON object, or has no "fd" member, throws here and
                    // aborts the whole parse.
                    dataObject = jsonObject.getJSONObject("fd");
                }
                // Each entry needs dor and fti as ints and ft as a string. One missing key throws,
                // and no list is stored.
                for (int i = 0; i < jsonArray.length(); i++) {
                    final SecureNotesHelper.cfs.CustomFields customField = new SecureNotesHelper.cfs.CustomFields();
                    customField.setDor(jsonArray.getJSONObject(i).getInt("dor"));
                    customField.setFt(jsonArray.getJSONObject(i).getString("ft"));
                    customField.setFti(jsonArray.getJSONObject(i).getInt("fti"));
                    // Example: fti 4 gives custom_field_date with isSpinner true, and fti 5 gives
                    // custom_field_password with isSpinner false.
                    customField.setLayout(getCustomLayout(customField.getFti(), customField));
                    if (dataObject != null) {
                        // Example: the template entry {"dor":1,"ft":"x","fti":1} with data
                        // {"fd":{"x":"abc"}} gives value "abc" and the text layout.
                        customField.setValue(parseValues(dataObject, customField.getFt(), customField));
                    }
                    customFields.add(customField);
                }
                // The new list replaces any earlier one, including a list rebuilt from a parcel.
                dataHelper.getCfs().setCustomFields(customFields);
            }
        } catch (JSONException e) {
            // Errors are only printed, so the caller gets no signal that parsing stopped.
            e.printStackTrace();
        }
    }

    /**
     * A spinner field's stored value is a nested JSON object and comes back as its JSON text.
     * Other fields come back as a string.
     */
    private String parseValues(JSONObject json, String fieldName, SecureNotesHelper.cfs.CustomFields customFields) {
        try {
            // Example: for a spinner field with ft "d", the data {"d":{"m":1}} yields the string
            // {"m":1}.
            if (customFields.isSpinner) {
                return json.getJSONObject(fieldName).toString();
            } else {
                return json.getString(fieldName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key, or a spinner value that is not an object, ends up here, and the field
        // gets an empty string instead of null.
        return "";
    }

    // Field types 3 and 4 are date spinners, 5 is a password, anything else plain text.
    public int getCustomLayout(int fti, cfs.CustomFields customFields) {
        // The flag is reset first so that a reused CustomFields does not keep true from an earlier
        // fti.
        customFields.setSpinner(false);
        int layout;
        // Example: fti 7 falls to default, giving custom_field_text with isSpinner left false by
        // the reset above.
        switch (fti) {
            case 3:
            case 4:
                layout = R.layout.custom_field_date;
                customFields.setSpinner(true);
                break;
            case 5:
                layout = R.layout.custom_field_password;
                break;
            default:
                layout = R.layout.custom_field_text;
        }
        // The result is an R.layout resource id, which the caller stores in the field's layout.
        return layout;
    }

    // Matches on account id and on the other item's name containing this name.
    @Override
    public boolean equals(Object obj) {
        // The same object is equal at once. null and objects of any other class, subclasses
        // included, never are.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SecureNotesHelper other = (SecureNotesHelper) obj;
        // Null account info on this side accepts any account. A null nm on this side accepts any
        // name. This nm is searched inside the other name, both lower-cased, so nm "aB" matches
        // another name "xAby". The other's account info and name are needed only where this has them.
        return (getAccountInfo() == null || other.getAccountInfo() != null && TextUtils.equals(getAccountInfo().getId(), other.getAccountInfo().getId()))
                &&
                (nm == null || other.nm != null && other.nm.toLowerCase().contains(nm.toLowerCase()));
    }

    @Override
    public int hashCode() {
        // equals lets an item without account info or name match items of any id and name, so
        // every item gets the same hash.
        return 31;
    }

    @Override
    public Object clone() {
        // super.clone comes from BaseWrapper or Object. Any exception is printed and null is
        // returned, so callers must check for null.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return obj;
    }

    /**
     * fd holds the template array text that parseCustomFields reads, and customFields holds the
     * parsed result. tn and cti are only stored and carried along.
     */
    @Parcel
    public static class cfs {
        /**
         * The template array text, whose entries have dor, ft and fti. It is the third string
         * cfs$$Parcelable writes.
         */
        @SerializedName("fd")
        public String fd;
        /**
         * tn and cti are the first two strings after the list in the parcel record, cti first.
         */
        @SerializedName("tn")
        public String tn;
        @SerializedName("cti")
        public String cti;
        public List<CustomFields> customFields;

        public String getCti() {
            return cti;
        }

        public void setCti(String cti) {
            this.cti = cti;
        }

        public List<CustomFields> getCustomFields() {
            return customFields;
        }

        public void setCustomFields(List<CustomFields> customFields) {
            this.customFields = customFields;
        }

        /**
         * parseCustomFields reads this as the template source.
         */
        public String getFd() {
            return fd;
        }

        public void setFd(String fd) {
            this.fd = fd;
        }

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }

        @Override
        public String toString() {
            // Omits customFields, so only the three strings print.
            return "cfs fd : " + fd + "  tn: " + tn + "  cti " + cti;
        }

        /**
         * ft, fti and dor come from the template, value comes from data, and layout and isSpinner
         * come from getCustomLayout.
         */
        @Parcel
        public static class CustomFields {
            /**
             * ft is both the template's field key and the key looked up in data's "fd" object.
             */
            public String ft;
            /**
             * fti is copied from the template and passed to getCustomLayout.
             */
            public int fti;
            public int dor;
            /**
             * null when data is absent, empty when the key is missing or unreadable, and otherwise
             * the string value or the nested object's JSON text.
             */
            public String value;
            /**
             * An R.layout id chosen from fti. The parcel stores it as an int, so a read does not
             * recompute it.
             */
            public int layout;
            /**
             * True only for fti 3 and 4. It switches parseValues to reading a nested object.
             */
            public boolean isSpinner;

            public boolean isSpinner() {
                return isSpinner;
            }

            /**
             * Called by getCustomLayout and by the parcel read in the code shown.
             */
            public void setSpinner(boolean spinner) {
                isSpinner = spinner;
            }

            public int getLayout() {
                return layout;
            }

            public void setLayout(int layout) {
                this.layout = layout;
            }

            public String getFt() {
                return ft;
            }

            public void setFt(String ft) {
                this.ft = ft;
            }

            public int getFti() {
                return fti;
            }

            public void setFti(int fti) {
                this.fti = fti;
            }

            public int getDor() {
                return dor;
            }

            public void setDor(int dor) {
                this.dor = dor;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public String toString() {
                // layout prints as its numeric resource id.
                return "ft: " + ft + " fti: " + fti + " dor: " + dor + " value: " + value + " layout: " + layout;
            }
        }
    }

    /**
     * Holds 103 string fields, each mapped by Gson under a key equal to its name. fd$$Parcelable
     * writes them in the declaration order below, so that order is the parcel format.
     */
    @Parcel
    public static class fd {
        /**
         * pp is position 1 of the parcel record.
         */
        @SerializedName("pp")
        public String pp;
        @SerializedName("pt")
        public String pt;
        @SerializedName("hn")
        public String hn;
        @SerializedName("pw")
        public String pw;
        @SerializedName("doby")
        public String doby;
        @SerializedName("ia")
        public String ia;
        @SerializedName("tel")
        public String tel;
        @SerializedName("zip")
        public String zip;
        @SerializedName("ctr")
        public String ctr;
        @SerializedName("dobd")
        public String dobd;
        @SerializedName("pnum")
        public String pnum;
        @SerializedName("al")
        public String al;
        @SerializedName("an")
        public String an;
        @SerializedName("ap")
        public String ap;
        @SerializedName("at")
        public String at;
        @SerializedName("dobm")
        public String dobm;
        @SerializedName("rn")
        public String rn;
        @SerializedName("sdm")
        public String sdm;
        @SerializedName("ba")
        public String ba;
        /**
         * nbr, the 20th field declared, is string 20 of the parcel record.
         */
        @SerializedName("nbr")
        public String nbr;
        @SerializedName("sdy")
        public String sdy;
        @SerializedName("mid")
        public String mid;
        @SerializedName("bn")
        public String bn;
        @SerializedName("pdty")
        public String pdty;
        @SerializedName("ssid")
        public String ssid;
        @SerializedName("bp")
        public String bp;
        @SerializedName("sc")
        public String sc;
        @SerializedName("pdtd")
        public String pdtd;
        @SerializedName("bs")
        public String bs;
        @SerializedName("se")
        public String se;
        @SerializedName("hgt")
        public String hgt;
        @SerializedName("web")
        public String web;
        @SerializedName("pdtm")
        public String pdtm;
        @SerializedName("sp")
        public String sp;
        @SerializedName("ki")
        public String ki;
        @SerializedName("ss")
        public String ss;
        @SerializedName("st")
        public String st;
        @SerializedName("ser")
        public String ser;
        /**
         * sx at position 39 and sex at 40 are separate fields with separate keys.
         */
        @SerializedName("sx")
        public String sx;
        @SerializedName("sex")
        public String sex;
        /**
         * ntl, position 41, ends the first block of 41 fields.
         */
        @SerializedName("ntl")
        public String ntl;

        /**
         * kt opens the next block at position 42, which ends with db at 50.
         */
        @SerializedName("kt")
        public String kt;
        @SerializedName("cm")
        public String cm;
        @SerializedName("cp")
        public String cp;
        @SerializedName("ct")
        public String ct;
        @SerializedName("fism")
        public String fism;
        @SerializedName("ibn")
        public String ibn;
        @SerializedName("lc")
        public String lc;
        @SerializedName("tp")
        public String tp;
        @SerializedName("db")
        public String db;

        /**
         * lk opens the block at position 51, which runs to nmp at 62.
         */
        @SerializedName("lk")
        public String lk;
        @SerializedName("com")
        public String com;
        @SerializedName("proct")
        public String proct;
        @SerializedName("onum")
        public String onum;
        @SerializedName("nmd")
        public String nmd;
        @SerializedName("expdty")
        public String expdty;
        @SerializedName("cop")
        public String cop;
        @SerializedName("auth")
        public String auth;
        @SerializedName("num")
        public String num;
        @SerializedName("lic")
        public String lic;
        @SerializedName("expdtm")
        public String expdtm;
        @SerializedName("nmp")
        public String nmp;

        /**
         * fd's own un at position 63, apart from the un the helper inherits.
         */
        @SerializedName("un")
        public String un;
        @SerializedName("usx")
        public String usx;
        @SerializedName("ur")
        public String ur;
        @SerializedName("mn")
        public String mn;
        @SerializedName("ver")
        public String ver;
        @SerializedName("sdty")
        public String sdty;
        @SerializedName("edd")
        public String edd;
        @SerializedName("adr")
        public String adr;
        @SerializedName("edm")
        public String edm;
        @SerializedName("sdtd")
        public String sdtd;
        @SerializedName("nc")
        public String nc;
        @SerializedName("pbk")
        public String pbk;
        @SerializedName("edy")
        public String edy;
        @SerializedName("sdtm")
        public String sdtm;
        /**
         * expdtd, position 77, ends the block of 15 that starts at un.
         */
        @SerializedName("expdtd")
        public String expdtd;

        /**
         * fd's own nm at position 78, separate from the helper's nm that equals and getNm use.
         */
        @SerializedName("nm")
        public String nm;
        @SerializedName("gid")
        public String gid;
        /**
         * nt, position 80, is one of the two fields toString prints.
         */
        @SerializedName("nt")
        public String nt;
        @SerializedName("fm")
        public String fm;
        @SerializedName("expd")
        public String expd;
        @SerializedName("nol")
        public String nol;
        @SerializedName("wb")
        public String wb;
        @SerializedName("sid")
        public String sid;
        @SerializedName("idty")
        public String idty;
        @SerializedName("expy")
        public String expy;
        @SerializedName("dtd")
        public String dtd;
        @SerializedName("enc")
        public String enc;
        @SerializedName("dtm")
        public String dtm;
        @SerializedName("expm")
        public String expm;
        @SerializedName("org")
        public String org;
        /**
         * idtm, position 93, is the other field toString prints.
         */
        @SerializedName("idtm")
        public String idtm;
        @SerializedName("ot")
        public String ot;
        @SerializedName("dty")
        public String dty;
        @SerializedName("mnm")
        public String mnm;
        @SerializedName("pa")
        public String pa;
        @SerializedName("pb")
        public String pb;
        @SerializedName("pc")
        public String pc;
        @SerializedName("idtd")
        public String idtd;
        @SerializedName("pk")
        public String pk;
        @SerializedName("pn")
        public String pn;
        /**
         * po, position 103, is the last field declared and the last string in the parcel record.
         */
        @SerializedName("po")
        public String po;

        /**
         * The accessors below run alphabetically, not in declaration or parcel order. Find a
         * field's parcel position from the field list above.
         */
        public String getAdr() {
            return adr;
        }

        public void setAdr(String adr) {
            this.adr = adr;
        }

        public String getAl() {
            return al;
        }

        public void setAl(String al) {
            this.al = al;
        }

        public String getAn() {
            return an;
        }

        public void setAn(String an) {
            this.an = an;
        }

        public String getAp() {
            return ap;
        }

        public void setAp(String ap) {
            this.ap = ap;
        }

        public String getAt() {
            return at;
        }

        public void setAt(String at) {
            this.at = at;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getBa() {
            return ba;
        }

        public void setBa(String ba) {
            this.ba = ba;
        }

        public String getBn() {
            return bn;
        }

        public void setBn(String bn) {
            this.bn = bn;
        }

        public String getBp() {
            return bp;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public String getBs() {
            return bs;
        }

        public void setBs(String bs) {
            this.bs = bs;
        }

        public String getCm() {
            return cm;
        }

        public void setCm(String cm) {
            this.cm = cm;
        }

        public String getCom() {
            return com;
        }

        public void setCom(String com) {
            this.com = com;
        }

        public String getCop() {
            return cop;
        }

        public void setCop(String cop) {
            this.cop = cop;
        }

        public String getCp() {
            return cp;
        }

        public void setCp(String cp) {
            this.cp = cp;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public String getCtr() {
            return ctr;
        }

        public void setCtr(String ctr) {
            this.ctr = ctr;
        }

        public String getDb() {
            return db;
        }

        public void setDb(String db) {
            this.db = db;
        }

        public String getDobd() {
            return dobd;
        }

        public void setDobd(String dobd) {
            this.dobd = dobd;
        }

        public String getDobm() {
            return dobm;
        }

        public void setDobm(String dobm) {
            this.dobm = dobm;
        }

        public String getDoby() {
            return doby;
        }

        public void setDoby(String doby) {
            this.doby = doby;
        }

        public String getDtd() {
            return dtd;
        }

        public void setDtd(String dtd) {
            this.dtd = dtd;
        }

        public String getDtm() {
            return dtm;
        }

        public void setDtm(String dtm) {
            this.dtm = dtm;
        }

        public String getDty() {
            return dty;
        }

        public void setDty(String dty) {
            this.dty = dty;
        }

        public String getEdd() {
            return edd;
        }

        public void setEdd(String edd) {
            this.edd = edd;
        }

        public String getEdm() {
            return edm;
        }

        public void setEdm(String edm) {
            this.edm = edm;
        }

        public String getEdy() {
            return edy;
        }

        public void setEdy(String edy) {
            this.edy = edy;
        }

        public String getEnc() {
            return enc;
        }

        public void setEnc(String enc) {
            this.enc = enc;
        }

        public String getExpd() {
            return expd;
        }

        public void setExpd(String expd) {
            this.expd = expd;
        }

        public String getExpdtd() {
            return expdtd;
        }

        public void setExpdtd(String expdtd) {
            this.expdtd = expdtd;
        }

        public String getExpdtm() {
            return expdtm;
        }

        public void setExpdtm(String expdtm) {
            this.expdtm = expdtm;
        }

        public String getExpdty() {
            return expdty;
        }

        public void setExpdty(String expdty) {
            this.expdty = expdty;
        }

        public String getExpm() {
            return expm;
        }

        public void setExpm(String expm) {
            this.expm = expm;
        }

        public String getExpy() {
            return expy;
        }

        public void setExpy(String expy) {
            this.expy = expy;
        }

        public String getFism() {
            return fism;
        }

        public void setFism(String fism) {
            this.fism = fism;
        }

        public String getFm() {
            return fm;
        }

        public void setFm(String fm) {
            this.fm = fm;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getHgt() {
            return hgt;
        }

        public void setHgt(String hgt) {
            this.hgt = hgt;
        }

        public String getHn() {
            return hn;
        }

        public void setHn(String hn) {
            this.hn = hn;
        }

        public String getIa() {
            return ia;
        }

        public void setIa(String ia) {
            this.ia = ia;
        }

        public String getIbn() {
            return ibn;
        }

        public void setIbn(String ibn) {
            this.ibn = ibn;
        }

        public String getIdtd() {
            return idtd;
        }

        public void setIdtd(String idtd) {
            this.idtd = idtd;
        }

        public String getIdtm() {
            return idtm;
        }

        public void setIdtm(String idtm) {
            this.idtm = idtm;
        }

        public String getIdty() {
            return idty;
        }

        public void setIdty(String idty) {
            this.idty = idty;
        }

        public String getKi() {
            return ki;
        }

        public void setKi(String ki) {
            this.ki = ki;
        }

        public String getKt() {
            return kt;
        }

        public void setKt(String kt) {
            this.kt = kt;
        }

        public String getLc() {
            return lc;
        }

        public void setLc(String lc) {
            this.lc = lc;
        }

        public String getLic() {
            return lic;
        }

        public void setLic(String lic) {
            this.lic = lic;
        }

        public String getLk() {
            return lk;
        }

        public void setLk(String lk) {
            this.lk = lk;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMn() {
            return mn;
        }

        public void setMn(String mn) {
            this.mn = mn;
        }

        public String getMnm() {
            return mnm;
        }

        public void setMnm(String mnm) {
            this.mnm = mnm;
        }

        public String getNbr() {
            return nbr;
        }

        public void setNbr(String nbr) {
            this.nbr = nbr;
        }

        public String getNc() {
            return nc;
        }

        public void setNc(String nc) {
            this.nc = nc;
        }

        /**
         * Returns fd.nm, which is a different value from what SecureNotesHelper.getNm returns.
         */
        public String getNm() {
            return nm;
        }

        public void setNm(String nm) {
            this.nm = nm;
        }

        public String getNmd() {
            return nmd;
        }

        public void setNmd(String nmd) {
            this.nmd = nmd;
        }

        public String getNmp() {
            return nmp;
        }

        public void setNmp(String nmp) {
            this.nmp = nmp;
        }

        public String getNol() {
            return nol;
        }

        public void setNol(String nol) {
            this.nol = nol;
        }

        public String getNt() {
            return nt;
        }

        public void setNt(String nt) {
            this.nt = nt;
        }

        public String getNtl() {
            return ntl;
        }

        public void setNtl(String ntl) {
            this.ntl = ntl;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOnum() {
            return onum;
        }

        public void setOnum(String onum) {
            this.onum = onum;
        }

        public String getOrg() {
            return org;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public String getOt() {
            return ot;
        }

        public void setOt(String ot) {
            this.ot = ot;
        }

        public String getPa() {
            return pa;
        }

        public void setPa(String pa) {
            this.pa = pa;
        }

        public String getPb() {
            return pb;
        }

        public void setPb(String pb) {
            this.pb = pb;
        }

        public String getPbk() {
            return pbk;
        }

        public void setPbk(String pbk) {
            this.pbk = pbk;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }

        public String getPdtd() {
            return pdtd;
        }

        public void setPdtd(String pdtd) {
            this.pdtd = pdtd;
        }

        public String getPdtm() {
            return pdtm;
        }

        public void setPdtm(String pdtm) {
            this.pdtm = pdtm;
        }

        public String getPdty() {
            return pdty;
        }

        public void setPdty(String pdty) {
            this.pdty = pdty;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getPnum() {
            return pnum;
        }

        public void setPnum(String pnum) {
            this.pnum = pnum;
        }

        /**
         * getPo supplies the last string fd$$Parcelable writes.
         */
        public String getPo() {
            return po;
        }

        public void setPo(String po) {
            this.po = po;
        }

        /**
         * getPp supplies the first string fd$$Parcelable writes after the id.
         */
        public String getPp() {
            return pp;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public String getProct() {
            return proct;
        }

        public void setProct(String proct) {
            this.proct = proct;
        }

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public String getPw() {
            return pw;
        }

        public void setPw(String pw) {
            this.pw = pw;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public String getSdm() {
            return sdm;
        }

        public void setSdm(String sdm) {
            this.sdm = sdm;
        }

        public String getSdtd() {
            return sdtd;
        }

        public void setSdtd(String sdtd) {
            this.sdtd = sdtd;
        }

        public String getSdtm() {
            return sdtm;
        }

        public void setSdtm(String sdtm) {
            this.sdtm = sdtm;
        }

        public String getSdty() {
            return sdty;
        }

        public void setSdty(String sdty) {
            this.sdty = sdty;
        }

        public String getSdy() {
            return sdy;
        }

        public void setSdy(String sdy) {
            this.sdy = sdy;
        }

        public String getSe() {
            return se;
        }

        public void setSe(String se) {
            this.se = se;
        }

        public String getSer() {
            return ser;
        }

        public void setSer(String ser) {
            this.ser = ser;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSp() {
            return sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public String getSx() {
            return sx;
        }

        public void setSx(String sx) {
            this.sx = sx;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTp() {
            return tp;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        /**
         * Returns fd.un, position 63, not the helper's un.
         */
        public String getUn() {
            return un;
        }

        public void setUn(String un) {
            this.un = un;
        }

        public String getUr() {
            return ur;
        }

        public void setUr(String ur) {
            this.ur = ur;
        }

        public String getUsx() {
            return usx;
        }

        public void setUsx(String usx) {
            this.usx = usx;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getWb() {
            return wb;
        }

        public void setWb(String wb) {
            this.wb = wb;
        }

        public String getWeb() {
            return web;
        }

        public void setWeb(String web) {
            this.web = web;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        @Override
        public String toString() {
            // Prints only nt and idtm, so logs of this object leave out the other 101 fields.
            return "fd  nt: " + nt + " idtm " + idtm;
        }
    }
}
