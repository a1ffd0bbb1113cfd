/*
 * Turns raw vault records into stored items: loadItem picks a branch by numeric item type, parses
 * the JSON payload into the matching helper, links it to the AccountInfo, tags its VaultType and
 * passes it to the application's data manager. Folder records skip parsing and save only the
 * account. Sites also get a domain and an optional profile icon from a Base64 map in saved
 * preferences, and secure notes get an icon from a resource array; for these two types the account
 * is saved after its item. When parsing fails, the error is printed and the item is dropped.
 * applyDefaults and decodeFolderName prepare the AccountInfo's folder fields separately.
 */
package app.core;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.AccountInfo;
import com.renbevio.tweakpasspm.wrapper.CustomTemplate;
import com.renbevio.tweakpasspm.wrapper.FormHelper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.HashMap;

public class VaultItemLoader {

    /**
     * Sets default values for the folder if none are provided.
     */
    public static void applyDefaults(AccountInfo accountInfo) {
        // A missing or empty folder name, or the literal text "null" in any letter case, becomes
        // the localized none string.
        if (accountInfo.getFolderName() == null || accountInfo.getFolderName().equalsIgnoreCase("null") || accountInfo.getFolderName().equals("")) {
            accountInfo.setFolderName(UILApplication.getInstance().getString(R.string.none));
        }
        // The data type ID is compared as a string with the SITES ID; a match gets the sites icon
        // and any other value gets the secure notes icon.
        accountInfo.setFolderIcon(!accountInfo.getDataTypeId().equals(String.valueOf(VaultType.SITES.getId())) ? R.drawable.secure_notes : R.drawable.sites_icon);
    }

    /**
     * Applies the appropriate icon to the SecureNotes item based on its type.
     */
    public static void applyIcon(SecureNotesHelper secureNotesHelper) {
        // Missing resources and number format errors are only printed, and the icon keeps its
        // earlier value.
        try {
            // When isIsc is true, the note takes the custom note icon and the array lookup is
            // skipped.
            if (secureNotesHelper.isIsc()) {
                secureNotesHelper.setIcon(R.drawable.custom_note);
                return;
            }
            TypedArray iconArray = UILApplication.getInstance().getResources().obtainTypedArray(R.array.securenote_icon_array);
            // getSnti is read as 1-based, so a value of 3 reads slot 2; 0, a negative value or
            // anything past the array length sets icon 0 instead of reading out of range, and a
            // slot without a resource yields -1.
            int iconIndex = secureNotesHelper.getSnti() - 1;
            secureNotesHelper.setIcon(iconIndex >= 0 && iconIndex < iconArray.length() ? iconArray.getResourceId(iconIndex, -1) : 0);
            // Recycling returns the TypedArray to the system once the icon is read.
            iconArray.recycle();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the folder name from a Base64 string.
     */
    public static void decodeFolderName(String folderName, AccountInfo accountInfo) {
        // Input that is not valid Base64 throws IllegalArgumentException out of this method.
        byte[] decodedBytes = Base64.decode(folderName, Base64.DEFAULT);
        // The bytes become text using the platform default charset.
        String decodedFolderName = new String(decodedBytes);
        accountInfo.setFolderName(decodedFolderName);
        // setFn gets the same decoded name, read back from the account, so both fields match.
        accountInfo.setFn(accountInfo.getFolderName());
    }

    /**
     * Loads the item into the appropriate data manager based on its type.
     */
    public static void loadItem(int itemType, AccountInfo accountInfo, String data) {
        // Folder records have no payload to parse, so the account is saved whatever data holds,
        // even null.
        if (itemType == VaultType.FOLDER.getId()) {
            UILApplication.getInstance().getDataManager().saveAccount(accountInfo);
            return;
        }

        // For every other type, a null or empty payload saves nothing, not even the account.
        if (data == null || TextUtils.isEmpty(data)) {
            return;
        }

        if (itemType == VaultType.SITES.getId()) {
            SitesHelper sitesHelper = null;
            try {
                // A payload that fails to parse leaves sitesHelper null, so the item is dropped
                // after the log line.
                sitesHelper = new JsonParser().fromJson(data, SitesHelper.class);
            } catch (JsonSyntaxException e) {
                Log.e("JsonSyntaxException", "JsonSyntaxException  " + e.getMessage() + " site helper " + sitesHelper);
                e.printStackTrace();
            }
            if (sitesHelper == null) {
                return;
            }
            sitesHelper.setAccountInfo(accountInfo);
            sitesHelper.setVaultType(VaultType.SITES);
            sitesHelper.setNm(sitesHelper.getNm());
            sitesHelper.setUn(sitesHelper.getUn());
            sitesHelper.setDomain(DomainUtils.extractDomain(sitesHelper.getFu()));
            // Must follow setAccountInfo, because the icon lookup reads the domain hex from the
            // linked account.
            loadProfileIcon(sitesHelper);
            UILApplication.getInstance().getDataManager().saveSite(sitesHelper);
            UILApplication.getInstance().getDataManager().saveAccount(accountInfo);
        } else if (itemType == VaultType.FORMS.getId()) {
            // Any exception from parsing or saving a form is printed and swallowed; unlike sites
            // and notes, the account itself is not saved here.
            try {
                FormHelper formsHelper = null;
                try {
                    formsHelper = new JsonParser().fromJson(data, FormHelper.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (formsHelper == null) {
                    return;
                }
                formsHelper.setAccountInfo(accountInfo);
                formsHelper.setVaultType(VaultType.FORMS);
                UILApplication.getInstance().getDataManager().saveForm(formsHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (itemType == VaultType.SECURENOTES.getId()) {
            SecureNotesHelper secureNotesHelper = null;
            try {
                secureNotesHelper = new JsonParser().fromJson(data, SecureNotesHelper.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // This handler catches only JsonSyntaxException, so other errors from linking, setting
            // the icon or saving reach the caller.
            try {
                if (secureNotesHelper == null) {
                    return;
                }
                secureNotesHelper.setAccountInfo(accountInfo);
                applyIcon(secureNotesHelper);
                // The note keeps the raw JSON payload as well as its parsed fields.
                secureNotesHelper.setData(data);
                secureNotesHelper.setNm(secureNotesHelper.getNm());
                secureNotesHelper.setVaultType(VaultType.SECURENOTES);
                UILApplication.getInstance().getDataManager().saveSecureNote(secureNotesHelper);
                UILApplication.getInstance().getDataManager().saveAccount(accountInfo);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else if (itemType == VaultType.SECURENOTES_CUSTOM_TEMPLATE.getId()) {
            // Custom templates follow the forms pattern: errors are printed and swallowed and the
            // account is not saved.
            try {
                CustomTemplate customTemplate = null;
                try {
                    customTemplate = new JsonParser().fromJson(data, CustomTemplate.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (customTemplate == null) {
                    return;
                }
                customTemplate.setAccountInfo(accountInfo);
                customTemplate.setVaultType(VaultType.SECURENOTES_CUSTOM_TEMPLATE);
                UILApplication.getInstance().getDataManager().saveCustomTemplate(customTemplate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the account's profile icon when the stored icon map has an entry for its domain.
     */
    public static void loadProfileIcon(SitesHelper sitesHelper) {
        // The map is reloaded from preferences on each call and cast to a String-to-String HashMap
        // keyed by domain hex, with Base64 image text as values.
        HashMap<String, String> profileIconMap = (HashMap<String, String>) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.PROFILE_ICONS);

        // When the map is missing or empty, or has no entry for this domain hex, nothing changes
        // and any earlier profile icon stays.
        if (profileIconMap != null && profileIconMap.size() > 0 && profileIconMap.containsKey(sitesHelper.getAccountInfo().getDomainHex())) {
            byte[] decodedString = Base64.decode(profileIconMap.get(sitesHelper.getAccountInfo().getDomainHex()), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and that null is then
            // set as the icon.
            Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            sitesHelper.getAccountInfo().setProfileIcon(bmp);
        }
    }
}
