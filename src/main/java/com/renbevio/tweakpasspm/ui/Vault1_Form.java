/*
 * Runs the screen for adding, viewing and editing one saved site entry. handleIntent fills the
 * form from a parcelled existing site (the "ud" extra) or from prefill extras (the "fu" extra). It
 * also sets viewMode, which decides both whether the fields are locked and whether saveSite sends
 * an insert or an update. saveSite builds a SitesHelper from the fields, encrypts the password,
 * carries the password history forward and hands the result to callVaultApi. syncReceiver then
 * reacts to the local broadcast that follows, re-enabling the screen and closing it on success.
 * Typing in the site field starts SuggestionTask, which posts the text to a suggestion service and
 * refills the dropdown adapter.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ActivityNavigator;
import app.core.BroadcastAction;
import app.core.ConfirmAction;
import app.core.DomainUtils;
import app.core.ErrorCodes;
import app.core.ItemListAdapter;
import core.JsonConverter;
import app.core.KeyStoreCrypto;
import app.core.LocalBroadcast;
import app.core.OperationType;
import app.core.PasswordManagerHelper;
import core.RequestHeaders;
import app.core.RequestType;
import app.core.SuggestionItem;
import app.core.TimeHelper;
import app.core.VaultType;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontAutoCompleteTV;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextInputEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Receives clicks from the four switches and the folder icon, and focus changes from the site
 * field only, because those are the only views given this activity as listener.
 */
public class Vault1_Form extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.et_site)
    public CustomFontAutoCompleteTV site;
    @BindView(R.id.et_folder)
    public CustomFontEditText folder;
    @BindView(R.id.et_url)
    public CustomFontEditText url;
    @BindView(R.id.et_username)
    public CustomFontEditText username;
    @BindView(R.id.text_input_layout)
    public TextInputLayout text_input_layout;
    @BindView(R.id.et_password)
    public CustomFontTextInputEditText password;
    @BindView(R.id.switch_favourite)
    public Switch favourite;
    @BindView(R.id.switch_require_prompt)
    public Switch require_reprompt;
    @BindView(R.id.switch_never_autofill)
    public Switch never_autofill;
    @BindView(R.id.switch_auto_login)
    public Switch autologin;
    /**
     * Also reached by save.performClick() in onBackPressed, through the click listener the binding
     * class puts on the save view.
     */
    @OnClick(R.id.save)
    public void save() {
        saveSite();
    }
    @BindView(R.id.save)
    public CustomFontButtonView save;
    @BindView(R.id.foler_icon)
    public ImageButton foler_icon;
    @BindView(R.id.et_notes)
    public CustomFontEditText notes;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.rl_parent)
    public RelativeLayout rl_parent;

    public SitesHelper currentSite;
    /**
     * True for a read-only existing site and also for a brand-new site, so saveSite sends INSERT
     * whenever it is true and UPDATE only after the edit menu item or an "isView" false extra has
     * cleared it.
     */
    public boolean viewMode = true;
    /**
     * Swallows exactly one text change of the site field. Because the text watcher is attached
     * before handleIntent runs, the name written there does not start a suggestion request; with
     * no prefill, the user's first change is the one swallowed.
     */
    public boolean suppressSuggestions = true;
    public ItemListAdapter adapter;
    /**
     * Holds the latest suggestion request so it can be cancelled when newer text arrives.
     */
    public SuggestionTask suggestionTask;

    /**
     * Filled once in initFolderDialog; stays null if that lookup throws, and showFolderPicker then
     * does nothing.
     */
    public String[] folderNames;
    public AlertDialog.Builder folderDialog;

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vault1__form;
    }

    @Override
    public void onBackPressed() {

        // Choosing yes runs the save path through the button, and the screen closes only when
        // syncReceiver gets GETMODIFIEDDATA; choosing no closes without saving.
        if (PasswordManagerHelper.uiController.hasUnsavedChanges()) {
            PasswordManagerHelper.uiController.showAlertDialog(R.drawable.menu_logo, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    save.performClick();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    ActivityNavigator.closeActivity(Vault1_Form.this);
                }
            }, null, null, getString(R.string.save_changes), getString(R.string.yes), getString(R.string.no));

        } else {
            ActivityNavigator.closeActivity(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Any switch click marks the form as changed; text edits are not tracked here.
        if (v.getId() == R.id.switch_favourite || v.getId() == R.id.switch_never_autofill || v.getId() == R.id.switch_auto_login || v.getId() == R.id.switch_require_prompt) {
            PasswordManagerHelper.uiController.setUnsavedChanges(true);
        } else if (v.getId() == R.id.foler_icon) {
            showFolderPicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            toolbar.setTitle("");
            title.setText(getResources().getString(R.string.add_site));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // Both actions reach syncReceiver; FAILD only restores the button and progress bar,
            // while GETMODIFIEDDATA also closes the screen.
            IntentFilter localFilter = new IntentFilter(BroadcastAction.GETMODIFIEDDATA.name());
            localFilter.addAction(BroadcastAction.FAILD.name());
            LocalBroadcast.getInstance(this).registerReceiver(syncReceiver, localFilter);

            foler_icon.setOnClickListener(this);
            site.setOnFocusChangeListener(this);
            setupToggleListeners();
            setupSiteAutoComplete();
            initFolderDialog();
            // Runs last so the folder default from initFolderDialog can be overwritten by the
            // site's own folder.
            handleIntent(getIntent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Delete needs an existing entry, and edit is offered only while that entry is still
        // locked; invalidateOptionsMenu re-runs this after edit is chosen.
        menu.findItem(R.id.delete).setVisible(currentSite != null);
        menu.findItem(R.id.edit).setEnabled(viewMode).setVisible(viewMode && currentSite != null);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so no broadcast reaches a destroyed activity.
        LocalBroadcast.getInstance(this).unregisterReceiver(syncReceiver);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the site field loses focus, a non-empty folder derived from its text replaces
        // whatever the folder field held, including a folder picked earlier.
        if (!hasFocus) {
            String domain = DomainUtils.getFolderName(site.getText().toString());
            if (domain != null && !TextUtils.isEmpty(domain)) {
                folder.setText(domain);
            }
        }
        ((CustomFontAutoCompleteTV) v).updateOnFocus(((CustomFontAutoCompleteTV) v).getText(), hasFocus);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            PasswordManagerHelper.uiController.showConfirmDialog(UILApplication.getInstance().getCurrentActivity(), "", UILApplication.getInstance().getString(R.string.site_delete_confirmation, UILApplication.getInstance().getString(R.string.site).toLowerCase()),
                    UILApplication.getInstance().getString(R.string.yes), UILApplication.getInstance().getString(R.string.no), new ConfirmAction() {
                        @Override
                        public void onResult(boolean choice) {
                            if (choice) {
                                // Sends the delete with the entry's id; currentSite is non-null
                                // here because the delete item is visible only then.
                                PasswordManagerHelper.uiController.callVaultApi(RequestType.VAULT1DELETE, progressBar, null, OperationType.DELETE.getValue() + "", String.valueOf(VaultType.SITES.getValue()),
                                        currentSite.getAccountInfo().getId());
                            }
                        }
                    });
        } else if (item.getItemId() == R.id.edit) {
            // Unlocks the form, and the menu rebuild then hides edit because viewMode is now
            // false.
            item.setEnabled(false);
            viewMode = false;
            updateEditState();
            invalidateOptionsMenu();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public final void initFolderDialog() {
        // The "none" text doubles as the empty folder; saveSite turns it back into an empty
        // string.
        folder.setText(getString(R.string.none));
        try {
            folderDialog = new AlertDialog.Builder(this);
            folderDialog.setTitle("Select Folder");
            folderNames = PasswordManagerHelper.uiController.getFolderNames();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setupToggleListeners() {
        favourite.setOnClickListener(this);
        never_autofill.setOnClickListener(this);
        autologin.setOnClickListener(this);
        require_reprompt.setOnClickListener(this);
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            // "ud" marks an existing entry, carried as bytes that are turned back into a
            // SitesHelper through Parcels.
            if (intent.hasExtra("ud") == true) {
                // Edit mode.
                currentSite = Parcels.unwrap(PasswordManagerHelper.uiController.toParcelable(getIntent().getExtras().getByteArray("ud")));
                // With no "isView" extra the entry opens locked.
                viewMode = intent.hasExtra("isView") ? intent.getBooleanExtra("isView", false) : true;
                site.setText(currentSite.getNm());
                url.setText(currentSite.getFu());
                username.setText(currentSite.getUn());
                folder.setText(TextUtils.isEmpty(currentSite.getAccountInfo().getFn()) ? getString(R.string.none) : currentSite.getAccountInfo().getFn());
                if (TextUtils.isEmpty(currentSite.getPw()) == false) {
                    // The stored password is encrypted, so it is decrypted only for display; an
                    // empty stored value leaves the field blank.
                    password.setText(PasswordManagerHelper.uiController.decrypt(currentSite.getPw()));
                }
                notes.setText(currentSite.getNt());
                // Each flag is stored as an int, and only 1 counts as on.
                require_reprompt.setChecked(currentSite.getRpp() == 1);
                autologin.setChecked(currentSite.getAlg() == 1);
                never_autofill.setChecked(currentSite.getDaf() == 1);
                favourite.setChecked(currentSite.getIfv() == 1);
                updateEditState();
            }
            // Prefill from another screen; if both extras are present, these values overwrite the
            // ones loaded from "ud".
            if (intent.hasExtra("fu") == true) {
                // Add mode.
                url.setText(intent.getStringExtra("fu"));
                // A missing or null username or password becomes an empty field.
                username.setText((intent.hasExtra("un") == true && intent.getStringExtra("un") != null) ? intent.getStringExtra("un") : "");
                password.setText((intent.hasExtra("pw") == true && intent.getStringExtra("pw") != null) ? intent.getStringExtra("pw") : "");
                site.setText(intent.getStringExtra("nm"));
            }
        } catch (Resources.NotFoundException exp) {
            exp.printStackTrace();
        }
    }

    public final void saveSite() {

        try {
            String siteName = site.getText().toString().trim();
            String folderName = folder.getText().toString().trim();
            String urlVal = url.getText().toString().trim();
            String usernameVal = username.getText().toString().trim();
            // The password is kept as typed, spaces included.
            String passwordVal = password.getText().toString();
            String notesVal = notes.getText().toString().trim();

            // Maps the "none" placeholder back to no folder.
            if (folderName.equals(getResources().getString(R.string.none))) {
                folderName = "";
            }

            // The site name is the only required field; every other field may be empty.
            if (siteName.isEmpty()) {
                PasswordManagerHelper.uiController.showMessage(save, getResources().getString(R.string.enter_site));
            } else {
                SitesHelper newSite = new SitesHelper();
                newSite.setFu(urlVal);
                newSite.setNm(siteName);
                newSite.setUn(usernameVal);
                // A non-empty password is sent only in encrypted Base64 form, and an empty one is
                // sent as an empty string.
                if (!TextUtils.isEmpty(passwordVal)) {
                    newSite.setPw(KeyStoreCrypto.encryptToBase64(passwordVal, true, null));
                } else {
                    newSite.setPw("");
                }
                newSite.setNt(notesVal);
                newSite.setRpp(require_reprompt.isChecked() ? 1 : 0);
                newSite.setAlg(autologin.isChecked() ? 1 : 0);
                newSite.setDaf(never_autofill.isChecked() ? 1 : 0);
                newSite.setIfv(favourite.isChecked() ? 1 : 0);
                // Applying password history logic.
                mergePasswordHistory(passwordVal, currentSite, newSite);
                PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
                String domain = "";
                if (TextUtils.isEmpty(urlVal) == false) {
                    // With no URL the domain stays empty.
                    domain = DomainUtils.getDomain(urlVal);
                }
                domain = domain.replaceFirst("^www\\.", "").toLowerCase();
                // viewMode is still true for a new site, which is why true means insert here.
                if (viewMode == true) {
                    // The folder name travels Base64-encoded, and the site travels as JSON; the
                    // button is passed along, presumably so callVaultApi can disable it, since
                    // syncReceiver re-enables it.
                    PasswordManagerHelper.uiController.callVaultApi(RequestType.VAULT1INSERT, progressBar, this.save, OperationType.INSERT.getValue() + "", new String(Base64.encode(folderName.getBytes(), Base64.DEFAULT)),
                            String.valueOf(VaultType.SITES.getValue()), domain, new JsonConverter().toJson(newSite));
                } else {
                    // An update also carries the id of the entry being replaced.
                    PasswordManagerHelper.uiController.callVaultApi(RequestType.VAULT1UPDATE, progressBar, this.save, OperationType.UPDATE.getValue() + "", new String(Base64.encode(folderName.getBytes(), Base64.DEFAULT)),
                            String.valueOf(VaultType.SITES.getValue()), domain, new JsonConverter().toJson(newSite), currentSite.getAccountInfo().getId());
                }
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Copies the old entry's history onto the new one and appends the old password when it
     * changes. Example: old password "a", new "b" adds an entry holding the encrypted "a" with the
     * current time; new "a" keeps the history as it was; an empty new password also archives "a".
     * If the old password was empty, nothing is added.
     */
    public final void mergePasswordHistory(final String newPassword, final SitesHelper currentSite, final SitesHelper newSite) {
        if (currentSite == null) {
            return;
        }
        // Still in encrypted form; it is stored in the history exactly as saved.
        final String oldPassword = currentSite.getPw();
        newSite.setPh(currentSite.getPh());
        if (oldPassword != null && !TextUtils.isEmpty(oldPassword)) {
            boolean archive = true;
            // Decrypts the old value only to compare it with the plain text just typed.
            if (TextUtils.isEmpty(newPassword) == false && PasswordManagerHelper.uiController.decrypt(currentSite.getPw()).equals(newPassword) == true) {
                archive = false;
            }
            if (archive == true) {
                // Provide the password history.
                List<SitesHelper.ph> phList;
                if (currentSite.getPh() != null) {
                    // Builds a new list so the loaded entry's own history is not modified.
                    phList = new ArrayList<>(currentSite.getPh());
                } else {
                    phList = new ArrayList<>();
                }
                final SitesHelper.ph historyEntry = new SitesHelper.ph();
                historyEntry.setOpw(oldPassword);
                historyEntry.setCd(TimeHelper.currentDateTime());
                phList.add(historyEntry);
                newSite.setPh(phList);
            }
        }
    }

    /**
     * Every broadcast, success or failure, ends the busy state; only GETMODIFIEDDATA clears the
     * changed flag and leaves the screen.
     */
    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            save.setEnabled(true);
            progressBar.setVisibility(View.GONE);

            if (BroadcastAction.GETMODIFIEDDATA.name().equals(intent.getAction())) {
                PasswordManagerHelper.uiController.setUnsavedChanges(false);
                ActivityNavigator.closeActivity(Vault1_Form.this);
            }
        }
    };

    /**
     * Locks or unlocks every input together, and dims the whole form to half opacity while it is
     * locked.
     */
    public final void updateEditState() {
        site.setEnabled(!viewMode);
        folder.setEnabled(!viewMode);
        url.setEnabled(!viewMode);
        username.setEnabled(!viewMode);
        password.setEnabled(!viewMode);
        notes.setEnabled(!viewMode);
        require_reprompt.setEnabled(!viewMode);
        autologin.setEnabled(!viewMode);
        never_autofill.setEnabled(!viewMode);
        favourite.setEnabled(!viewMode);
        save.setEnabled(!viewMode);
        foler_icon.setEnabled(!viewMode);
        rl_parent.setEnabled(!viewMode);

        if (viewMode) {
            title.setText(getResources().getString(R.string.view_site));
            rl_parent.setAlpha(0.5f);
        } else {
            rl_parent.setAlpha(1f);
            title.setText(getResources().getString(R.string.edit_site));
        }
    }

    public final void setupSiteAutoComplete() {
        // The adapter starts empty and is filled only by SuggestionTask or cleared when offline.
        adapter = new ItemListAdapter(this, android.R.layout.simple_spinner_dropdown_item);
        // The dropdown may open from two characters, but requests are only sent from three, so at
        // two it shows the previous results.
        site.setThreshold(2);
        site.setAdapter(adapter);

        site.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion fills URL, folder and name; focus moves to the username
                // when the folder is known, otherwise to the folder so the user can set one.
                SuggestionItem item = adapter.getSuggestion(position);
                url.setText(item.getValue());
                folder.setText(item.getFolder());
                site.setText(item.getLabel());
                if (item.getFolder() != null && !item.getFolder().isEmpty()) {
                    username.requestFocus();
                } else {
                    folder.requestFocus();
                }
            }
        });

        site.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence cs, final int start, final int before, final int count) {

            }

            @Override
            public void onTextChanged(final CharSequence cs, final int start, final int before, final int count) {
                if (suppressSuggestions == true) {
                    suppressSuggestions = false;
                    return;
                }
                // Start suggestion popup logic after 3 characters onwards.
                if (cs.length() < 3) {
                    return;
                }
                // Execute the api if network is enabled.
                if (PasswordManagerHelper.uiController.isNetworkAvailable(Vault1_Form.this) == false) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Cancel the running task.
                if (suggestionTask != null && suggestionTask.isCancelled() == false) {
                    suggestionTask.cancel(true);
                }
                suggestionTask = new SuggestionTask();
                // Start the task
                suggestionTask.execute(cs.toString());
            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
    }

    /**
     * The shared builder gets its items and handler again on each call, and a pick marks the form
     * as changed.
     */
    public final void showFolderPicker() {
        try {
            if (folderNames == null) {
                return;
            }
            PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
            folderDialog.setItems(folderNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PasswordManagerHelper.uiController.setUnsavedChanges(true);
                    folder.setText(folderNames[which]);
                }
            });
            AlertDialog alert = folderDialog.create();
            alert.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Fetches domain suggestions for the typed text. doInBackground returns the raw reply, and
     * onPostExecute parses it on the main thread into the adapter.
     */
    public class SuggestionTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            StringBuilder builder = new StringBuilder();
            try {
                JSONObject obj = new JSONObject();
                try {
                    // The request body is a single JSON object with the typed text under "label".
                    obj.put("label", params[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpURLConnection conn = null;
                URL url = new URL(app.core.WebUrls.serviceUrl("GetSuggestedDomains"));
                conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("POST");
                // Waits up to 20 seconds to connect and 60 seconds for the reply.
                conn.setReadTimeout(60000);
                conn.setConnectTimeout(20000);
                RequestHeaders.apply(conn, false);
                conn.setUseCaches(true);
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Send request
                OutputStream ous = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ous, "UTF-8"));
                writer.write(obj.toString());
                writer.flush();
                writer.close();
                ous.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Get stream
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // Only the first line of the body is read, so the reply must fit on one line.
                    String line = reader.readLine();
                    if (line != null) {
                        builder.append(line);
                    }
                    reader.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Returns an empty string on a non-200 status or I/O error, which makes onPostExecute
            // fail to parse and return without touching the adapter.
            return builder.toString();
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            JSONObject jo;
            try {
                jo = new JSONObject(response);
                // An "err" other than 200 is a failure; if it maps to an expired session, the app
                // goes back to login, and otherwise the old suggestions stay.
                int err = jo.getInt("err");
                if (err != 200) {
                    if (PasswordManagerHelper.uiController.isSessionExpired(ErrorCodes.fromCode(err))) {
                        PasswordManagerHelper.uiController.restartToLogin(true);
                    }
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            List<SuggestionItem> suggestionItems = new ArrayList<>();
            try {
                // Each entry in "lsu" needs "label" and "value"; when "fd" is absent, the folder
                // is derived from the value.
                JSONArray ja = jo.getJSONArray("lsu");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject item = ja.getJSONObject(i);
                    suggestionItems.add(new SuggestionItem(item.getString("label"),
                            item.getString("value"),
                            item.has("fd") ? item.getString("fd") : DomainUtils.getFolderName(item.getString("value"))));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Replaces rather than appends, so only the latest reply is listed.
            adapter.replaceItems(suggestionItems);
            adapter.notifyDataSetChanged();
        }
    }
}
