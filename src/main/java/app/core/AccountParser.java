/*
 * Reads a Base64 string from Prefs, splits it into tagged, length-prefixed blocks and turns the
 * blocks between a leading STAM and a trailing ENDM marker into account records. readEntries does
 * the framing and returns either a complete STAM…ENDM list or an empty one. importEntries takes
 * that list, drops both markers and parses each remaining block as six length-prefixed fields. It
 * hands each record to VaultItemLoader between startBatch and endBatch calls on the application's
 * data manager, and endBatch runs on both the normal and the failure path.
 */
package app.core;

import android.util.Base64;
import android.util.Log;

import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.AccountInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountParser {

    /**
     * Expects the list from readEntries and changes it in place by removing its first and last
     * elements; an empty list makes remove(0) throw, which lands in the catch below.
     */
    public void importEntries(List<DataBlock> dataBlocks) {
        UILApplication.getInstance().getDataManager().startBatch();
        byte[] data = null;
        try {

            Log.e("ParseData", "ParseData  "+dataBlocks);
            dataBlocks.remove(0);
            dataBlocks.remove(dataBlocks.size() - 1);
            int offset = 0;
            for (DataBlock item : dataBlocks) {
                data = item.getBytes();
                AccountInfo accountInfo = new AccountInfo();
                // Each record starts at byte 0 of its own block, and each field is a 4-byte
                // big-endian length followed by that many bytes: a block starting 00 00 00 03
                // gives an id built from the next three bytes, and the following field starts at
                // offset 7.
                offset = 0;
                byte[] byte_segment = copyRange(data, offset, offset + 4);
                int count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);
                accountInfo.setId(new String(byte_segment));

                //entity type
                offset = (offset + 4) + count;
                byte_segment = copyRange(data, offset, offset + 4);
                count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);
                accountInfo.setDataTypeId(new String(byte_segment));
                //date
                offset = (offset + 4) + count;
                byte_segment = copyRange(data, offset, offset + 4);
                count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);
                accountInfo.setDate(new String(byte_segment));

                offset = (offset + 4) + count;
                byte_segment = copyRange(data, offset, offset + 4);
                count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);
                accountInfo.setData(new String(byte_segment));
                // An empty data field keeps the empty string set above; only non-empty bytes are
                // decrypted with the data manager's key, and the result replaces the raw text.
                if (byte_segment.length > 0) {
                    String decryptedData = KeyStoreCrypto.decryptWithMac(byte_segment, UILApplication.getInstance().getDataManager().getKey());

                    accountInfo.setData(decryptedData);
                }

                offset = (offset + 4) + count;
                byte_segment = copyRange(data, offset, offset + 4);
                count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);
                String decoded = new String(byte_segment);
                // The fifth field is always read so the offset advances, but only the SITES,
                // SECURENOTES and FOLDER type ids pass it on to VaultItemLoader.
                if ((accountInfo.getDataTypeId().equals(String.valueOf(VaultType.SITES.getId())))
                        || (accountInfo.getDataTypeId().equals(String.valueOf(VaultType.SECURENOTES.getId())))
                        || (accountInfo.getDataTypeId().equals(String.valueOf(VaultType.FOLDER.getId())))) {
                    VaultItemLoader.decodeFolderName(decoded, accountInfo);
                    VaultItemLoader.applyDefaults(accountInfo);
                }

                offset = (offset + 4) + count;
                byte_segment = copyRange(data, offset, offset + 4);
                count = ByteBuffer.wrap(byte_segment).getInt();
                byte_segment = copyRange(data, offset + 4, (offset + 4) + count);

                String domain = new String(byte_segment);

                accountInfo.setDomainHex(domain);
                accountInfo.setColor(PasswordManagerHelper.uiController.getDefaultColor());

                VaultItemLoader.loadItem(Integer.parseInt(accountInfo.getDataTypeId()),accountInfo,accountInfo.getData());
            }
            UILApplication.getInstance()
                    .getDataManager()
                    .endBatch();}
        catch (Exception e) {
            // Any exception, such as a bad length or a non-numeric type id, ends the import and
            // skips later records; the records read so far are still grouped.
            e.printStackTrace();
            UILApplication.getInstance().getDataManager().endBatch();
        }
    }

    /**
     * Returns an empty list unless every block read carries a known tag, the first is STAM and the
     * last is ENDM.
     */
    public List<DataBlock> readEntries() {
        List<DataBlock> dataBlocks = new ArrayList<>();
        try {
            byte[] data = Base64.decode(Prefs.getEncodedData(), Base64.DEFAULT);
            for (int i = 0; i < data.length; ) {
                DataBlock dataBlock = new DataBlock();
                // Each block is a 4-byte tag, a 4-byte big-endian length and that many payload
                // bytes; a length of 10 at i = 0 takes the payload from bytes 8 to 18 and moves
                // the next block to 18.
                byte[] tagBytes = copyRange(data, i, (i + 4));  // 4 bytes for tag
                int next = i + 4;
                byte[] lengthBytes = copyRange(data, next, (next + 4));  // 4 bytes for length
                next = (next + 4);
                int length = ByteBuffer.wrap(lengthBytes).getInt();


                byte[] chunk = copyRange(data, next, (next + length));  // bytes for data chunk
                next = (next + length);

                dataBlock.setBytes(chunk);
                dataBlock.setType(new String(tagBytes));
                dataBlock.setLength(length);
                dataBlocks.add(dataBlock);
                if (
                        dataBlock.getType().equals("TTST") ||
                                dataBlock.getType().equals("STAM") ||
                                dataBlock.getType().equals("ENDM")) {
                    i = next;
                } else {
                    // An unknown tag drops every block read so far and stops the scan, so the
                    // caller gets an empty list.
                    dataBlocks.clear();
                    break;
                }
            }
        }catch (Exception e){
            // After a failure such as a short or negative length, the blocks read before it still
            // go through the marker check below.
            e.printStackTrace();
        }
        if (dataBlocks.size() > 0) {
            if (
             dataBlocks.get(0).getType().equals("STAM") &&
                     dataBlocks.get(dataBlocks.size() - 1).getType().equals("ENDM")) {
                return dataBlocks;
            }else{
                dataBlocks.clear();
            }
        }


        return dataBlocks;
    }

    /**
     * Turns any out-of-range slice, including a negative length that puts to below from, into an
     * IllegalArgumentException that the callers catch.
     */
    private static byte[] copyRange(byte[] data, int from, int to) {
        if (data == null || from < 0 || to < from || to > data.length) {
            throw new IllegalArgumentException("Malformed data block");
        }
        return Arrays.copyOfRange(data, from, to);
    }
}
