/*
 * Sends server requests through ApiRequestTask and turns each response into follow-up requests,
 * session updates, parsing and local broadcasts. The callback in executeRequest dispatches on
 * request type and response status. Sync responses store user data and start ParseThread, whose
 * completion broadcasts the result, posts any pending record toast and starts DomainLogoThread.
 * DomainLogoThread, saveDomains and applyDomainIcons decide which domains need icons, request
 * them, merge them into the file cache and set decoded bitmaps on site entries. The busy, ready,
 * pendingUpdate and parseThread fields are shared between request callbacks and these worker
 * threads; only startParsing is synchronized.
 */
package app.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncController {
    /**
     * Most recent parser thread; a DOMAINS_SYNC_NOT_AVAILABLE response checks whether it is still
     * alive to decide whether busy stays set.
     */
    public ParseThread parseThread;
    /**
     * Record-change toast waiting for the next GETMODIFIEDDATA parse to finish; it is cleared once
     * posted, so it runs at most once.
     */
    public RecordUpdate pendingUpdate;
    /**
     * Set when a GETDATA, GETMODIFIEDDATA, GETSYNC or APPLICATION request starts; cleared by parse
     * completion, failed responses, JSON errors and applyDomainIcons.
     */
    public boolean busy = false;
    /**
     * When false, the next parse completion skips its broadcast. A folder change sets it false and
     * broadcasts ADDFOLDER instead; every parse resets it to true.
     */
    public boolean ready = true;

    /**
     * Maps the action to an item label and a verb, so VAULT2UPDATE gives the secure note label and
     * the updated verb; actions outside the nine record actions leave both empty. The message is
     * toasted now, and the same pair is also stored in pendingUpdate, so it shows again once the
     * modified-data parse completes.
     */
    public final void showRecordUpdate(RequestType action) {
        String type = "";
        if (!action.equals(RequestType.VAULT1INSERT) && !action.equals(RequestType.VAULT1UPDATE) && !action.equals(RequestType.VAULT1DELETE)) {
            if (action.equals(RequestType.VAULT2INSERT) || action.equals(RequestType.VAULT2UPDATE) || action.equals(RequestType.VAULT2DELETE)) {
                type = UILApplication.getInstance().getString(R.string.secure_note);
            } else if (action.equals(RequestType.FORMINSERT) || action.equals(RequestType.FORMUPDATE) || action.equals(RequestType.FORMDELETE)) {
                type = UILApplication.getInstance().getString(R.string.form_fill);
            }
        } else {
            type = UILApplication.getInstance().getString(R.string.site);
        }
        String verb = "";
        if (action.equals(RequestType.VAULT1INSERT) || action.equals(RequestType.VAULT2INSERT) || action.equals(RequestType.FORMINSERT)) {
            verb = UILApplication.getInstance().getString(R.string.added);
        } else if (action.equals(RequestType.VAULT1UPDATE) || action.equals(RequestType.VAULT2UPDATE) || action.equals(RequestType.FORMUPDATE)) {
            verb = UILApplication.getInstance().getString(R.string.updated);
        } else if (action.equals(RequestType.VAULT1DELETE) || action.equals(RequestType.VAULT2DELETE) || action.equals(RequestType.FORMDELETE)) {
            verb = UILApplication.getInstance().getString(R.string.deleted);
        }
        String msg = String.format(UILApplication.getInstance().getString(R.string.record_update), type, verb);
        showToast(action, msg);
        this.pendingUpdate = new RecordUpdate(action, type, verb);
    }

    /**
     * Each call starts a new ParseThread and replaces parseThread. The callback below runs on that
     * worker thread once the import finishes.
     */
    public synchronized void startParsing(final String name) {
        Log.w("getParData", "getParData");
        try {
            ResultCallback result = new ResultCallback() {
                @Override
                public void setResult(Object obj) {
                    try {
                        // Parsing has finished, so the data request no longer counts as in
                        // progress.
                        SyncController.this.busy = false;
                        // Every parse except the one that follows an APPLICATION response starts a
                        // logo lookup.
                        if (name != RequestType.APPLICATION.name()) {
                            DomainLogoThread domainLogoThread = new DomainLogoThread();
                            if (!domainLogoThread.isAlive()) {
                                domainLogoThread.start();
                            }
                        }
                        // A manual sync is answered as a data load, as its failure is answered as FAILD.
                        if (SyncController.this.ready) {
                            SyncController.this.broadcastResult(name == RequestType.GETSYNC.name() ? BroadcastAction.GETDATA.name() : name, true);
                        }
                        // Only a modified-data parse shows the queued record toast, posted to the
                        // main handler because this runs on the parse thread.
                        if (name == RequestType.GETMODIFIEDDATA.name() && SyncController.this.pendingUpdate != null) {
                            PasswordManagerHelper.uiController.getMainHandler().post(SyncController.this.pendingUpdate);
                            SyncController.this.pendingUpdate = null;
                        }
                        // Restores broadcasting for later parses, so a folder change suppresses
                        // exactly one completion broadcast.
                        SyncController.this.ready = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            this.parseThread = new ParseThread(result);
            this.parseThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses how to get site logos from the cached icon map and the comma-separated all
     * preference, which an ALLDOMAINS response fills. With that list, it asks (iad 0) only for
     * listed site domains missing from the cache, or applies the cache when none are missing.
     * Without the list, it applies a non-empty cache, or else requests with iad 1.
     */
    public class DomainLogoThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                HashMap<String, String> hashmap = (HashMap) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.DOMAIN_ICONS);
                String allUrls = UILApplication.getInstance().getDefaultPrefs().getString("all", "");
                if (!TextUtils.isEmpty(allUrls)) {
                    List<String> allDomainsList = Arrays.asList(allUrls.split(","));
                    if (allDomainsList == null) {
                        return;
                    }
                    if (allDomainsList.size() != 0) {
                        // Example: all is a1,b2, the cache holds a1, and the sites have domains
                        // a1, b2 and c3; only b2 is requested, since c3 is not listed and a1 is
                        // already cached.
                        JSONArray jSONArray = new JSONArray();
                        for (Map.Entry<String, List<SitesHelper>> mapEntry : UILApplication.getInstance().getDataManager().getSiteGroups()) {
                            Iterator<SitesHelper> it = mapEntry.getValue().iterator();
                            while (it.hasNext()) {
                                SitesHelper siteHelper = it.next();
                                String siteDomain = siteHelper.getAccountInfo().getDomainHex();
                                // only request logos for known domains whose icon is not cached yet
                                if (!TextUtils.isEmpty(siteDomain) && ((hashmap == null || hashmap.size() <= 0 || !hashmap.containsKey(siteDomain)) && allDomainsList.contains(siteDomain))) {
                                    jSONArray.put(siteDomain);
                                }
                            }
                        }
                        if (jSONArray.length() > 0) {
                            JSONObject domainReq2 = new JSONObject();
                            domainReq2.put("iad", 0);
                            domainReq2.put("dl", jSONArray);
                            // The DOMAINS response goes to saveDomains, which merges the returned
                            // icons into the cache and applies them.
                            SyncController.this.executeRequest(RequestType.DOMAINS, domainReq2.toString(), "GetDomainsLogo");
                        } else {
                            SyncController.this.applyDomainIcons(hashmap);
                        }
                    }
                } else if (hashmap != null && hashmap.size() > 0) {
                    SyncController.this.applyDomainIcons(hashmap);
                } else {
                    JSONObject domainReq1 = new JSONObject();
                    domainReq1.put("iad", 1);
                    SyncController.this.executeRequest(RequestType.DOMAINS, domainReq1.toString(), "GetDomainsLogo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Loading and default-shown states are both reported from the same busy flag.
     */
    public boolean isLoading() {
        return isBusy();
    }

    public boolean isDefaultShown() {
        return isBusy();
    }

    /**
     * The string argument becomes the intent action, and the success flag travels under the extra
     * key isSucess, which receivers must read with that exact key. Failures while sending are only
     * printed.
     */
    public final void broadcastResult(String result, boolean res) {
        try {
            Log.e("action", "action  " + result);
            Intent intent = new Intent(result).putExtra("isSucess", res);
            LocalBroadcast manager = LocalBroadcast.getInstance(UILApplication.getInstance());
            manager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network is checked first: when offline, a message is shown, GETDATA is broadcast as
     * failed whatever the request type, and nothing is sent. Otherwise an ApiRequestTask runs with
     * a callback whose onResult dispatches on status and type, often calling executeRequest again
     * to chain requests.
     */
    public void executeRequest(final RequestType reqType, final String data, final String source) {
        try {
            if (!PasswordManagerHelper.uiController.isNetworkAvailable(UILApplication.getInstance())) {
                PasswordManagerHelper.uiController.showMessage(UILApplication.getInstance().getString(R.string.no_internet_available));
                broadcastResult(BroadcastAction.GETDATA.name(), false);
                return;
            }
            // Only login and sign-up requests run with a progress dialog.
            final boolean showDialog = reqType == RequestType.LOGIN || reqType == RequestType.SIGNUP;
            RequestCallback<String> callback = new RequestCallback<String>() {
                @Override
                public void onStart() {
                    // Only data-loading requests mark the controller busy; logo, account and email
                    // requests leave the flag as it is.
                    if (reqType == RequestType.GETDATA || reqType == RequestType.GETMODIFIEDDATA || reqType == RequestType.GETSYNC || reqType == RequestType.APPLICATION) {
                        SyncController.this.busy = true;
                    }
                }

                @Override
                public void onResult(String result) {
                    try {
                        Log.e("type", "type  " + String.valueOf(reqType));
                        ResponseStatus status = PasswordManagerHelper.uiController.parseResponse(result, reqType, source);
                        // A response that parseResponse cannot classify is reported as FAILD and
                        // leaves busy unchanged.
                        if (status == null) {
                            SyncController.this.broadcastResult(BroadcastAction.FAILD.name(), false);
                            return;
                        }
                        if (status == ResponseStatus.SUCCESS) {
                            // The five excluded types return a client config under cConf and are
                            // handled after this block; every other successful type is finished
                            // inside it.
                            if (reqType != RequestType.LOGIN && reqType != RequestType.USERCONFIG && reqType != RequestType.APPLICATION && reqType != RequestType.VERIFYEMAIL && reqType != RequestType.UpgradeAppUser) {
                                if (reqType == RequestType.SIGNUP) {
                                    // log in right away with the credentials used for sign-up
                                    JSONObject signupData = new JSONObject(data);
                                    // Reads the em and uh fields from the original sign-up payload
                                    // to build the login request; the success message is delayed
                                    // by one second.
                                    SyncController.this.executeRequest(RequestType.LOGIN, PasswordManagerHelper.uiController.buildLoginRequest(signupData.getString("em"), signupData.getString("uh"), false), "Login");
                                    PasswordManagerHelper.uiController.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PasswordManagerHelper.uiController.showMessage(UILApplication.getInstance().getString(R.string.account_created_successfully));
                                        }
                                    }, 1000L);
                                    return;
                                }
                                // Sync responses save the ud and rno fields to the session and
                                // then parse; the broadcast waits for parse completion.
                                if (reqType == RequestType.GETSYNC || reqType == RequestType.GETDATA || reqType == RequestType.GETMODIFIEDDATA) {
                                    JSONObject syncData = new JSONObject(result);
                                    UserSession.setUserData(syncData.getString("ud"));
                                    UserSession.setRecordNumber(syncData.getString("rno"));
                                    SyncController.this.startParsing(reqType.name());
                                    return;
                                }
                                // After saving icons, an empty all preference triggers an
                                // ALLDOMAINS request; its ud string becomes that preference for
                                // later logo lookups.
                                if (reqType == RequestType.DOMAINS) {
                                    SyncController.this.saveDomains(result);
                                    if (TextUtils.isEmpty(UILApplication.getInstance().getDefaultPrefs().getString("all", ""))) {
                                        SyncController.this.executeRequest(RequestType.ALLDOMAINS, "", "GetLogoDomains");
                                    }
                                    return;
                                }
                                if (reqType == RequestType.ALLDOMAINS) {
                                    UILApplication.getInstance().getDefaultPrefs().edit().putString("all", new JSONObject(result).getString("ud")).apply();
                                    return;
                                }
                                // After a folder change a full GETDATA sync follows; ready is
                                // cleared first so that sync's parse does not also broadcast
                                // GETDATA.
                                if (source.equals("ManageUserFolder")) {
                                    SyncController.this.ready = false;
                                    SyncController.this.broadcastResult(BroadcastAction.ADDFOLDER.name(), true);
                                    SyncController.this.executeRequest(RequestType.GETDATA, PasswordManagerHelper.uiController.buildSyncRequest(), "GetSync");
                                    return;
                                }
                                // After a record change only modified data is fetched, and the
                                // record toast is queued to show once that parse finishes.
                                if (source.equals("ManageUserData")) {
                                    SyncController.this.executeRequest(RequestType.GETMODIFIEDDATA, PasswordManagerHelper.uiController.buildSyncRequest(), "GetSync");
                                    SyncController.this.showRecordUpdate(reqType);
                                    return;
                                }
                                // Reminder, forgotten-password and resend-email types each add
                                // their own message. Like all remaining types, they then fall
                                // through to a successful GETDATA broadcast.
                                if (reqType == RequestType.REMINDERHINT) {
                                    PasswordManagerHelper.uiController.showReminderHint(result);
                                }
                                if (reqType == RequestType.FORGOTPASSWORD) {
                                    PasswordManagerHelper.uiController.showAlertDialog(-1, false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            SyncController.this.broadcastResult(BroadcastAction.CLICKDIALOGOK.name(), true);
                                        }
                                    }, null, null, "", UILApplication.getInstance().getString(R.string.forgotemailhintmsg), UILApplication.getInstance().getString(R.string.ok));
                                }
                                if (reqType == RequestType.RESENDEMAIL) {
                                    PasswordManagerHelper.uiController.showMessage(UILApplication.getInstance().getString(R.string.email_link_sent));
                                }
                                SyncController.this.broadcastResult(BroadcastAction.GETDATA.name(), true);
                                return;
                            }
                            // A missing cConf object throws JSONException, which the catch below
                            // reports as FAILD while clearing busy.
                            JSONObject config = new JSONObject(result).getJSONObject("cConf");
                            // Upgrade responses store the config without the validity check.
                            if (reqType == RequestType.UpgradeAppUser) {
                                UserSession.saveConfig(reqType, config);
                                SyncController.this.broadcastResult(BroadcastAction.PURCHASESTATUS.name(), true);
                                return;
                            }
                            // An invalid config for any type but APPLICATION is still saved; the
                            // session is then logged out and FAILD is broadcast. A rejected login
                            // also passes the config's uid to onLoginRejected.
                            if (reqType != RequestType.APPLICATION && !PasswordManagerHelper.uiController.isConfigValid(config)) {
                                UserSession.saveConfig(reqType, config);
                                UserSession.setLoggedIn(false);
                                SyncController.this.broadcastResult(BroadcastAction.FAILD.name(), false);
                                if (reqType == RequestType.LOGIN) {
                                    PasswordManagerHelper.uiController.onLoginRejected(config.getString("uid"));
                                }
                                UserSession.setLoggedIn(false);
                                return;
                            }
                            if (reqType == RequestType.LOGIN) {
                                PasswordManagerHelper.uiController.onLoginAccepted(config.getString("uid"));
                            }
                            UserSession.saveConfig(reqType, config);
                            if (reqType == RequestType.VERIFYEMAIL) {
                                SyncController.this.broadcastResult(BroadcastAction.VERIFY.name(), true);
                                return;
                            }
                            if (reqType == RequestType.APPLICATION) {
                                SyncController.this.startParsing(reqType.name());
                                return;
                            }
                            // A login stores the account as the last one, starts a full sync and
                            // broadcasts Login at once, without waiting for the sync to finish.
                            if (reqType == RequestType.LOGIN) {
                                UserSession.setLastAccount(UserSession.getAccount());
                                SyncController.this.executeRequest(RequestType.GETDATA, PasswordManagerHelper.uiController.buildSyncRequest(), "GetSync");
                                SyncController.this.broadcastResult(BroadcastAction.Login.name(), true);
                                return;
                            }
                            // Only USERCONFIG reaches here. Without an authenticated session
                            // nothing more happens; otherwise a full sync starts, the current data
                            // is parsed and Auth is broadcast.
                            if (!UserSession.isAuthenticated()) {
                                return;
                            }
                            SyncController.this.executeRequest(RequestType.GETDATA, PasswordManagerHelper.uiController.buildSyncRequest(), "GetSync");
                            SyncController.this.startParsing(reqType.name());
                            SyncController.this.broadcastResult(BroadcastAction.Auth.name(), true);
                            return;
                        }
                        // Any non-success status ends the busy state before the specific cases
                        // below.
                        SyncController.this.busy = false;
                        // An invalid session is reported as FAILD and logs the user out.
                        if (PasswordManagerHelper.uiController.isSessionInvalid(reqType, status)) {
                            SyncController.this.broadcastResult(BroadcastAction.FAILD.name(), false);
                            PasswordManagerHelper.uiController.logout(true);
                            return;
                        }
                        // busy stays set while an earlier parse thread is still running; GETSYNC
                        // reports FAILD and every other type reports GETDATA, both as
                        // unsuccessful.
                        if (status == ResponseStatus.DOMAINS_SYNC_NOT_AVAILABLE) {
                            SyncController.this.busy = SyncController.this.parseThread != null && SyncController.this.parseThread.isAlive();
                            SyncController.this.broadcastResult((reqType == RequestType.GETSYNC ? BroadcastAction.FAILD : BroadcastAction.GETDATA).name(), false);
                            return;
                        }
                        // Failed config requests mark the session logged out, while a failed logo
                        // request falls back to the cached icons; all these cases end with FAILD.
                        if (reqType != RequestType.USERCONFIG && reqType != RequestType.APPLICATION) {
                            if (reqType == RequestType.DOMAINS) {
                                SyncController.this.applyDomainIcons((HashMap) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.DOMAIN_ICONS));
                            }
                        } else {
                            UserSession.setLoggedIn(false);
                        }
                        SyncController.this.broadcastResult(BroadcastAction.FAILD.name(), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SyncController.this.broadcastResult(BroadcastAction.FAILD.name(), false);
                        SyncController.this.busy = false;
                    }
                }
            };
            // The request runs asynchronously; exceptions while setting it up are only printed,
            // and no broadcast is sent in that case.
            new ApiRequestTask(reqType, showDialog, data, source, callback).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as a short toast using the application context.
     */
    public final void showToast(RequestType requestType, String message) {
        Toast.makeText(UILApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Merges the DOMAINS response into the cached icon map. The ud field holds entries separated
     * by |$$|, each split on the colon into domain and icon text, so a1:X|$$|b2:Y adds a1 and b2.
     * The map is written to file and read back before being applied.
     */
    public void saveDomains(String result) {
        try {
            JSONObject response = new JSONObject(result);
            String domains = response.getString("ud");
            String[] matchedSites = domains.split("\\|\\$\\$\\|");
            HashMap<String, String> applicableDomains = (HashMap) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.DOMAIN_ICONS);
            if (applicableDomains == null) {
                applicableDomains = new HashMap<>();
            }
            for (int i = 0; i < matchedSites.length; i++) {
                // An entry with no colon makes index 1 fail; the outer catch then skips saving and
                // broadcasts DOMAINSUPDATE.
                String[] domain_icon = matchedSites[i].split(":");
                applicableDomains.put(domain_icon[0], domain_icon[1]);
            }
            try {
                PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.DOMAIN_ICONS, applicableDomains);
                applyDomainIcons((HashMap) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.DOMAIN_ICONS));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            broadcastResult(BroadcastAction.DOMAINSUPDATE.name(), true);
        }
    }

    /**
     * For each site whose domain is a key of the map, decodes the Base64 text into a bitmap, sets
     * it as the account's profile icon and stores it in IconCache under the account id. A null map
     * applies nothing. On success or exception, busy is cleared and DOMAINSUPDATE is broadcast as
     * successful.
     */
    public void applyDomainIcons(HashMap<String, String> applicableDomains) {
        try {
            for (Map.Entry<String, List<SitesHelper>> mapEntry : UILApplication.getInstance().getDataManager().getSiteGroups()) {
                for (SitesHelper siteHelper : mapEntry.getValue()) {
                    if (!siteHelper.getAccountInfo().getDomainHex().isEmpty() && applicableDomains != null && applicableDomains.containsKey(siteHelper.getAccountInfo().getDomainHex())) {
                        byte[] decodedString = Base64.decode(applicableDomains.get(siteHelper.getAccountInfo().getDomainHex()), Base64.DEFAULT);
                        // decodeByteArray returns null for data it cannot decode, so such a site
                        // gets a null icon.
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        siteHelper.getAccountInfo().setProfileIcon(decodedByte);
                        IconCache.getInstance().put(siteHelper.getAccountInfo().getId(), siteHelper.getAccountInfo().getProfileIcon());
                    }
                }
            }
            this.busy = false;
            broadcastResult(BroadcastAction.DOMAINSUPDATE.name(), true);
        } catch (Exception e) {
            e.printStackTrace();
            this.busy = false;
            broadcastResult(BroadcastAction.DOMAINSUPDATE.name(), true);
        }
    }

    /**
     * Runnable holding the item label and verb so the record toast can be rebuilt and shown later
     * on the main handler.
     */
    public class RecordUpdate implements Runnable {
        public String itemType;
        public String verb;
        public RequestType action;

        public RecordUpdate(RequestType action, String itemType, String verb) {
            this.itemType = itemType;
            this.verb = verb;
            this.action = action;
        }

        @Override
        public void run() {
            SyncController.this.showToast(this.action, String.format(UILApplication.getInstance().getString(R.string.record_update), this.itemType, this.verb));
        }
    }

    /**
     * Worker that reads entries with AccountParser and imports them only when the list is
     * non-empty. It then calls the callback on this thread with null. If reading or importing
     * throws, the callback is skipped, so busy stays set and no completion broadcast is sent.
     */
    public class ParseThread extends Thread {
        public ResultCallback callback;

        public ParseThread(ResultCallback resultCallback) {
            this.callback = resultCallback;
        }

        @Override
        public void run() {
            super.run();
            try {
                AccountParser parser = new AccountParser();
                Log.e("parseHelper", "parseHelper");
                List dataModelList = parser.readEntries();
                if (dataModelList.size() > 0) {
                    parser.importEntries(dataModelList);
                }
                Log.w("dataModelList", "dataModelList is valid " + dataModelList.size());
                this.callback.setResult(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completion hook for ParseThread, which passes null as the argument.
     */
    public interface ResultCallback {
        void setResult(Object obj);
    }
}
