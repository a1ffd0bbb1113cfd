/*
 * Writes an fd into a Parcel and rebuilds it. The record is an id int, then 103 strings in the
 * order fd declares its fields, from pp through po. write and read are two parallel lists of
 * calls. The nth writeString must pair with the nth readString and its matching setter, because
 * the stream carries no field names. The SecureNotesHelper wrapper calls the static pair with its
 * shared ObjectList, so an fd met twice in one pass is written and read as one instance.
 */
package com.renbevio.tweakpasspm.wrapper;

import app.ParcelLoopException;
import app.core.ObjectList;
import core.ParcelHolder;

import android.os.Parcel;
import android.os.Parcelable;

public class SecureNotesHelper$fd$$Parcelable implements Parcelable, ParcelHolder<com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd> {


    /**
     * The fd held by this wrapper and returned by getParcel.
     */
    private com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd identityDetails;

    /**
     * Android uses CREATOR to rebuild a standalone wrapper. Each createFromParcel call starts its
     * own ObjectList.
     */
    public static final Creator<SecureNotesHelper$fd$$Parcelable> CREATOR = new Creator<SecureNotesHelper$fd$$Parcelable>() {
        @Override
        public SecureNotesHelper$fd$$Parcelable createFromParcel(Parcel parcel) {
            return new SecureNotesHelper$fd$$Parcelable(read(parcel, new ObjectList()));
        }

        @Override
        public SecureNotesHelper$fd$$Parcelable[] newArray(int size) {
            return new SecureNotesHelper$fd$$Parcelable[size];
        }
    };

    public SecureNotesHelper$fd$$Parcelable(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd identityDetails) {
        this.identityDetails = identityDetails;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(identityDetails, parcel, flags, new ObjectList());
    }

    @Override
    public com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd getParcel() {
        return identityDetails;
    }

    public static void write(com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd identityDetails, Parcel parcel, int flags, ObjectList objectList) {
        // An fd already in objectList is written as its index only, and none of the 103 strings
        // follow it.
        int index = objectList.indexOf(identityDetails);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(objectList.add(identityDetails));
            // String 1 of 103. Every field below goes through writeString, so a null field stays
            // null after the read.
            parcel.writeString(identityDetails.getPp());
            parcel.writeString(identityDetails.getPt());
            parcel.writeString(identityDetails.getHn());
            parcel.writeString(identityDetails.getPw());
            parcel.writeString(identityDetails.getDoby());
            parcel.writeString(identityDetails.getIa());
            parcel.writeString(identityDetails.getTel());
            parcel.writeString(identityDetails.getZip());
            parcel.writeString(identityDetails.getCtr());
            // dobd is string 10, and read sets it through setDobd at the same position.
            parcel.writeString(identityDetails.getDobd());
            parcel.writeString(identityDetails.getPnum());
            parcel.writeString(identityDetails.getAl());
            parcel.writeString(identityDetails.getAn());
            parcel.writeString(identityDetails.getAp());
            parcel.writeString(identityDetails.getAt());
            parcel.writeString(identityDetails.getDobm());
            parcel.writeString(identityDetails.getRn());
            parcel.writeString(identityDetails.getSdm());
            parcel.writeString(identityDetails.getBa());
            // nbr is string 20 and sdy is string 21, matching setNbr and setSdy in read.
            parcel.writeString(identityDetails.getNbr());
            parcel.writeString(identityDetails.getSdy());
            parcel.writeString(identityDetails.getMid());
            parcel.writeString(identityDetails.getBn());
            parcel.writeString(identityDetails.getPdty());
            parcel.writeString(identityDetails.getSsid());
            parcel.writeString(identityDetails.getBp());
            parcel.writeString(identityDetails.getSc());
            parcel.writeString(identityDetails.getPdtd());
            parcel.writeString(identityDetails.getBs());
            // se is string 30 and hgt is string 31.
            parcel.writeString(identityDetails.getSe());
            parcel.writeString(identityDetails.getHgt());
            parcel.writeString(identityDetails.getWeb());
            parcel.writeString(identityDetails.getPdtm());
            parcel.writeString(identityDetails.getSp());
            parcel.writeString(identityDetails.getKi());
            parcel.writeString(identityDetails.getSs());
            parcel.writeString(identityDetails.getSt());
            parcel.writeString(identityDetails.getSer());
            parcel.writeString(identityDetails.getSx());
            // sx is string 39 and sex is string 40, two separate fields. ntl at 41 ends fd's first
            // declared block of fields.
            parcel.writeString(identityDetails.getSex());
            parcel.writeString(identityDetails.getNtl());
            // kt, string 42, opens the second declared block, which runs to db at 50.
            parcel.writeString(identityDetails.getKt());
            parcel.writeString(identityDetails.getCm());
            parcel.writeString(identityDetails.getCp());
            parcel.writeString(identityDetails.getCt());
            parcel.writeString(identityDetails.getFism());
            parcel.writeString(identityDetails.getIbn());
            parcel.writeString(identityDetails.getLc());
            parcel.writeString(identityDetails.getTp());
            parcel.writeString(identityDetails.getDb());
            // lk is string 51 and opens a block that ends with nmp at 62.
            parcel.writeString(identityDetails.getLk());
            parcel.writeString(identityDetails.getCom());
            parcel.writeString(identityDetails.getProct());
            parcel.writeString(identityDetails.getOnum());
            parcel.writeString(identityDetails.getNmd());
            parcel.writeString(identityDetails.getExpdty());
            parcel.writeString(identityDetails.getCop());
            parcel.writeString(identityDetails.getAuth());
            parcel.writeString(identityDetails.getNum());
            parcel.writeString(identityDetails.getLic());
            parcel.writeString(identityDetails.getExpdtm());
            parcel.writeString(identityDetails.getNmp());
            // un is string 63 and belongs to fd. It is separate from the un that
            // SecureNotesHelper$$Parcelable writes near the end of the outer record.
            parcel.writeString(identityDetails.getUn());
            parcel.writeString(identityDetails.getUsx());
            parcel.writeString(identityDetails.getUr());
            parcel.writeString(identityDetails.getMn());
            parcel.writeString(identityDetails.getVer());
            parcel.writeString(identityDetails.getSdty());
            parcel.writeString(identityDetails.getEdd());
            // adr is string 70. expdtd at 77 ends this block.
            parcel.writeString(identityDetails.getAdr());
            parcel.writeString(identityDetails.getEdm());
            parcel.writeString(identityDetails.getSdtd());
            parcel.writeString(identityDetails.getNc());
            parcel.writeString(identityDetails.getPbk());
            parcel.writeString(identityDetails.getEdy());
            parcel.writeString(identityDetails.getSdtm());
            parcel.writeString(identityDetails.getExpdtd());
            // nm is string 78 and is fd's own field, separate from the nm the outer wrapper writes
            // last.
            parcel.writeString(identityDetails.getNm());
            parcel.writeString(identityDetails.getGid());
            parcel.writeString(identityDetails.getNt());
            parcel.writeString(identityDetails.getFm());
            parcel.writeString(identityDetails.getExpd());
            parcel.writeString(identityDetails.getNol());
            parcel.writeString(identityDetails.getWb());
            parcel.writeString(identityDetails.getSid());
            parcel.writeString(identityDetails.getIdty());
            parcel.writeString(identityDetails.getExpy());
            parcel.writeString(identityDetails.getDtd());
            parcel.writeString(identityDetails.getEnc());
            // dtm is string 90, and idtm follows at 93.
            parcel.writeString(identityDetails.getDtm());
            parcel.writeString(identityDetails.getExpm());
            parcel.writeString(identityDetails.getOrg());
            parcel.writeString(identityDetails.getIdtm());
            parcel.writeString(identityDetails.getOt());
            parcel.writeString(identityDetails.getDty());
            parcel.writeString(identityDetails.getMnm());
            parcel.writeString(identityDetails.getPa());
            parcel.writeString(identityDetails.getPb());
            parcel.writeString(identityDetails.getPc());
            // idtd is string 100. pk, pn and po follow as 101 to 103.
            parcel.writeString(identityDetails.getIdtd());
            parcel.writeString(identityDetails.getPk());
            parcel.writeString(identityDetails.getPn());
            // po is the last string. If write and read disagree on the count, every later field of
            // the outer SecureNotesHelper record is read from the wrong place.
            parcel.writeString(identityDetails.getPo());
        }

    }

    public static com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd read(Parcel parcel, ObjectList objectList) {
        int id = parcel.readInt();
        // A valid id returns the fd already built in this pass. If that slot is still a
        // placeholder, ParcelLoopException stops the read.
        if (objectList.isIndexValid(id)) {
            if (objectList.isPlaceholder(id)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return objectList.get(id);
        }
        // The new fd is passed to set before its strings are read, and again under id after the last
        // one.
        int position = objectList.addPlaceholder();
        com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd identityDetails = new com.renbevio.tweakpasspm.wrapper.SecureNotesHelper.fd();
        objectList.set(position, identityDetails);
        // Read position 1 of 103, paired with the first writeString in write. The setters below
        // must follow the same sequence.
        identityDetails.setPp(parcel.readString());
        identityDetails.setPt(parcel.readString());
        identityDetails.setHn(parcel.readString());
        identityDetails.setPw(parcel.readString());
        identityDetails.setDoby(parcel.readString());
        identityDetails.setIa(parcel.readString());
        identityDetails.setTel(parcel.readString());
        identityDetails.setZip(parcel.readString());
        identityDetails.setCtr(parcel.readString());
        // setDobd takes position 10, as dobd does in write.
        identityDetails.setDobd(parcel.readString());
        identityDetails.setPnum(parcel.readString());
        identityDetails.setAl(parcel.readString());
        identityDetails.setAn(parcel.readString());
        identityDetails.setAp(parcel.readString());
        identityDetails.setAt(parcel.readString());
        identityDetails.setDobm(parcel.readString());
        identityDetails.setRn(parcel.readString());
        identityDetails.setSdm(parcel.readString());
        identityDetails.setBa(parcel.readString());
        // setNbr takes position 20.
        identityDetails.setNbr(parcel.readString());
        identityDetails.setSdy(parcel.readString());
        identityDetails.setMid(parcel.readString());
        identityDetails.setBn(parcel.readString());
        identityDetails.setPdty(parcel.readString());
        identityDetails.setSsid(parcel.readString());
        identityDetails.setBp(parcel.readString());
        identityDetails.setSc(parcel.readString());
        identityDetails.setPdtd(parcel.readString());
        identityDetails.setBs(parcel.readString());
        // setSe takes position 30.
        identityDetails.setSe(parcel.readString());
        identityDetails.setHgt(parcel.readString());
        identityDetails.setWeb(parcel.readString());
        identityDetails.setPdtm(parcel.readString());
        identityDetails.setSp(parcel.readString());
        identityDetails.setKi(parcel.readString());
        identityDetails.setSs(parcel.readString());
        identityDetails.setSt(parcel.readString());
        identityDetails.setSer(parcel.readString());
        identityDetails.setSx(parcel.readString());
        // setSex takes position 40 and setNtl takes 41. A missed line here would shift every later
        // field by one.
        identityDetails.setSex(parcel.readString());
        identityDetails.setNtl(parcel.readString());
        identityDetails.setKt(parcel.readString());
        identityDetails.setCm(parcel.readString());
        identityDetails.setCp(parcel.readString());
        identityDetails.setCt(parcel.readString());
        identityDetails.setFism(parcel.readString());
        identityDetails.setIbn(parcel.readString());
        identityDetails.setLc(parcel.readString());
        identityDetails.setTp(parcel.readString());
        // setDb takes position 50.
        identityDetails.setDb(parcel.readString());
        identityDetails.setLk(parcel.readString());
        identityDetails.setCom(parcel.readString());
        identityDetails.setProct(parcel.readString());
        identityDetails.setOnum(parcel.readString());
        identityDetails.setNmd(parcel.readString());
        identityDetails.setExpdty(parcel.readString());
        identityDetails.setCop(parcel.readString());
        identityDetails.setAuth(parcel.readString());
        identityDetails.setNum(parcel.readString());
        // setLic takes position 60.
        identityDetails.setLic(parcel.readString());
        identityDetails.setExpdtm(parcel.readString());
        identityDetails.setNmp(parcel.readString());
        identityDetails.setUn(parcel.readString());
        identityDetails.setUsx(parcel.readString());
        identityDetails.setUr(parcel.readString());
        identityDetails.setMn(parcel.readString());
        identityDetails.setVer(parcel.readString());
        identityDetails.setSdty(parcel.readString());
        identityDetails.setEdd(parcel.readString());
        // setAdr takes position 70.
        identityDetails.setAdr(parcel.readString());
        identityDetails.setEdm(parcel.readString());
        identityDetails.setSdtd(parcel.readString());
        identityDetails.setNc(parcel.readString());
        identityDetails.setPbk(parcel.readString());
        identityDetails.setEdy(parcel.readString());
        identityDetails.setSdtm(parcel.readString());
        identityDetails.setExpdtd(parcel.readString());
        identityDetails.setNm(parcel.readString());
        identityDetails.setGid(parcel.readString());
        // setNt takes position 80. nt is one of the two fields fd.toString prints.
        identityDetails.setNt(parcel.readString());
        identityDetails.setFm(parcel.readString());
        identityDetails.setExpd(parcel.readString());
        identityDetails.setNol(parcel.readString());
        identityDetails.setWb(parcel.readString());
        identityDetails.setSid(parcel.readString());
        identityDetails.setIdty(parcel.readString());
        identityDetails.setExpy(parcel.readString());
        identityDetails.setDtd(parcel.readString());
        identityDetails.setEnc(parcel.readString());
        // setDtm takes position 90.
        identityDetails.setDtm(parcel.readString());
        identityDetails.setExpm(parcel.readString());
        identityDetails.setOrg(parcel.readString());
        identityDetails.setIdtm(parcel.readString());
        identityDetails.setOt(parcel.readString());
        identityDetails.setDty(parcel.readString());
        identityDetails.setMnm(parcel.readString());
        identityDetails.setPa(parcel.readString());
        identityDetails.setPb(parcel.readString());
        identityDetails.setPc(parcel.readString());
        // setIdtd takes position 100.
        identityDetails.setIdtd(parcel.readString());
        identityDetails.setPk(parcel.readString());
        identityDetails.setPn(parcel.readString());
        // setPo reads position 103, the final string of the record.
        identityDetails.setPo(parcel.readString());
        objectList.set(id, identityDetails);
        return identityDetails;
    }
}
