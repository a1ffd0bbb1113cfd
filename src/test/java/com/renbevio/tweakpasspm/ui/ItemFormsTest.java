/*
 * Drives the site, secure-note and form-fill screens under Robolectric against a VaultService
 * started for each test, and checks what every save or delete leaves in the application's data
 * manager. signIn signs up and logs in one account over HTTP, stores the returned config in
 * UserSession and keeps its token, which every later http call sends. open builds a form with the
 * item parcelled into the "ud" extra and an optional "isView" flag. saveAndWait then clicks save
 * and waits for the form to finish before the test reads the reloaded vault. stop closes the
 * service after each test.
 */
package com.renbevio.tweakpasspm.ui;

import static app.core.PasswordManagerHelper.uiController;
import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.savedSites;
import static com.renbevio.tweakpasspm.ScreenTestSupport.snackbarText;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import app.core.CredentialHasher;
import app.core.RequestType;
import app.core.SpinnerOptionAdapter;
import app.core.UserSession;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.FormHelper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import vaultservice.VaultService;

/** Adding, viewing, editing and deleting vault items from their forms, against the vault service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemFormsTest {
    private VaultService service;
    /**
     * Empty until the end of signIn, so the SignUp and Login requests go out without a token.
     */
    private String token = "";

    @Before
    public void signIn() throws Exception {
        // The service's URL is written to the "service_url" preference so the app's own requests
        // reach this service and not a configured one.
        service = VaultService.start(0);
        UILApplication.getInstance().getDefaultPrefs().edit().putString("service_url", service.url()).commit();
        // Sign-up must come first: the Login request that follows is for this same account and
        // password.
        http("/SignUp", uiController.buildRequestPayload(RequestType.SIGNUP, new String[]{"ann@example.com", "Secret123", "Ann", "Lee", "pet"}));
        // The login reply carries the account config under "cConf"; its "tkn" entry becomes the
        // token for the test's direct requests.
        JSONObject config = new JSONObject(http("/Login", uiController.buildLoginRequest("ann@example.com", "Secret123", true))).getJSONObject("cConf");
        CredentialHasher.hash("ann@example.com", "Secret123");
        UserSession.saveConfig(RequestType.LOGIN, config);
        // Read after saveConfig, so the session holds the config before any form sends a request.
        token = config.getString("tkn");
    }

    @After
    public void stop() {
        service.close();
    }

    private String http(String path, String body) throws Exception {
        // Joins the service URL with the path and sends the current token; a call made before
        // signIn finishes carries the empty token.
        return ScreenTestSupport.http(service.url() + path, token, body);
    }

    /**
     * A null item adds no "ud" extra, so the form opens empty for adding. A null isView leaves the
     * flag out entirely, which is why it is a Boolean and not a boolean. setup drives the activity
     * through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Object item, Boolean isView) {
        Intent intent = new Intent(UILApplication.getInstance(), type);
        if (item != null) {
            // The item is wrapped with Parcels and turned into bytes by uiController, so the form
            // reads it back from a byte array extra.
            intent.putExtra("ud", uiController.parcelableToBytes(Parcels.wrap(item)));
        }
        if (isView != null) {
            intent.putExtra("isView", isView);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves and waits until the reloaded vault closes the form. */
    private static void saveAndWait(Activity form, View save) throws InterruptedException {
        // A form finishes only after its save completes, which makes isFinishing the wait
        // condition. The assertion repeats the check so the test fails if the form is still open
        // once waitFor returns.
        click(save);
        waitFor(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    private static void menu(Activity form, int id) {
        // Calls onOptionsItemSelected directly with a menu item carrying only the id, so no
        // options menu has to be inflated or opened.
        form.onOptionsItemSelected(new RoboMenuItem(id));
    }

    private static void confirm() {
        // Takes whichever dialog was shown last, so this must run right after the action that
        // opens the confirmation. It casts to the appcompat AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void siteIsAddedViewedEditedWithHistoryAndDeleted() throws Exception {
        // With no site name, save shows the enter_site snackbar and the form stays open.
        Vault1_Form form = open(Vault1_Form.class, null, null);
        click(form.save);
        assertEquals(form.getString(R.string.enter_site), snackbarText(form));

        // Characters are appended one at a time so the site field's suggestion lookup sees each
        // change, much as typing would.
        for (char c : "gith".toCharArray()) {
            form.site.append(String.valueOf(c));
        }
        // A copy is needed because form is reassigned later, and the lambda may only capture an
        // effectively final variable.
        Vault1_Form typing = form;
        waitFor(() -> typing.adapter.getCount() > 0);
        form.site.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("https://github.com", form.url.getText().toString());

        form.site.setText("Mail");
        form.folder.setText("Work");
        form.url.setText("https://www.mail.example/login");
        form.username.setText("ann");
        form.password.setText("first-pw");
        form.notes.setText("note");
        // Ticking the reprompt box is what makes the saved site's getRpp value 1.
        click(form.require_reprompt);
        saveAndWait(form, form.save);
        SitesHelper saved = savedSites().get(0);
        assertEquals("Mail", saved.getNm());
        assertEquals("ann", saved.getUn());
        // The stored password differs from the typed one, and uiController.decrypt turns it back
        // into "first-pw".
        assertFalse("first-pw".equals(saved.getPw()));
        assertEquals("first-pw", uiController.decrypt(saved.getPw()));
        assertEquals(1, saved.getRpp());
        // The typed folder name ends up in the account info's getFn.
        assertEquals("Work", saved.getAccountInfo().getFn());

        // With no isView flag, an existing site opens read-only: the password shows but is
        // disabled until the edit menu item is chosen.
        form = open(Vault1_Form.class, saved, null);
        assertFalse(form.password.isEnabled());
        assertEquals("first-pw", form.password.getText().toString());
        menu(form, R.id.edit);
        // The surrounding spaces are deliberate: they must survive the save untrimmed, as the
        // decrypt check further down shows.
        form.password.setText(" second-pw ");
        // The folder picker's first entry is R.string.none, and choosing it saves the folder as an
        // empty string.
        click(form.foler_icon);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(form.getString(R.string.none), form.folder.getText().toString());
        // Going back with unsaved edits opens a dialog, and its positive button saves the changes
        // and closes the form.
        form.onBackPressed();
        saveAndWait(form, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        SitesHelper edited = savedSites().get(0);
        assertEquals("", edited.getAccountInfo().getFn());
        // Editing replaces the site in place; the vault still holds exactly one site.
        assertEquals(1, savedSites().size());
        assertEquals(" second-pw ", uiController.decrypt(edited.getPw()));
        // The old password is kept encrypted as the first entry of getPh, readable through getOpw.
        assertEquals("first-pw", uiController.decrypt(edited.getPh().get(0).getOpw()));

        form = open(Vault1_Form.class, edited, null);
        // Delete asks for confirmation first; the site disappears only after the vault reloads,
        // hence the wait.
        menu(form, R.id.delete);
        confirm();
        waitFor(() -> savedSites().isEmpty());
        assertTrue(savedSites().isEmpty());
    }

    /** A tap x pixels from the field's own left edge. */
    private static void tap(EditText field, int x) {
        // The down and up events share one x, sit 5 pixels from the top and are 50 ms apart.
        // Idling the looper then runs whatever the touch posted.
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFieldsClearIconClearsItOnlyWhereAndWhileItShows() {
        Vault1_Form form = open(Vault1_Form.class, null, null);
        // The same check runs for both the site and the URL fields.
        for (EditText field : new EditText[]{form.site, form.url}) {
            // Focus is moved to notes first, so the field is unfocused and its clear icon is
            // hidden. A tap on its last pixel then leaves "abc" untouched.
            form.notes.requestFocus();
            field.setText("abc");
            tap(field, field.getWidth() - 1);
            assertEquals("abc", field.getText().toString());
            field.requestFocus();
            shadowOf(Looper.getMainLooper()).idle();
            // Once the field has focus the icon shows inside the right compound padding, and a tap
            // just inside that padding clears the text. For a field 300 pixels wide with 40 pixels
            // of padding, the tap lands at x = 261.
            tap(field, field.getWidth() - field.getCompoundPaddingRight() + 1);
            assertEquals("", field.getText().toString());
        }
    }

    /**
     * Flattens every section group of secure notes, in section order, into one list.
     */
    private static List<SecureNotesHelper> notes() {
        List<SecureNotesHelper> all = new ArrayList<>();
        for (Map.Entry<String, List<SecureNotesHelper>> group : UILApplication.getInstance().getDataManager().getSecureNoteSections()) {
            all.addAll(group.getValue());
        }
        return all;
    }

    /**
     * Returns the first note with that name. A missing name throws an AssertionError, so the test
     * fails with the name in its message.
     */
    private static SecureNotesHelper note(String name) {
        for (SecureNotesHelper note : notes()) {
            if (name.equals(note.getNm())) {
                return note;
            }
        }
        throw new AssertionError("no note " + name);
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    @Test
    public void secureNotesOfEachKindAreAddedAndOpenInTheirOwnForm() throws Exception {
        // A custom template (a password and a date field) saved by another device.
        http("/ManageUserData", uiController.buildRequestPayload(RequestType.VAULT2INSERT, new String[]{"1", "", "5",
                "{\"tn\":\"Locker\",\"fd\":\"[{\\\"dor\\\":1,\\\"ft\\\":\\\"Code\\\",\\\"fti\\\":5},{\\\"dor\\\":2,\\\"ft\\\":\\\"Due\\\",\\\"fti\\\":3}]\"}"}));
        // Opened with isView false, so the kind grid is shown. At this point it lists only the
        // built-in kinds; the grid has one more entry only after later saves reload the vault.
        SecureNoteForm form = open(SecureNoteForm.class, null, false);
        String[] titles = form.getResources().getStringArray(R.array.secure_note_title_list);
        assertEquals(titles.length, form.gridView.getAdapter().getCount());
        // Grid position 4 is the licence kind, which is why the saved note's getSnti is 4.
        form.gridView.performItemClick(null, 4, 4);
        click(form.save);
        assertEquals(form.getString(R.string.enter_form_name), snackbarText(form));
        form.et_form_title.setText("Licence");
        type(form, R.id.et_driving_license_no, "D123");
        click(form.findViewById(R.id.et_dob));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is stored as dobm "3" alongside year
        // "1990" and day "5".
        picker.updateDate(1990, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ((Spinner) form.findViewById(R.id.spinner_start_month)).setSelection(3);
        saveAndWait(form, form.save);
        SecureNotesHelper licence = note("Licence");
        assertEquals(4, licence.getSnti());
        assertEquals("1990", licence.getFd().getDoby());
        assertEquals("3", licence.getFd().getDobm());
        assertEquals("5", licence.getFd().getDobd());

        form = open(SecureNoteForm.class, licence, null);
        assertEquals("D123", text(form, R.id.et_driving_license_no));
        assertEquals(3, ((Spinner) form.findViewById(R.id.spinner_start_month)).getSelectedItemPosition());
        // Opened with no isView flag, so the fields are disabled until the edit menu item is
        // chosen.
        assertFalse(form.findViewById(R.id.et_driving_license_no).isEnabled());
        menu(form, R.id.edit);
        type(form, R.id.et_driving_license_no, "D456");
        saveAndWait(form, form.save);
        assertEquals("D456", note("Licence").getFd().getNum());
        // Saving the edit replaced the licence note rather than adding a second one.
        assertEquals(1, notes().size());
        // A stored date of birth without its day cannot be split; the user is told it was not saved.
        note("Licence").getFd().setDobd("");
        // isView false opens the note ready to save without the edit menu step.
        form = open(SecureNoteForm.class, note("Licence"), false);
        click(form.save);
        assertEquals(form.getString(R.string.save_error), snackbarText(form));

        // One note of every built-in kind, named by its grid position. Each one must then reopen
        // with its own kind's title.
        for (int i = 0; i < titles.length; i++) {
            form = open(SecureNoteForm.class, null, false);
            form.gridView.performItemClick(null, i, i);
            form.et_form_title.setText("Note " + i);
            saveAndWait(form, form.save);
        }
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], open(SecureNoteForm.class, note("Note " + i), null).txt_change_form_type.getText().toString());
        }

        form = open(SecureNoteForm.class, null, false);
        assertEquals(titles.length + 1, form.gridView.getAdapter().getCount());
        // The custom template sits after all built-in kinds, at index titles.length.
        form.gridView.performItemClick(null, titles.length, titles.length);
        form.et_form_title.setText("Gym");
        ((EditText) form.content_frame.getChildAt(0).findViewById(R.id.et_custom_text)).setText("4242");
        ViewGroup due = (ViewGroup) form.content_frame.getChildAt(1);
        ((EditText) due.findViewById(R.id.et_day)).setText("04");
        ((Spinner) due.findViewById(R.id.spinner_start_month)).setSelection(6);
        ((EditText) due.findViewById(R.id.et_year)).setText("2027");
        saveAndWait(form, form.save);
        form = open(SecureNoteForm.class, note("Gym"), null);
        assertEquals("4242", ((EditText) form.content_frame.getChildAt(0).findViewById(R.id.et_custom_text)).getText().toString());
        due = (ViewGroup) form.content_frame.getChildAt(1);
        assertEquals("2027", ((EditText) due.findViewById(R.id.et_year)).getText().toString());
        // Month spinner position 6 comes back as it was saved.
        assertEquals(6, ((Spinner) due.findViewById(R.id.spinner_start_month)).getSelectedItemPosition());

        menu(form, R.id.delete);
        confirm();
        // Before the delete there are the licence note, one note per built-in kind and "Gym",
        // which is titles.length + 2. Deleting "Gym" leaves titles.length + 1.
        waitFor(() -> notes().size() == titles.length + 1);
        assertEquals(titles.length + 1, notes().size());
    }

    @Test
    public void aNoteInAFolderIsEditedWithoutLeavingIt() throws Exception {
        SecureNoteForm form = open(SecureNoteForm.class, null, false);
        form.gridView.performItemClick(null, 0, 0);
        form.et_form_title.setText("Pin");
        form.folder.setText("Work");
        saveAndWait(form, form.save);
        // Reopened with isView false and renamed, the note must keep its "Work" folder rather than
        // dropping it.
        form = open(SecureNoteForm.class, note("Pin"), false);
        assertEquals("Work", form.folder.getText().toString());
        form.et_form_title.setText("Pin code");
        saveAndWait(form, form.save);
        assertEquals("Work", note("Pin code").getAccountInfo().getFn());
    }

    private static List<FormHelper> forms() {
        return UILApplication.getInstance().getDataManager().getForms();
    }

    /**
     * Looks a label up in the adapter's items and returns -1 when no item matches.
     */
    private static int position(SpinnerOptionAdapter adapter, String label) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void formFillsAreAddedWithCountryCodesEditedAndDeleted() throws Exception {
        // With no form name, save shows the enter_form_name snackbar.
        FormFills form = open(FormFills.class, null, null);
        click(form.save);
        assertEquals(form.getString(R.string.enter_form_name), snackbarText(form));
        // The type picker is a framework android.app.AlertDialog, unlike the appcompat dialog that
        // confirm expects. Its item 1 hides the personal fields and shows the card fields, and
        // item 0 switches back.
        click(form.formTypeLayout);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(View.GONE, form.personalLayout.getVisibility());
        assertEquals(View.VISIBLE, form.creditCardLayout.getVisibility());
        click(form.formTypeLayout);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        form.formNameEdit.setText("Me");
        form.firstNameEdit.setText("Ann");
        SpinnerOptionAdapter countries = (SpinnerOptionAdapter) form.phoneCountrySpinner.getAdapter();
        int india = position(countries, "India");
        // Choosing a phone country fills its dial code, here "+91", but only once the looper is
        // idled so the selection listener runs.
        form.phoneCountrySpinner.setSelection(india);
        // The address country uses the same labels as the phone country adapter.
        form.countrySpinner.setSelection(position(countries, "Netherlands Antilles"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("+91", form.phoneCountryCodeEdit.getText().toString());
        SpinnerOptionAdapter zones = (SpinnerOptionAdapter) form.timeZoneSpinner.getAdapter();
        form.timeZoneSpinner.setSelection(5);
        click(form.dobEdit);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        saveAndWait(form, form.save);
        FormHelper saved = forms().get(0);
        assertEquals("Ann", saved.getFd().getFn());
        // The stored values are the options' values, not the labels shown in the spinners.
        assertEquals(zones.getOption(5).getValue(), saved.getFd().getTz());
        assertEquals(countries.getOption(india).getValue(), saved.getFd().getPnc());
        // The date picker's zero-based month 2 is stored as "03" and shown as "5-03-1990": the
        // month is padded, the day is not.
        assertEquals("03", saved.getFd().getBm());

        form = open(FormFills.class, saved, true);
        assertEquals("5-03-1990", form.dobEdit.getText().toString());
        assertEquals(india, form.phoneCountrySpinner.getSelectedItemPosition());
        assertEquals("Netherlands Antilles", form.countrySpinner.getSelectedItem());
        // Even with isView true, this form takes the edited name and saves it over the same form
        // fill.
        form.firstNameEdit.setText("Anna");
        saveAndWait(form, form.save);
        assertEquals("Anna", forms().get(0).getFd().getFn());
        assertEquals(1, forms().size());

        form = open(FormFills.class, forms().get(0), true);
        // Remembers the last dialog before going back; since nothing was edited, back shows no new
        // dialog.
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        form.onBackPressed();
        assertEquals(shown, ShadowDialog.getLatestDialog());
        form = open(FormFills.class, forms().get(0), true);
        menu(form, R.id.delete);
        confirm();
        waitFor(() -> forms().isEmpty());
        assertTrue(forms().isEmpty());
    }

    @Test
    public void aReopenedFormFillShowsTheDialCodesOfItsCountries() {
        // Only the four country codes and the type "1" are set. Each code field must show the dial
        // code of its stored country: "AT" gives +43 and "IN" gives +91.
        FormHelper.fd details = new FormHelper.fd();
        details.setPnc("AT");
        details.setEnc("IN");
        details.setMnc("IN");
        details.setFnc("AT");
        FormHelper stored = new FormHelper();
        stored.setFt("1");
        stored.setFd(details);
        FormFills form = open(FormFills.class, stored, true);
        assertEquals("+43", form.phoneCountryCodeEdit.getText().toString());
        assertEquals("+91", form.evenNumberCountryEdit.getText().toString());
        assertEquals("+91", form.mobileNumberCountryEdit.getText().toString());
        assertEquals("+43", form.faxNumberCountryEdit.getText().toString());
    }
}
