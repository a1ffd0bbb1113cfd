/*
 * Runs the screen for adding, viewing and editing a secure note. It has a grid of note types,
 * built from two resource arrays followed by one entry per custom template, and a form area where
 * the chosen type's fields appear. onCreate reads the note passed in the intent and builds the
 * grid; for an opened note it jumps straight to that note's form through toFormIndex. showForm
 * then fills content_frame from a built-in layout or from the custom template, and either loads
 * the note's values or wires blank fields. Saving reads the same views back by id into a
 * SecureNotesHelper, serializes it to JSON and sends it through PasswordManagerHelper as an insert
 * or update vault request, while Delete sends a delete request. The methods share formType (the
 * grid position of the shown form), secureNote (null for a new note), viewOnly, draftNote and
 * dobField, plus the helper's dirty flag, which the switches, folder chooser and back handling
 * read and write.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.ActivityNavigator;
import app.core.BroadcastAction;
import app.core.ConfirmAction;
import app.core.FormType;
import app.core.FormTypeAdapter;
import app.core.JsonParser;
import app.core.LocalBroadcast;
import app.core.OperationType;
import app.core.PasswordManagerHelper;
import app.core.RequestType;
import app.core.SpinnerOption;
import app.core.SpinnerOptionAdapter;
import app.core.ValueSpinnerOption;
import app.core.VaultType;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextInputEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.CustomTemplate;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureNoteForm extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

  /**
   * Passed to the deprecated showDialog when the date-of-birth field is tapped. onCreateDialog
   * does not check the id and always builds the date picker, so this constant only needs to stay
   * consistent with that call.
   */
  private static final int DATE_PICKER_ID = 1;
  /**
   * Adapter over formTypes that feeds the grid. An item click passes the adapter position straight
   * to showFormEditor, so adapter positions and formTypes indexes must stay the same.
   */
  public FormTypeAdapter formTypeAdapter;
  public SecureNotesHelper secureNote;
  /**
   * Grid entries in display order. Positions 0 to 15 are the built-in types and any position above
   * 15 is a custom template. typeId is the value stored in a note's snti. For built-in entries,
   * layout is a layout resource; for custom entries it is an index into the custom template list.
   */
  public List<FormType> formTypes;
  public LayoutInflater inflater;
  public String titleText;
  /**
   * Grid position of the form on screen, not the stored type id. showFormEditor sets it, and save,
   * buildRequestJson and the custom checks read it. For example, Passport is position 10 here but
   * is stored with type id 11.
   */
  public int formType = 0;
  /**
   * Starts true, and readIntentExtras keeps it true unless the intent carries "isView" set to
   * false. The Edit menu item sets it to false. showForm disables every common field while it is
   * true, whether or not a note was passed.
   */
  public boolean viewOnly = true;
  /**
   * Created once by setupFolderDialog and reused. Each showFolderDialog call sets its item list
   * again and builds a fresh dialog from it.
   */
  public AlertDialog.Builder folderDialogBuilder;
  /**
   * Folder names from the helper, shown as the chooser's items. It stays null if setupFolderDialog
   * failed, and showFolderDialog then does nothing.
   */
  public String[] folderNames;
  /**
   * The note whose custom fields populateCustomFields lays out. It is the opened note itself when
   * one was passed, or a new object for a new note. buildCustomNoteJson reads its cfs when
   * secureNote is null.
   */
  public SecureNotesHelper draftNote;
  public Calendar calendar;
  /**
   * Field initializers run in textual order, so the assignment inside this one sets calendar
   * before pickerMonth and pickerDay read it. The three values are the date at construction, and
   * onCreateDialog opens the picker on them.
   */
  public int pickerYear = (calendar = Calendar.getInstance()).get(Calendar.YEAR);
  public int pickerMonth = calendar.get(Calendar.MONTH);
  public int pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
  /**
   * The date-of-birth box of the current form, or null when the form has none. bindNewFormFields
   * or showDateOfBirth sets it, onDateSet writes the picked date into it, and collectDateOfBirth
   * reads it back on save.
   */
  public EditText dobField;

  /**
   * ButterKnife fills these bound views from the layout. onCreate reads switch_favourite right
   * after super.onCreate, so binding has to be finished by then.
   */
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.et_notes) public CustomFontEditText et_notes;
  @BindView(R.id.form_type_icon) public ImageView form_type_icon;
  @BindView(R.id.txt_change_form_type) public TextView txt_change_form_type;
  @BindView(R.id.title) public CustomFontTextView title;
  @BindView(R.id.content_frame) public ViewGroup content_frame;
  @BindView(R.id.gridView) public GridView gridView;
  @BindView(R.id.commonLayout) public RelativeLayout commonLayout;
  @BindView(R.id.et_form_title) public CustomFontEditText et_form_title;
  @BindView(R.id.folder) public CustomFontEditText folder;
  @BindView(R.id.notes_layout) public LinearLayout notes_layout;
  @BindView(R.id.foler_icon) public ImageButton foler_icon;
  @BindView(R.id.switch_favourite) public Switch switch_favourite;
  @BindView(R.id.switch_require_prompt) public Switch switch_require_prompt;
  @BindView(R.id.save) public CustomFontButtonView save;
  @BindView(R.id.progressBar) public ProgressBar progressBar;

  /**
   * Layout resource for the screen. It must contain every bound view above, including
   * content_frame, gridView and commonLayout.
   */
  @Override public int getLayoutId() {
    return R.layout.activity_secure_note_form;
  }

  @Override public boolean isHomeButtonEnabled() {
    return false;
  }

  /**
   * Uses click listeners rather than checked-change listeners. A tap marks the data changed
   * through onClick, while the setChecked calls in populateExistingFields do not fire a click, so
   * loading a note does not mark it dirty.
   */
  public final void setupSwitchListeners() {
    switch_favourite.setOnClickListener(this);
    switch_require_prompt.setOnClickListener(this);
  }

  /**
   * Registered in onCreate for both GETMODIFIEDDATA and FAILD. Either action re-enables Save and
   * hides the progress bar handed to the vault requests. Only GETMODIFIEDDATA goes on to clear the
   * dirty flag and pass this activity to ActivityNavigator.handleDataModified.
   */
  public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      save.setEnabled(true);
      progressBar.setVisibility(View.GONE);
      if (BroadcastAction.GETMODIFIEDDATA.name().equals(intent.getAction())) {
        // Cleared before the hand-off so that a later onBackPressed on this screen finds nothing
        // unsaved and does not ask to save.
        PasswordManagerHelper.instance.setDataChanged(false);
        ActivityNavigator.handleDataModified(SecureNoteForm.this);
      }
    }
  };

  /**
   * Sets the folder box to the "None" text, which save turns back into an empty group name, and
   * prepares the chooser's builder and names. Any exception is printed and swallowed, leaving
   * folderNames null.
   */
  public final void setupFolderDialog() {
    try {
      folder.setText(getString(R.string.none));
      folderDialogBuilder = new AlertDialog.Builder(this);
      folderDialogBuilder.setTitle("Select Folder");
      folderNames = PasswordManagerHelper.instance.getFolderNames();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Must run before setupGrid and the options menu, since both read viewOnly and secureNote. Any
   * exception is printed and swallowed, leaving whatever had been set before it.
   */
  public void  readIntentExtras() {
    try {
      Intent intent = getIntent();
      // With no intent, or no "isView" extra, the screen opens view-only. With "isView" false it
      // opens editable, and with "isView" true it stays view-only.
      viewOnly = intent != null && intent.hasExtra("isView")
              ? intent.getBooleanExtra("isView", false) : true;

      // The "ud" extra carries the note as bytes. The helper turns them into a Parcelable and
      // Parceler unwraps that into the SecureNotesHelper the rest of the class reads. If this
      // throws, secureNote stays null and the screen behaves as if no note were passed.
      if (intent != null && intent.hasExtra("ud")) {
        Bundle extras = intent.getExtras();
        byte[] noteBytes = extras.getByteArray("ud");
        secureNote = org.parceler.Parcels.unwrap(
                PasswordManagerHelper.instance.toParcelable(noteBytes));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Back only asks before leaving when the form is showing and the helper's dirty flag is set.
   * Otherwise it goes straight to returnToGrid, which either shows the grid again or finishes.
   */
  @Override public void onBackPressed() {
    PasswordManagerHelper.instance.hideKeyboard(getCurrentFocus());
    if (commonLayout.getVisibility() == View.VISIBLE && PasswordManagerHelper.instance.isDataChanged()) {
      // The confirm dialog offers two paths. Yes clicks the Save button and No throws the changes
      // away. The two null arguments are passed to the helper as they are.
      PasswordManagerHelper.instance.showConfirmDialog(R.drawable.menu_logo, true, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // performClick runs the same save() handler a tap would, so validation and the request
          // are shared. save() itself does not leave the screen.
          save.performClick();
        }
      }, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          // The flag is cleared before returnToGrid so that a later back press from the grid does
          // not ask again about the discarded edits.
          PasswordManagerHelper.instance.setDataChanged(false);
          dialog.dismiss();
          returnToGrid();
        }
      }, null, null, getString(R.string.save_changes), getString(R.string.yes),
              getString(R.string.no));
    } else {
      returnToGrid();
    }
  }

  public void setupFolderIcon() {
    foler_icon.setOnClickListener(this);
  }

  /**
   * The toolbar title is emptied because the bound title view shows the heading. Enabling the up
   * arrow makes android.R.id.home reach onOptionsItemSelected, which routes it to onBackPressed.
   */
  public final void setupToolbar() {
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
  }

  /**
   * loadFormTypes must run first, since both the adapter and toFormIndex read formTypes.
   */
  public final void setupGrid() {
    try {
      loadFormTypes();
      formTypeAdapter = new FormTypeAdapter(this, formTypes);
      gridView.setAdapter(formTypeAdapter);
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          showFormEditor(position);
        }
      });
      // An opened note skips the grid: its stored snti is mapped back to a grid position and that
      // form opens at once. For example, a stored Server note with snti 13 opens position 11.
      if (secureNote != null) {
        showFormEditor(toFormIndex(secureNote.getSnti()));
      }

    } catch (Exception e) {
      // An exception while building the list, such as a non-numeric custom template id, is printed
      // and leaves the grid without an adapter. Exceptions thrown while opening the form are
      // caught inside showFormEditor instead.
      e.printStackTrace();
    }
  }

  /**
   * Rebuilds formTypes from scratch. Titles and icons come from two parallel resource arrays read
   * by index, the switch assigns each index its layout and stored type id, and the custom
   * templates are appended after them.
   */
  public void loadFormTypes() {
    formTypes = new ArrayList<>();
    String[] secNoteTitles = getResources().getStringArray(R.array.secure_note_title_list);
    TypedArray secNoteIcons = getResources().obtainTypedArray(R.array.securenote_icon_list);
    for (int i = 0; i < secNoteTitles.length; i++) {
      FormType formType = new FormType();
      formType.setTitle(secNoteTitles[i]);
      // getResourceId returns -1 when the icon array has no resource at index i.
      formType.setIcon(secNoteIcons.getResourceId(i, -1));
      // Index 0, and any index the switch does not list, keeps type id 6 and layout -1. Position 0
      // is the plain note with only the common fields, and showForm never inflates its layout.
      int typeId = 6;
      int layoutId = -1;

      // Type ids do not follow positions. Position 6 stores 7, positions 11 to 13 store 13 to 15,
      // position 14 stores 12 and position 15 stores 16. toFormIndex undoes exactly this table, so
      // a change here must be mirrored there.
      switch (i) {
        case 1:
          layoutId = R.layout.bank_account;
          typeId = 1;
          break;
        case 2:
          layoutId = R.layout.credit_card_securenote;
          typeId = 2;
          break;
        case 3:
          layoutId = R.layout.database;
          typeId = 3;
          break;
        case 4:
          layoutId = R.layout.driving_license_securenote;
          typeId = 4;
          break;
        case 5:
          layoutId = R.layout.email_account;
          typeId = 5;
          break;
        case 6:
          layoutId = R.layout.health_insurance;
          typeId = 7;
          break;
        case 7:
          layoutId = R.layout.instant_messenger;
          typeId = 8;
          break;
        case 8:
          layoutId = R.layout.insurance;
          typeId = 9;
          break;
        case 9:
          layoutId = R.layout.membership;
          typeId = 10;
          break;
        case 10:
          layoutId = R.layout.passport;
          typeId = 11;
          break;
        case 11:
          layoutId = R.layout.server;
          typeId = 13;
          break;
        case 12:
          layoutId = R.layout.social_security;
          typeId = 14;
          break;
        case 13:
          layoutId = R.layout.software_license;
          typeId = 15;
          break;
        case 14:
          layoutId = R.layout.ssh_key;
          typeId = 12;
          break;
        case 15:
          layoutId = R.layout.wifi_password;
          typeId = 16;
          break;
      }
      formType.setLayout(layoutId);
      formType.setTypeId(typeId);
      formTypes.add(formType);
    }

    // The first custom entry's grid position is the length of the title array. With 16 titles it
    // lands at 16, the first position the rest of the class treats as custom through its "position
    // > 15" checks.
    List<CustomTemplate> customTemplates =
            UILApplication.getInstance().getDataManager().getCustomTemplates();

    // Custom templates keep their index in the template list in place of a layout id
    for (int i = 0; i < customTemplates.size(); i++) {
      FormType formType = new FormType();
      formType.setTitle(customTemplates.get(i).getTn());
      formType.setIcon(R.drawable.custom_note);
      // populateCustomFields reads this slot back to index customTemplates, so the template list
      // must keep the same order between here and that lookup.
      formType.setLayout(i);
      // The template id becomes the stored type id. A non-numeric id throws NumberFormatException,
      // which ends the loop and reaches setupGrid's catch.
      formType.setTypeId(Integer.parseInt(customTemplates.get(i).getAccountInfo().getId()));
      formTypes.add(formType);
    }
  }

  /**
   * Runs for a grid tap, for an opened note from setupGrid, and again from the Edit menu item.
   * Each call rebuilds the form from nothing, so switching to edit mode refills every field with
   * editing enabled.
   */
  public final void showFormEditor(int position) {
    try {
      int titleRes;
      // The heading depends on the mode. Viewing an existing note says view, an existing note
      // being edited says edit, and any case without a note says add. The secure_notes string is
      // the format argument.
      if (viewOnly && secureNote != null) {
        titleRes = R.string.view_item;
      } else {
        titleRes = secureNote == null ? R.string.add_item : R.string.edit_item;
      }
      titleText = getString(titleRes, getString(R.string.secure_notes));
      this.title.setText(String.format("%s", titleText));
      gridView.setVisibility(View.GONE);
      commonLayout.setVisibility(View.VISIBLE);
      // Clears the previous form before showForm adds new views. Without it, a second call such as
      // the Edit menu's would stack a second copy of the fields, and findViewById and
      // buildCustomNoteJson would read the first copy.
      content_frame.removeAllViews();
      // Recorded before showForm so that save and buildRequestJson later know which collector
      // matches the views on screen.
      formType = position;
      showForm(position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fills content_frame for the given grid position. It inflates a built-in layout or builds
   * custom rows, loads the note's values or wires blank fields, and then sets every common control
   * to the current viewOnly mode.
   */
  public final void showForm(int position) {
    Log.e("secureNotesHelper", "secureNotesHelper  " + this.secureNote);
    Log.e("position", "position  " + position);
    // A saved custom note shows the custom icon and its template name from cfs. The grid entry's
    // icon and title are used otherwise, and also for a custom note whose cfs is null.
    this.form_type_icon.setImageResource(
            secureNote != null && secureNote.isIsc() ? R.drawable.custom_note
                    : formTypes.get(position).getIcon());
    txt_change_form_type.setText(secureNote != null && secureNote.isIsc() && secureNote.getCfs()
            != null ? secureNote.getCfs().getTn() : formTypes.get(position).getTitle());

    // Only positions 1 to 15 have a real layout resource. Position 0 holds -1 and custom positions
    // hold a template index, so inflating either as a layout would fail.
    if (position <= 15 && position > 0) {
      View view = this.inflater.inflate(formTypes.get(position).getLayout(), null, false);
      content_frame.addView(view);
    }

    // onItemSelected treats an empty spinnerSelections list as a user change, so the list is reset
    // before this form's spinners are set up.
    PasswordManagerHelper.instance.spinnerSelections.clear();
    // Reads as (saved custom note) or (custom grid position). Custom notes hide the free-text
    // notes box and get their fields from the template instead.
    if (secureNote != null && secureNote.isIsc() || position > 15) {
      notes_layout.setVisibility(View.GONE);
      populateCustomFields(position);
    } else {
      notes_layout.setVisibility(View.VISIBLE);
    }

    // An existing note has its values loaded. A new note only gets blank month spinners and the
    // date picker hook.
    if (secureNote != null) {
      populateExistingFields(position);
    } else {
      bindNewFormFields();
    }

    // Each of these controls follows viewOnly. Save is disabled while viewing, and the common
    // section is dimmed to half opacity.
    et_form_title.setEnabled(!viewOnly);
    folder.setEnabled(!viewOnly);
    foler_icon.setEnabled(!viewOnly);
    save.setEnabled(!viewOnly);
    switch_favourite.setEnabled(!viewOnly);
    switch_require_prompt.setEnabled(!viewOnly);
    et_notes.setEnabled(!viewOnly);
    commonLayout.setAlpha(viewOnly ? 0.5f : 1f);
  }

  /**
   * Sets up a new form's month spinners with an empty value and hooks the date-of-birth box, when
   * the layout has one, to open the picker through onClick. Because dobField is reassigned here,
   * it is null again for forms without that box.
   */
  public final void bindNewFormFields() {
    Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
    PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month, "", 0);

    Spinner spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
    PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_end_month, "", 0);

    dobField = findViewById(R.id.et_dob);

    if (dobField != null) {
      dobField.setOnClickListener(this);
    }
  }

  /**
   * Loads the opened note into the common fields, then into the type fields through a switch on
   * the grid position. Every type reads the same fd object through short keys, and each collect
   * method writes back exactly the keys its case reads here, so a field keeps its value when the
   * note is saved and reopened.
   */
  public final void populateExistingFields(int position) {
    Log.e("secureNotesHelper", "secureNotesHelper  " + secureNote);

    // An empty note name or folder is shown as the "None" text. save turns a folder of "None" back
    // into an empty group name.
    et_form_title.setText(TextUtils.isEmpty(secureNote.getNm()) ? getString(R.string.none)
            : secureNote.getNm());
    folder.setText(TextUtils.isEmpty(secureNote.getAccountInfo().getFn()) ? getString(R.string.none)
            : secureNote.getAccountInfo().getFn());
    et_notes.setText(secureNote.getFd().getNt());
    // Stored as ints: only 1 checks a switch, and save writes 1 or 0 back.
    switch_require_prompt.setChecked(secureNote.getRpp() == 1);
    switch_favourite.setChecked(secureNote.getIfv() == 1);

    // True while the note is being edited, so the cases below enable a field only in edit mode.
    boolean editable = !viewOnly;
    // findViewById searches the whole activity. Shared ids such as et_type, et_day and et_password
    // therefore resolve inside whichever single layout showForm put into content_frame.
    switch (position) {

      // Bank Account keys: bn, at, rn, an, sc, ibn, pn, ba and bp. pn here is the PIN, while other
      // types use the same key for other fields.
      case 1: { //Bank Account

        CustomFontEditText et_bank_name = (CustomFontEditText) findViewById(R.id.et_bank_name);
        et_bank_name.setText(secureNote.getFd().getBn());
        et_bank_name.setEnabled(editable);

        CustomFontEditText et_account_type = (CustomFontEditText) findViewById(R.id.et_account_type);
        et_account_type.setText(secureNote.getFd().getAt());
        et_account_type.setEnabled(editable);

        CustomFontEditText et_routing_number =
                (CustomFontEditText) findViewById(R.id.et_routing_number);
        et_routing_number.setText(secureNote.getFd().getRn());
        et_routing_number.setEnabled(editable);

        CustomFontEditText et_account_number =
                (CustomFontEditText) findViewById(R.id.et_account_number);
        et_account_number.setText(secureNote.getFd().getAn());
        et_account_number.setEnabled(editable);

        CustomFontEditText et_swift_code = (CustomFontEditText) findViewById(R.id.et_swift_code);
        et_swift_code.setText(secureNote.getFd().getSc());
        et_swift_code.setEnabled(editable);

        CustomFontEditText et_iban_no = (CustomFontEditText) findViewById(R.id.et_iban_no);
        et_iban_no.setText(secureNote.getFd().getIbn());
        et_iban_no.setEnabled(editable);

        CustomFontEditText et_pin = (CustomFontEditText) findViewById(R.id.et_pin);
        et_pin.setText(secureNote.getFd().getPn());
        et_pin.setEnabled(editable);

        CustomFontEditText et_branch_address =
                (CustomFontEditText) findViewById(R.id.et_branch_address);
        et_branch_address.setText(secureNote.getFd().getBa());
        et_branch_address.setEnabled(editable);

        CustomFontEditText et_branch_phone = (CustomFontEditText) findViewById(R.id.et_branch_phone);
        et_branch_phone.setText(secureNote.getFd().getBp());
        et_branch_phone.setEnabled(editable);
        break;
      }

      // Credit Card keeps start and end dates as a month spinner plus a year box each (sdm/sdy and
      // edm/edy). The stored month string is passed to setupMonthSpinner, and
      // collectCreditCardFields reads the choice back with getSpinnerValue.
      case 2: { //Credit Card

        CustomFontEditText et_name_on_card = (CustomFontEditText) findViewById(R.id.et_name_on_card);
        et_name_on_card.setText(secureNote.getFd().getNc());
        et_name_on_card.setEnabled(editable);

        CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
        et_type.setText(secureNote.getFd().getTp());
        et_type.setEnabled(editable);

        CustomFontEditText credit_card_number =
                (CustomFontEditText) findViewById(R.id.et_credit_card_number);
        credit_card_number.setText(secureNote.getFd().getNbr());
        credit_card_number.setEnabled(editable);

        CustomFontEditText et_security_code =
                (CustomFontEditText) findViewById(R.id.et_security_code);
        et_security_code.setText(secureNote.getFd().getSc());
        et_security_code.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getSdm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText et_start_year = (CustomFontEditText) findViewById(R.id.et_start_year);
        et_start_year.setText(secureNote.getFd().getSdy());
        et_start_year.setEnabled(editable);

        Spinner spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_end_month,
                secureNote.getFd().getEdm(), 0);
        spinner_end_month.setEnabled(editable);

        CustomFontEditText et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);
        et_end_year.setText(secureNote.getFd().getEdy());
        et_end_year.setEnabled(editable);
        break;
      }

      // Database shares hn, un and pw with Server and SSH Key and po with the email and messenger
      // forms. It adds tp, db, sid and al.
      case 3: { //Database

        CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
        et_type.setText(secureNote.getFd().getTp());
        et_type.setEnabled(editable);

        CustomFontEditText et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
        et_host_name.setText(secureNote.getFd().getHn());
        et_host_name.setEnabled(editable);

        CustomFontEditText et_port = (CustomFontEditText) findViewById(R.id.et_port);
        et_port.setText(secureNote.getFd().getPo());
        et_port.setEnabled(editable);

        CustomFontEditText et_databse = (CustomFontEditText) findViewById(R.id.et_databse);
        et_databse.setText(secureNote.getFd().getDb());
        et_databse.setEnabled(editable);

        CustomFontEditText et_user_name = (CustomFontEditText) findViewById(R.id.et_user_name);
        et_user_name.setText(secureNote.getFd().getUn());
        et_user_name.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);

        CustomFontEditText et_sid = (CustomFontEditText) findViewById(R.id.et_sid);
        et_sid.setText(secureNote.getFd().getSid());
        et_sid.setEnabled(editable);

        CustomFontEditText et_alias = (CustomFontEditText) findViewById(R.id.et_alias);
        et_alias.setText(secureNote.getFd().getAl());
        et_alias.setEnabled(editable);
        break;
      }

      // Driving License's single date row is the expiry date, stored in edm, edd and edy, the same
      // month and year keys Credit Card uses for its end date. The date of birth goes through
      // showDateOfBirth.
      case 4: { //Driving License
        CustomFontEditText et_driving_license_no =
                (CustomFontEditText) findViewById(R.id.et_driving_license_no);
        et_driving_license_no.setText(secureNote.getFd().getNum());
        et_driving_license_no.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getEdm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText day = (CustomFontEditText) findViewById(R.id.et_day);
        day.setText(secureNote.getFd().getEdd());
        day.setEnabled(editable);

        CustomFontEditText year = (CustomFontEditText) findViewById(R.id.et_year);
        year.setText(secureNote.getFd().getEdy());
        year.setEnabled(editable);

        CustomFontEditText et_license_class = (CustomFontEditText) findViewById(R.id.et_license_class);
        et_license_class.setText(secureNote.getFd().getLc());
        et_license_class.setEnabled(editable);

        CustomFontEditText et_name = (CustomFontEditText) findViewById(R.id.et_name);
        et_name.setText(secureNote.getFd().getNmd());
        et_name.setEnabled(editable);

        CustomFontEditText et_address = (CustomFontEditText) findViewById(R.id.et_address);
        et_address.setText(secureNote.getFd().getAdr());
        et_address.setEnabled(editable);

        CustomFontEditText et_city_town = (CustomFontEditText) findViewById(R.id.et_city_town);
        et_city_town.setText(secureNote.getFd().getCt());
        et_city_town.setEnabled(editable);

        CustomFontEditText et_state = (CustomFontEditText) findViewById(R.id.et_state);
        et_state.setText(secureNote.getFd().getSt());
        et_state.setEnabled(editable);

        CustomFontEditText et_zip_postal_code =
                (CustomFontEditText) findViewById(R.id.et_zip_postal_code);
        et_zip_postal_code.setText(secureNote.getFd().getZip());
        et_zip_postal_code.setEnabled(editable);

        CustomFontEditText et_county = (CustomFontEditText) findViewById(R.id.et_county);
        et_county.setText(secureNote.getFd().getCtr());
        et_county.setEnabled(editable);

        CustomFontEditText et_sex = (CustomFontEditText) findViewById(R.id.et_sex);
        et_sex.setText(secureNote.getFd().getSex());
        et_sex.setEnabled(editable);

        CustomFontEditText et_height = (CustomFontEditText) findViewById(R.id.et_height);
        et_height.setText(secureNote.getFd().getHgt());
        et_height.setEnabled(editable);

        // Sets dobField to this form's box, so collectDrivingLicenseFields can read the date back
        // on save.
        EditText et_dob = (EditText) findViewById(R.id.et_dob);
        showDateOfBirth(secureNote, et_dob);
        break;
      }

      // In this layout the port box has the id et_post. Its value is stored in po, the same key
      // Database uses for its port.
      case 5: { //Email Account

        CustomFontEditText username = (CustomFontEditText) findViewById(R.id.et_username);
        username.setText(secureNote.getFd().getUn());
        username.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);

        CustomFontEditText server = (CustomFontEditText) findViewById(R.id.et_server);
        server.setText(secureNote.getFd().getSer());
        server.setEnabled(editable);

        CustomFontEditText post = (CustomFontEditText) findViewById(R.id.et_post);
        post.setText(secureNote.getFd().getPo());
        post.setEnabled(editable);

        CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
        et_type.setText(secureNote.getFd().getTp());
        et_type.setEnabled(editable);

        CustomFontEditText et_smtp_server = (CustomFontEditText) findViewById(R.id.et_smtp_server);
        et_smtp_server.setText(secureNote.getFd().getSs());
        et_smtp_server.setEnabled(editable);

        CustomFontEditText et_smtp_port = (CustomFontEditText) findViewById(R.id.et_smtp_port);
        et_smtp_port.setText(secureNote.getFd().getSp());
        et_smtp_port.setEnabled(editable);

        break;
      }

      // Health Insurance keeps the policy number in pnum and the physician name in pn. Insurance
      // stores its policy number in pn instead, so the two forms do not read each other's keys the
      // same way.
      case 6: { // Health Insurance

        CustomFontEditText et_company = (CustomFontEditText) findViewById(R.id.et_company);
        et_company.setText(secureNote.getFd().getCom());
        et_company.setEnabled(editable);

        CustomFontEditText et_company_phone =
                (CustomFontEditText) findViewById(R.id.et_company_phone);
        et_company_phone.setText(secureNote.getFd().getCp());
        et_company_phone.setEnabled(editable);

        CustomFontEditText et_policy_type = (CustomFontEditText) findViewById(R.id.et_policy_type);
        et_policy_type.setText(secureNote.getFd().getPt());
        et_policy_type.setEnabled(editable);

        CustomFontEditText et_policy_number =
                (CustomFontEditText) findViewById(R.id.et_policy_number);
        et_policy_number.setText(secureNote.getFd().getPnum());
        et_policy_number.setEnabled(editable);

        CustomFontEditText et_group_id = (CustomFontEditText) findViewById(R.id.et_group_id);
        et_group_id.setText(secureNote.getFd().getGid());
        et_group_id.setEnabled(editable);

        CustomFontEditText et_member_name =
                (CustomFontEditText) findViewById(R.id.et_member_name);
        et_member_name.setText(secureNote.getFd().getMnm());
        et_member_name.setEnabled(editable);

        CustomFontEditText et_member_id = (CustomFontEditText) findViewById(R.id.et_member_id);
        et_member_id.setText(secureNote.getFd().getMid());
        et_member_id.setEnabled(editable);

        CustomFontEditText et_physician_name =
                (CustomFontEditText) findViewById(R.id.et_physician_name);
        et_physician_name.setText(secureNote.getFd().getPn());
        et_physician_name.setEnabled(editable);

        CustomFontEditText et_physician_phone =
                (CustomFontEditText) findViewById(R.id.et_physician_phone);
        et_physician_phone.setText(secureNote.getFd().getPp());
        et_physician_phone.setEnabled(editable);

        CustomFontEditText et_physician_address =
                (CustomFontEditText) findViewById(R.id.et_physician_address);
        et_physician_address.setText(secureNote.getFd().getPa());
        et_physician_address.setEnabled(editable);

        CustomFontEditText et_co_pay = (CustomFontEditText) findViewById(R.id.et_co_pay);
        et_co_pay.setText(secureNote.getFd().getCop());
        et_co_pay.setEnabled(editable);
        break;
      }

      // Instant Messenger reuses the email form's ids and keys for type, user name, password,
      // server and port.
      case 7: { //Instant Messenger

        CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
        et_type.setText(secureNote.getFd().getTp());
        et_type.setEnabled(editable);

        CustomFontEditText username = (CustomFontEditText) findViewById(R.id.et_username);
        username.setText(secureNote.getFd().getUn());
        username.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);

        CustomFontEditText server = (CustomFontEditText) findViewById(R.id.et_server);
        server.setText(secureNote.getFd().getSer());
        server.setEnabled(editable);

        CustomFontEditText post = (CustomFontEditText) findViewById(R.id.et_post);
        post.setText(secureNote.getFd().getPo());
        post.setEnabled(editable);
        break;
      }

      // The date row here is the expiry date (expm, expd, expy). The agent name reuses the an key
      // that Bank Account uses for the account number.
      case 8: { //Insurance

        CustomFontEditText et_company = (CustomFontEditText) findViewById(R.id.et_company);
        et_company.setText(secureNote.getFd().getCom());
        et_company.setEnabled(editable);

        CustomFontEditText et_policy_type = (CustomFontEditText) findViewById(R.id.et_policy_type);
        et_policy_type.setText(secureNote.getFd().getPt());
        et_policy_type.setEnabled(editable);

        CustomFontEditText et_policy_number =
                (CustomFontEditText) findViewById(R.id.et_policy_number);
        et_policy_number.setText(secureNote.getFd().getPn());
        et_policy_number.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getExpm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText day = (CustomFontEditText) findViewById(R.id.et_day);
        day.setText(secureNote.getFd().getExpd());
        day.setEnabled(editable);

        CustomFontEditText year = (CustomFontEditText) findViewById(R.id.et_year);
        year.setText(secureNote.getFd().getExpy());
        year.setEnabled(editable);

        CustomFontEditText et_agent_name = (CustomFontEditText) findViewById(R.id.et_agent_name);
        et_agent_name.setText(secureNote.getFd().getAn());
        et_agent_name.setEnabled(editable);

        CustomFontEditText et_agent_phone =
                (CustomFontEditText) findViewById(R.id.et_agent_phone);
        et_agent_phone.setText(secureNote.getFd().getAp());
        et_agent_phone.setEnabled(editable);

        CustomFontEditText et_url = (CustomFontEditText) findViewById(R.id.et_url);
        et_url.setText(secureNote.getFd().getUr());
        et_url.setEnabled(editable);
        break;
      }

      // Membership has a start date (sdtm, sdtd, sdty) in the default date row and an expiry date
      // (expdtm, expdtd, expdty) in the end row. Passport uses the same expiry keys.
      case 9: { //Membership

        CustomFontEditText orignization = (CustomFontEditText) findViewById(R.id.et_organization);
        orignization.setText(secureNote.getFd().getOrg());
        orignization.setEnabled(editable);

        CustomFontEditText et_membership_no =
                (CustomFontEditText) findViewById(R.id.et_membership_no);
        et_membership_no.setText(secureNote.getFd().getMn());
        et_membership_no.setEnabled(editable);

        CustomFontEditText et_mem_name = (CustomFontEditText) findViewById(R.id.et_member_name);
        et_mem_name.setText(secureNote.getFd().getMnm());
        et_mem_name.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getSdtm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText et_start_day = (CustomFontEditText) findViewById(R.id.et_day);
        et_start_day.setText(secureNote.getFd().getSdtd());
        et_start_day.setEnabled(editable);

        CustomFontEditText et_start_year = (CustomFontEditText) findViewById(R.id.et_year);
        et_start_year.setText(secureNote.getFd().getSdty());
        et_start_year.setEnabled(editable);

        Spinner spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_end_month,
                secureNote.getFd().getExpdtm(), 0);
        spinner_end_month.setEnabled(editable);

        CustomFontEditText et_end_day = (CustomFontEditText) findViewById(R.id.et_end_day);
        et_end_day.setText(secureNote.getFd().getExpdtd());
        et_end_day.setEnabled(editable);

        CustomFontEditText et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);
        et_end_year.setText(secureNote.getFd().getExpdty());
        et_end_year.setEnabled(editable);

        CustomFontEditText website = (CustomFontEditText) findViewById(R.id.et_website);
        website.setText(secureNote.getFd().getWb());
        website.setEnabled(editable);

        CustomFontEditText et_telephone = (CustomFontEditText) findViewById(R.id.et_telephone);
        et_telephone.setText(secureNote.getFd().getTel());
        et_telephone.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);

        break;
      }

      // Passport stores its name in nmp and its sex in sx, unlike Driving License's nmd and sex.
      // The issue date is idtm, idtd and idty, and the date of birth shares the dob keys.
      case 10: { //Passport
        CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
        et_type.setText(secureNote.getFd().getTp());
        et_type.setEnabled(editable);

        CustomFontEditText et_name = (CustomFontEditText) findViewById(R.id.et_name);
        et_name.setText(secureNote.getFd().getNmp());
        et_name.setEnabled(editable);

        CustomFontEditText et_country = (CustomFontEditText) findViewById(R.id.et_country);
        et_country.setText(secureNote.getFd().getCtr());
        et_country.setEnabled(editable);

        CustomFontEditText et_number = (CustomFontEditText) findViewById(R.id.et_number);
        et_number.setText(secureNote.getFd().getNum());
        et_number.setEnabled(editable);

        CustomFontEditText et_sex = (CustomFontEditText) findViewById(R.id.et_sex);
        et_sex.setText(secureNote.getFd().getSx());
        et_sex.setEnabled(editable);

        CustomFontEditText et_nationality =
                (CustomFontEditText) findViewById(R.id.et_mationality);
        et_nationality.setText(secureNote.getFd().getNtl());
        et_nationality.setEnabled(editable);

        CustomFontEditText et_issuing_authority =
                (CustomFontEditText) findViewById(R.id.et_issuing_authority);
        et_issuing_authority.setText(secureNote.getFd().getIa());
        et_issuing_authority.setEnabled(editable);

        EditText et_dob = (EditText) findViewById(R.id.et_dob);
        showDateOfBirth(secureNote, et_dob);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getIdtm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText et_start_day = (CustomFontEditText) findViewById(R.id.et_day);
        et_start_day.setText(secureNote.getFd().getIdtd());
        et_start_day.setEnabled(editable);

        CustomFontEditText et_start_year = (CustomFontEditText) findViewById(R.id.et_year);
        et_start_year.setText(secureNote.getFd().getIdty());
        et_start_year.setEnabled(editable);

        Spinner spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_end_month,
                secureNote.getFd().getExpdtm(), 0);
        spinner_end_month.setEnabled(editable);

        CustomFontEditText et_end_day = (CustomFontEditText) findViewById(R.id.et_end_day);
        et_end_day.setText(secureNote.getFd().getExpdtd());
        et_end_day.setEnabled(editable);

        CustomFontEditText et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);
        et_end_year.setText(secureNote.getFd().getExpdty());
        et_end_year.setEnabled(editable);
        break;
      }

      // Server has only host, user name and password.
      case 11: { //Server

        CustomFontEditText et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
        et_host_name.setText(secureNote.getFd().getHn());
        et_host_name.setEnabled(editable);

        CustomFontEditText et_user_name = (CustomFontEditText) findViewById(R.id.et_user_name);
        et_user_name.setText(secureNote.getFd().getUn());
        et_user_name.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);
        break;
      }

      // getNm here reads the name inside the form details, not the note's own title that was
      // loaded above from secureNote.getNm().
      case 12: { // Social Security
        CustomFontEditText et_name = (CustomFontEditText) findViewById(R.id.et_name);
        et_name.setText(secureNote.getFd().getNm());
        et_name.setEnabled(editable);

        CustomFontEditText et_number2 = (CustomFontEditText) findViewById(R.id.et_number);
        et_number2.setText(secureNote.getFd().getNum());
        et_number2.setEnabled(editable);

        break;
      }

      // Software License keeps its purchase date in the default date row (pdtm, pdtd, pdty) and
      // its website in web, not the wb key Membership uses.
      case 13: { //Software License
        CustomFontEditText et_license_key = (CustomFontEditText) findViewById(R.id.et_license_key);
        et_license_key.setText(secureNote.getFd().getLk());
        et_license_key.setEnabled(editable);

        CustomFontEditText et_licensee = (CustomFontEditText) findViewById(R.id.et_licensee);
        et_licensee.setText(secureNote.getFd().getLic());
        et_licensee.setEnabled(editable);

        CustomFontEditText et_version = (CustomFontEditText) findViewById(R.id.et_version);
        et_version.setText(secureNote.getFd().getVer());
        et_version.setEnabled(editable);

        CustomFontEditText et_publisher = (CustomFontEditText) findViewById(R.id.et_publisher);
        et_publisher.setText(secureNote.getFd().getPb());
        et_publisher.setEnabled(editable);

        CustomFontEditText et_support_email =
                (CustomFontEditText) findViewById(R.id.et_support_email);
        et_support_email.setText(secureNote.getFd().getSe());
        et_support_email.setEnabled(editable);

        CustomFontEditText et_website = (CustomFontEditText) findViewById(R.id.et_website);
        et_website.setText(secureNote.getFd().getWeb());
        et_website.setEnabled(editable);

        CustomFontEditText et_price = (CustomFontEditText) findViewById(R.id.et_price);
        et_price.setText(secureNote.getFd().getPc());
        et_price.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getPdtm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText et_purchase_day = (CustomFontEditText) findViewById(R.id.et_day);
        et_purchase_day.setText(secureNote.getFd().getPdtd());
        et_purchase_day.setEnabled(editable);

        CustomFontEditText et_purchase_year = (CustomFontEditText) findViewById(R.id.et_year);
        et_purchase_year.setText(secureNote.getFd().getPdty());
        et_purchase_year.setEnabled(editable);

        CustomFontEditText et_order_number = (CustomFontEditText) findViewById(R.id.et_order_number);
        et_order_number.setText(secureNote.getFd().getOnum());
        et_order_number.setEnabled(editable);

        CustomFontEditText et_no_of_licenses =
                (CustomFontEditText) findViewById(R.id.et_no_of_licenses);
        et_no_of_licenses.setText(secureNote.getFd().getNol());
        et_no_of_licenses.setEnabled(editable);

        CustomFontEditText et_order_total = (CustomFontEditText) findViewById(R.id.et_order_total);
        et_order_total.setText(secureNote.getFd().getOt());
        et_order_total.setEnabled(editable);

        break;
      }

      // SSH Key keeps its one date in dtm, dtd and dty. pp holds the pass phrase here but the
      // physician phone in Health Insurance.
      case 14: { // SSH Key

        CustomFontEditText et_bit_strength = (CustomFontEditText) findViewById(R.id.et_bit_strength);
        et_bit_strength.setText(secureNote.getFd().getBs());
        et_bit_strength.setEnabled(editable);

        CustomFontEditText et_format = (CustomFontEditText) findViewById(R.id.et_format);
        et_format.setText(secureNote.getFd().getFm());
        et_format.setEnabled(editable);

        CustomFontEditText et_pass_phrase =
                (CustomFontEditText) findViewById(R.id.et_pass_phrase);
        et_pass_phrase.setText(secureNote.getFd().getPp());
        et_pass_phrase.setEnabled(editable);

        CustomFontEditText et_private_key =
                (CustomFontEditText) findViewById(R.id.et_private_key);
        et_private_key.setText(secureNote.getFd().getPk());
        et_private_key.setEnabled(editable);

        CustomFontEditText et_public_key = (CustomFontEditText) findViewById(R.id.et_public_key);
        et_public_key.setText(secureNote.getFd().getPbk());
        et_public_key.setEnabled(editable);

        CustomFontEditText et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
        et_host_name.setText(secureNote.getFd().getHn());
        et_host_name.setEnabled(editable);

        Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
        PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner_start_month,
                secureNote.getFd().getDtm(), 0);
        spinner_start_month.setEnabled(editable);

        CustomFontEditText day = (CustomFontEditText) findViewById(R.id.et_day);
        day.setText(secureNote.getFd().getDtd());
        day.setEnabled(editable);

        CustomFontEditText et_year = (CustomFontEditText) findViewById(R.id.et_year);
        et_year.setText(secureNote.getFd().getDty());
        et_year.setEnabled(editable);
        break;
      }

      // Wi-Fi stores its connection type in ct, the key Driving License uses for the city.
      case 15: { //Wifi Password

        CustomFontEditText et_ssid = (CustomFontEditText) findViewById(R.id.et_ssid);
        et_ssid.setText(secureNote.getFd().getSsid());
        et_ssid.setEnabled(editable);

        TextInputEditText et_password = (TextInputEditText) findViewById(R.id.et_password);
        et_password.setText(secureNote.getFd().getPw());
        et_password.setEnabled(editable);

        CustomFontEditText et_connection_type =
                (CustomFontEditText) findViewById(R.id.et_connection_type);
        et_connection_type.setText(secureNote.getFd().getCt());
        et_connection_type.setEnabled(editable);

        CustomFontEditText et_connection_mode =
                (CustomFontEditText) findViewById(R.id.et_connection_mode);
        et_connection_mode.setText(secureNote.getFd().getCm());
        et_connection_mode.setEnabled(editable);

        CustomFontEditText et_authentication =
                (CustomFontEditText) findViewById(R.id.et_authentication);
        et_authentication.setText(secureNote.getFd().getAuth());
        et_authentication.setEnabled(editable);

        CustomFontEditText et_encryption = (CustomFontEditText) findViewById(R.id.et_encryption);
        et_encryption.setText(secureNote.getFd().getEnc());
        et_encryption.setEnabled(editable);

        CustomFontEditText et_use_802_1x = (CustomFontEditText) findViewById(R.id.et_use_802_1x);
        et_use_802_1x.setText(secureNote.getFd().getUsx());
        et_use_802_1x.setEnabled(editable);

        CustomFontEditText et_fips_mode = (CustomFontEditText) findViewById(R.id.et_fips_mode);
        et_fips_mode.setText(secureNote.getFd().getFism());
        et_fips_mode.setEnabled(editable);

        CustomFontEditText et_key_type = (CustomFontEditText) findViewById(R.id.et_key_type);
        et_key_type.setText(secureNote.getFd().getKt());
        et_key_type.setEnabled(editable);

        CustomFontEditText et_protected = (CustomFontEditText) findViewById(R.id.et_protected);
        et_protected.setText(secureNote.getFd().getProct());
        et_protected.setEnabled(editable);

        CustomFontEditText et_key_index = (CustomFontEditText) findViewById(R.id.et_key_index);
        et_key_index.setText(secureNote.getFd().getKi());
        et_key_index.setEnabled(editable);

        break;
      }

      // Position 0 and custom positions have no type fields here. Custom values were already
      // filled in by populateCustomFields.
      default:
        break;
    }
  }

  /**
   * Joins the stored day, month and year with dashes, leaving out empty parts. The box stays empty
   * when any of the three is null. For example, "12", "7" and "1985" give "12-7-1985", and an
   * empty day with "7" and "1985" gives "7-1985".
   */
  public void showDateOfBirth(SecureNotesHelper secureNote, EditText etDOB) {
    String dateOfBirth = "";
    if (secureNote.getFd().getDobd() != null &&
            secureNote.getFd().getDobm() != null && secureNote.getFd().getDoby() !=
            null) {
      if (!secureNote.getFd().getDobd().equals("")) {
        dateOfBirth += secureNote.getFd().getDobd() + "-";
      }

      if (!secureNote.getFd().getDobm().equals("")) {
        dateOfBirth += secureNote.getFd().getDobm() + "-";
      }

      if (!secureNote.getFd().getDoby().equals("")) {
        dateOfBirth += secureNote.getFd().getDoby();
      }
    }

    // Makes this box the target of the picker and of collectDateOfBirth, and taps on it open the
    // picker through onClick.
    this.dobField = etDOB;
    etDOB.setText(dateOfBirth);
    this.dobField.setOnClickListener(this);
  }

  /**
   * Builds one row per custom field of draftNote into content_frame. Text fields get an edit box,
   * and date fields get a month spinner, a year box and, for field type 3, a day box. Each row is
   * tagged with its field definition for buildCustomNoteJson.
   */
  public final void populateCustomFields(int position) {
    Spinner spinner;
    CustomFontEditText day, year;
    CustomFontTextInputEditText customTextInputEditText;
    CustomFontTextView customTextView;
    EditText editText;
    // For an opened note draftNote is the same object as secureNote, so the field parsing below
    // works on that note directly.
    if (secureNote == null) {
      draftNote = new SecureNotesHelper();
    } else {
      draftNote = secureNote;
    }
    List<CustomTemplate> customTemplates =
            UILApplication.getInstance().getDataManager().getCustomTemplates();

    // Only a new note picked from a custom grid entry builds its cfs from the template. The grid
    // entry's layout slot is the template's index, and the field definitions, template name and
    // template id are copied from it. An opened note keeps the cfs it was saved with.
    if (secureNote == null && customTemplates.size() > 0 && position > 15) {
      draftNote.setCfs(new SecureNotesHelper.cfs());
      draftNote.getCfs().setFd(customTemplates.get(formTypes.get(position).getLayout()).getFd());
      draftNote.getCfs().setTn(customTemplates.get(formTypes.get(position).getLayout()).getTn());
      draftNote.getCfs()
              .setCti(customTemplates.get(formTypes.get(position).getLayout()).getAccountInfo().getId());
    }

    // The note is handed itself to parse its custom fields. The loop then reads the result through
    // getCfs().getCustomFields(), and nothing is drawn when cfs is null.
    draftNote.parseCustomFields(draftNote);

    if (draftNote.getCfs() != null) {
      List<SecureNotesHelper.cfs.CustomFields> customFieldsList =
              draftNote.getCfs().getCustomFields();

      for (int i = 0; i < customFieldsList.size(); i++) {
        View view;
        JSONObject jsonObject = null;
        SecureNotesHelper.cfs.CustomFields customFields = customFieldsList.get(i);
        // Each field supplies its own row layout. The tag links the row to its definition, and
        // buildCustomNoteJson casts each content_frame child's tag back to read the key and kind
        // of input.
        view = inflater.inflate(customFields.getLayout(), null, false);
        view.setTag(customFields);

        customTextView = view.findViewById(R.id.custom_text_label);
        customTextView.setText(customFields.getFt());

        // A null value shows as an empty box. The box's hint repeats the field title shown in the
        // label.
        if (!customFields.isSpinner()) {
          editText = (EditText) view.findViewById(R.id.et_custom_text);
          if (editText instanceof CustomFontTextInputEditText) {
            customTextInputEditText = (CustomFontTextInputEditText) editText;
            customTextInputEditText.setText(customFields.getValue() != null ? customFields.getValue()
                    : "");
          } else {
            CustomFontEditText customFontEditText = (CustomFontEditText) editText;
            customFontEditText.setText(customFields.getValue() != null ? customFields.getValue()
                    : "");
          }

          editText.setEnabled(!viewOnly);
          editText.setHint(customFields.getFt());
        } else {
          try {
            // A date value is a JSON object with "mm", "dd" and "yy" strings, for example
            // {"mm":"7","yy":"2030"} for a month-and-year field. Invalid JSON or a missing key
            // throws JSONException. The catch only prints it, so the row is still added with
            // whatever was set before the throw.
            if (customFields.getValue() != null) {
              jsonObject = new JSONObject(customFields.getValue());
            }

            spinner = (Spinner) view.findViewById(R.id.spinner_start_month);

            PasswordManagerHelper.instance.setupMonthSpinner(SecureNoteForm.this, spinner,
                    jsonObject != null ? jsonObject.getString("mm") : "", 0);
            spinner.setEnabled(!viewOnly);

            // Only field type 3 shows the day box; other date fields stay month and year.
            // buildCustomNoteJson writes "dd" under the same test.
            if (customFields.getFti() == 3) {
              view.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
              day = (CustomFontEditText) view.findViewById(R.id.et_day);
              day.setText(jsonObject != null ? jsonObject.getString("dd") : "");
              day.setText(jsonObject != null ? jsonObject.getString("dd") : "");
              day.setEnabled(!viewOnly);
            }

            year = (CustomFontEditText) view.findViewById(R.id.et_year);
            year.setText(jsonObject != null ? jsonObject.getString("yy")
                    : "");
            year.setEnabled(!viewOnly);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // Added whether or not the date values parsed, so every custom field keeps a row and a
        // tag.
        content_frame.addView(view);
      }
    }
  }

  /**
   * Does nothing when folderNames is null. Choosing a name marks the data changed and writes the
   * name into the folder box, which save sends as the group name.
   */
  public final void showFolderDialog() {
    try {
      if (folderNames == null) {
        return;
      }
      folderDialogBuilder.setItems(folderNames, new DialogInterface.OnClickListener() {
        @Override public void onClick(DialogInterface dialog, int which) {
          PasswordManagerHelper.instance.setDataChanged(true);
          folder.setText(folderNames[which]);
        }
      });

      folderDialogBuilder.create().show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Maps a stored note type id to its position in the form type grid
  public int toFormIndex(int selectedIndex) {
    // Ids 1 to 5 need no change, because loadFormTypes gives grid positions 1 to 5 those same ids.
    int index = selectedIndex;
    // A custom note's type id is its template's id, found among the custom grid entries.
    for (int i = 16; secureNote != null && secureNote.isIsc() && i < formTypes.size(); i++) {
      if (formTypes.get(i).getTypeId() == selectedIndex) {
        return i;
      }
    }

    // For ids 1 to 16 this undoes the typeId table in loadFormTypes. Id 6 is grid position 0, ids
    // 7 to 11 drop by one (9 becomes 8), and ids 13 to 15 drop by two (13 becomes 11). Id 12 is
    // position 14, id 16 position 15. Ids from 17 up are returned unchanged.
    if (selectedIndex == 6) {
      index = 0;
    } else if (selectedIndex == 12) {
      index = 14;
    } else if (selectedIndex > 6 && selectedIndex <= 11 || selectedIndex == 16) {
      index = selectedIndex - 1;
    } else if (selectedIndex > 11 && selectedIndex < 16) {
      index = selectedIndex - 2;
    }

    return index;
  }

  /**
   * Each callback first uses up one pending entry in the shared spinnerSelections list, and only
   * when the list is empty marks the data changed. For example, with two entries pending, the
   * first two callbacks just remove them and the third sets the flag.
   */
  @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (PasswordManagerHelper.instance.spinnerSelections.size() == 0) {
      PasswordManagerHelper.instance.setDataChanged(true);
      return;
    }

    // This is the List.remove(int) overload, so it drops the first entry by position and does not
    // search for a value.
    PasswordManagerHelper.instance.spinnerSelections.remove(0);
  }

  @Override public void onNothingSelected(AdapterView<?> parent) {

  }

  /**
   * The activity finishes when the grid is already showing, or when a note was opened, since that
   * screen skipped the grid. A new note's form is hidden and the grid shown again, so another type
   * can be picked; the next showFormEditor clears the old fields.
   */
  public void returnToGrid() {
    if (gridView.getVisibility() == View.VISIBLE || secureNote != null) {
      super.onBackPressed();
    } else {
      gridView.setVisibility(View.VISIBLE);
      commonLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Dispatches the clicks this activity was registered for by view id. Taps on the date box open
   * the picker, taps on the folder icon open the folder chooser, and switch taps mark the data
   * changed. Any other id is ignored.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.et_dob:
        showDialog(DATE_PICKER_ID);
        break;

      case R.id.foler_icon:
        showFolderDialog();
        break;
      case R.id.switch_favourite:
      case R.id.switch_require_prompt:
        PasswordManagerHelper.instance.setDataChanged(true);
        break;

      default:
        break;
    }
  }

  /**
   * The order matters: readIntentExtras must run before setupGrid, which opens an opened note's
   * form at once. The receiver is registered last and removed again in onDestroy.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be set before setupGrid, since showForm and populateCustomFields inflate with it as
    // soon as a note opens.
    inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    setupSwitchListeners();
    readIntentExtras();
    setupToolbar();
    setupFolderIcon();
    // Before setupGrid, which fills an opened note's own folder over the "None" set here.
    setupFolderDialog();
    setupGrid();
    // Listening for FAILD as well means a failed request still re-enables Save and hides the
    // progress bar.
    final IntentFilter filter = new IntentFilter(BroadcastAction.GETMODIFIEDDATA.name());
    filter.addAction(BroadcastAction.FAILD.name());
    LocalBroadcast.getInstance(this).registerReceiver(dataReceiver, filter);
  }

  /**
   * The id is not checked, so any managed dialog this activity shows is the date picker. It opens
   * on pickerYear, pickerMonth and pickerDay, and answers go to dateSetListener.
   */
  @Override @Deprecated public Dialog onCreateDialog(int id) {
    return new DatePickerDialog(this, dateSetListener, pickerYear, pickerMonth, pickerDay);
  }

  /**
   * Undoes the registration from onCreate, so the receiver does not outlive the activity.
   */
  @Override public void onDestroy() {
    LocalBroadcast.getInstance(this).unregisterReceiver(dataReceiver);
    super.onDestroy();
  }

  public DatePickerDialog.OnDateSetListener dateSetListener =
          new DatePickerDialog.OnDateSetListener() {

            @Override public void onDateSet(DatePicker view, int year, int month, int day) {
              // DatePicker months start at 0, hence month + 1. Picking 3 January 2000 arrives as
              // (2000, 0, 3) and shows "3 - 1 - 2000", which collectDateOfBirth splits back into
              // day 3, month 1 and year 2000.
              dobField.setText(
                      String.format("%s - %s - %s", day, (month + 1), year));
            }
          };

  /**
   * Delete is shown only for an opened note, so its handler can rely on secureNote being set.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_edit, menu);
    menu.findItem(R.id.delete).setVisible(secureNote != null);
    // Edit is enabled only while viewOnly is true, and shown only then for an opened note. After
    // the Edit handler sets viewOnly to false, invalidateOptionsMenu reruns this and hides it.
    menu.findItem(R.id.edit).setEnabled(viewOnly).setVisible(viewOnly && secureNote != null);
    return true;
  }

  /**
   * The keyboard is hidden before any item is handled. Home behaves like the back key, so the
   * unsaved-changes check applies to it too.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    PasswordManagerHelper.instance.hideKeyboard(getCurrentFocus());
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }

    if (item.getItemId() == R.id.delete) {
      // The confirmation is shown on the application's current activity, and its text names the
      // item type in lower case.
      PasswordManagerHelper.instance.showAlertDialog(UILApplication.getInstance().getCurrentActivity(), "",
              UILApplication.getInstance()
                      .getString(R.string.site_delete_confirmation,
                              UILApplication.getInstance().getString(R.string.secure_note).toLowerCase()),
              UILApplication.getInstance().getString(R.string.yes),
              UILApplication.getInstance().getString(R.string.no),
              new ConfirmAction() {
                @Override public void onConfirm(boolean isConfirmed) {
                  if (isConfirmed) {
                    // A confirmed delete sends the note's id with the delete operation and the
                    // secure-notes vault type. The progress bar is handed over and no Save button
                    // is passed, and dataReceiver handles the response.
                    PasswordManagerHelper.instance.sendVaultRequest(RequestType.VAULT2DELETE, progressBar,
                            null, "" + OperationType.DELETE.getValue(),
                            String.valueOf(VaultType.SECURENOTES.getValue()),
                            secureNote.getAccountInfo().getId());
                  }
                }
              });
      return true;
    }

    // Turns view mode into edit mode in place. The item is disabled at once, the form is rebuilt
    // with editing enabled, and the menu is refreshed so Edit disappears.
    if (item.getItemId() == R.id.edit) {
      item.setEnabled(false);
      viewOnly = false;
      if (secureNote != null) {
        showFormEditor(toFormIndex(secureNote.getSnti()));
      }
      invalidateOptionsMenu();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds the note to upload from the common controls and the current form, then sends an insert
   * for a new note or an update for an opened one. Nothing is sent when the title is blank or any
   * step throws.
   */
  @OnClick(R.id.save) public void save() {
    try {
      // The title is trimmed first, so a title made only of spaces counts as empty and only a
      // message is shown.
      if (TextUtils.isEmpty(et_form_title.getText().toString().trim())) {
        PasswordManagerHelper.instance.showMessage(save, getResources().getString(R.string.enter_form_name));
        return;
      }

      SecureNotesHelper uploadSecureNotesHelper = new SecureNotesHelper();
      uploadSecureNotesHelper.setNm(et_form_title.getText().toString().trim());
      // An opened note keeps its stored type id. A new one takes the grid entry's id; for example,
      // a new Server note at position 11 stores 13, which toFormIndex maps back to 11 when it is
      // reopened.
      uploadSecureNotesHelper.setSnti(
              secureNote != null ? secureNote.getSnti() : formTypes.get(formType).getTypeId());

      // An opened note keeps its own custom flag. A new note is custom exactly when it came from a
      // grid position above 15.
      uploadSecureNotesHelper.setIsc(secureNote != null ? secureNote.getIsc() : formType > 15);

      uploadSecureNotesHelper.setIfv(switch_favourite.isChecked() ? 1 : 0);
      uploadSecureNotesHelper.setRpp(switch_require_prompt.isChecked() ? 1 : 0);
      PasswordManagerHelper.instance.hideKeyboard(getCurrentFocus());

      // The "None" text shown for no folder is sent as an empty group name. Any other trimmed text
      // is sent as the folder name.
      String groupName =
              folder.getText().toString().trim().equals(getString(R.string.none)) ? ""
                      : folder.getText().toString().trim();

      // The JSON builder follows the kind of note. A new note picks it by grid position and an
      // opened note by its custom flag, with the same builders either way.
      if (secureNote == null) {
        // The group name is sent Base64 encoded with Base64.DEFAULT. Its bytes come from the
        // platform default charset.
        PasswordManagerHelper.instance.sendVaultRequest(RequestType.VAULT2INSERT, progressBar,
                save, "" + OperationType.INSERT.getValue(),
                new String(Base64.encode(groupName.getBytes(), Base64.DEFAULT)),
                String.valueOf(VaultType.SECURENOTES.getValue()),
                formType > 15 ? buildCustomNoteJson(uploadSecureNotesHelper)
                        : buildRequestJson(uploadSecureNotesHelper));
      } else {
        // An update adds the note's id as the last argument. Base64.DEFAULT output is wrapped into
        // lines and ends with a line break.
        PasswordManagerHelper.instance.sendVaultRequest(RequestType.VAULT2UPDATE, progressBar,
                save, "" + OperationType.UPDATE.getValue(),
                new String(Base64.encode(groupName.getBytes(), Base64.DEFAULT)),
                String.valueOf(VaultType.SECURENOTES.getValue()),
                secureNote.isIsc() ? buildCustomNoteJson(uploadSecureNotesHelper)
                        : buildRequestJson(uploadSecureNotesHelper),
                secureNote.getAccountInfo().getId());
      }
    } catch (Exception e) {
      // No request is sent; the user is told the note was not saved.
      e.printStackTrace();
      PasswordManagerHelper.instance.showMessage(save, getString(R.string.save_error));
    }
  }

  /**
   * Serializes the upload note with its cfs attached, then replaces its "fd" with values read from
   * the custom rows in content_frame, keyed by field title. Text fields give a trimmed string and
   * date fields give an object of "mm", "yy" and, for type 3, "dd". The "icon" entry and the
   * parsed customFields list are removed from the JSON.
   */
  public String buildCustomNoteJson(SecureNotesHelper uploadSecureNotesHelper) {

    JSONObject jsonObject = null;
    JSONObject customObject = new JSONObject();
    SecureNotesHelper.cfs customFieldSet = null;
    try {
      // The field set comes from the opened note, or from the draft built by populateCustomFields
      // for a new custom note.
      customFieldSet = secureNote != null ? secureNote.getCfs() : draftNote != null
              ? draftNote.getCfs() : null;

      uploadSecureNotesHelper.setCfs(customFieldSet);
      JsonParser parser = new JsonParser();
      String strJson = parser.toJson(uploadSecureNotesHelper);
      jsonObject = new JSONObject(strJson);

      // Relies on every child of content_frame being a tagged custom row. Two fields with the same
      // title write the same key, so the later row's value replaces the earlier one.
      for (int i = 0; i < content_frame.getChildCount(); i++) {

        View view = content_frame.getChildAt(i);
        SecureNotesHelper.cfs.CustomFields customFields =
                (SecureNotesHelper.cfs.CustomFields) view.getTag();

        if (customFields.isSpinner()) {
          JSONObject object = new JSONObject();

          if (customFields.getFti() == 3) {
            EditText etDay = view.findViewById(R.id.et_day);
            object.put("dd", etDay.getText().toString().trim());
          }

          Spinner spinnerMonth = view.findViewById(R.id.spinner_start_month);
          // The month is stored as the selected option's value from getSpinnerValue, not its
          // label, and is an empty string when nothing valid is selected.
          object.put("mm", getSpinnerValue(spinnerMonth));

          EditText etYear = view.findViewById(R.id.et_year);
          object.put("yy", etYear.getText().toString().trim());
          customObject.put(customFields.getFt(), object);
        } else {
          EditText editText = view.findViewById(R.id.et_custom_text);
          customObject.put(customFields.getFt(), editText.getText().toString().trim());
        }
      }

      jsonObject.remove("icon");
      jsonObject.getJSONObject("cfs").remove("customFields");
      jsonObject.put("fd", customObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // If the serialized note cannot be parsed, jsonObject stays null and this line throws. save()
    // catches that and shows its save error message.
    return jsonObject.toString();
  }

  /**
   * Picks the collector for the built-in form on screen by grid position. Each collector fills one
   * fd with the notes text plus that type's fields, and the note is serialized with its "icon"
   * entry removed. A position outside 0 to 15 sets no fd.
   */
  public String buildRequestJson(SecureNotesHelper uploadSecureNotesHelper) {
    switch (formType) {
      case 0:
        collectNoFields(uploadSecureNotesHelper);
        break;

      case 1:
        collectBankFields(uploadSecureNotesHelper);
        break;

      case 2:
        collectCreditCardFields(uploadSecureNotesHelper);
        break;

      case 3:
        collectDatabaseFields(uploadSecureNotesHelper);
        break;

      case 4:
        collectDrivingLicenseFields(uploadSecureNotesHelper);
        break;

      case 5:
        collectEmailFields(uploadSecureNotesHelper);
        break;

      case 6:
        collectHealthInsuranceFields(uploadSecureNotesHelper);
        break;

      case 7:
        collectMessengerFields(uploadSecureNotesHelper);
        break;

      case 8:
        collectInsuranceFields(uploadSecureNotesHelper);
        break;

      case 9:
        collectMembershipFields(uploadSecureNotesHelper);
        break;

      case 10:
        collectPassportFields(uploadSecureNotesHelper);
        break;

      case 11:
        collectServerFields(uploadSecureNotesHelper);
        break;

      case 12:
        collectSocialSecurityFields(uploadSecureNotesHelper);
        break;

      case 13:
        collectSoftwareLicenseFields(uploadSecureNotesHelper);
        break;

      case 14:
        collectSshKeyFields(uploadSecureNotesHelper);
        break;

      case 15:
        collectWifiFields(uploadSecureNotesHelper);
        break;
    }

    JsonParser parser = new JsonParser();
    String strJson = parser.toJson(uploadSecureNotesHelper);

    JSONObject json;
    try {
      json = new JSONObject(strJson);
      json.remove("icon");
    } catch (JSONException e) {
      e.printStackTrace();
      // If the serialized text cannot be parsed back, it is returned unchanged, still including
      // "icon".
      return strJson;
    }

    return json.toString();
  }

  /**
   * Writes the name and number to nm and num, the keys case 12 of populateExistingFields reads.
   */
  public void collectSocialSecurityFields(SecureNotesHelper uploadSecureNotesHelper) {

    CustomFontEditText name = (CustomFontEditText) findViewById(R.id.et_name);
    CustomFontEditText number = (CustomFontEditText) findViewById(R.id.et_number);

    SecureNotesHelper.fd identityDetails = newFormDetails();
    identityDetails.setNm(name.getText().toString().trim());
    identityDetails.setNum(number.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Reads the nine bank fields trimmed, into the same keys the Bank Account case loads.
   */
  public void collectBankFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_bank_name = (CustomFontEditText) findViewById(R.id.et_bank_name);
    CustomFontEditText et_account_type = (CustomFontEditText) findViewById(R.id.et_account_type);
    CustomFontEditText et_routing_number =
            (CustomFontEditText) findViewById(R.id.et_routing_number);
    CustomFontEditText et_account_number =
            (CustomFontEditText) findViewById(R.id.et_account_number);
    CustomFontEditText et_swift_code = (CustomFontEditText) findViewById(R.id.et_swift_code);
    CustomFontEditText et_iban_no = (CustomFontEditText) findViewById(R.id.et_iban_no);
    CustomFontEditText et_pin = (CustomFontEditText) findViewById(R.id.et_pin);
    CustomFontEditText et_branch_address =
            (CustomFontEditText) findViewById(R.id.et_branch_address);
    CustomFontEditText et_branch_phone = (CustomFontEditText) findViewById(R.id.et_branch_phone);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setBn(et_bank_name.getText().toString().trim());
    identityDetails.setAt(et_account_type.getText().toString().trim());
    identityDetails.setRn(et_routing_number.getText().toString().trim());
    identityDetails.setAn(et_account_number.getText().toString().trim());
    identityDetails.setSc(et_swift_code.getText().toString().trim());
    identityDetails.setIbn(et_iban_no.getText().toString().trim());
    identityDetails.setPn(et_pin.getText().toString().trim());
    identityDetails.setBa(et_branch_address.getText().toString().trim());
    identityDetails.setBp(et_branch_phone.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * The purchase month comes from the option value of the default date row's spinner, and the day
   * and year come from its two boxes.
   */
  public void collectSoftwareLicenseFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_license_key, et_licensee, et_price, et_order_number,
            et_no_of_licenses, et_order_total;

    et_license_key = (CustomFontEditText) findViewById(R.id.et_license_key);
    et_licensee = (CustomFontEditText) findViewById(R.id.et_licensee);
    CustomFontEditText et_version = (CustomFontEditText) findViewById(R.id.et_version);
    EditText et_publisher = (EditText) findViewById(R.id.et_publisher);
    CustomFontEditText et_support_email =
            (CustomFontEditText) findViewById(R.id.et_support_email);
    CustomFontEditText et_website = (CustomFontEditText) findViewById(R.id.et_website);
    et_price = (CustomFontEditText) findViewById(R.id.et_price);
    Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);

    CustomFontEditText et_day = (CustomFontEditText) findViewById(R.id.et_day);
    CustomFontEditText et_year = (CustomFontEditText) findViewById(R.id.et_year);
    et_order_number = (CustomFontEditText) findViewById(R.id.et_order_number);
    et_no_of_licenses = (CustomFontEditText) findViewById(R.id.et_no_of_licenses);
    et_order_total = (CustomFontEditText) findViewById(R.id.et_order_total);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setLk(et_license_key.getText().toString().trim());
    identityDetails.setLic(et_licensee.getText().toString().trim());
    identityDetails.setVer(et_version.getText().toString().trim());
    identityDetails.setPb(et_publisher.getText().toString().trim());
    identityDetails.setSe(et_support_email.getText().toString().trim());
    identityDetails.setWeb(et_website.getText().toString().trim());
    identityDetails.setPc(et_price.getText().toString().trim());
    identityDetails.setPdtm(getSpinnerValue(spinner_start_month));
    identityDetails.setPdtd(et_day.getText().toString().trim());
    identityDetails.setPdty(et_year.getText().toString().trim());
    identityDetails.setOnum(et_order_number.getText().toString().trim());
    identityDetails.setNol(et_no_of_licenses.getText().toString().trim());
    identityDetails.setOt(et_order_total.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * The single SSH date row goes to dtm, dtd and dty, matching the keys the SSH Key case loads.
   */
  public void collectSshKeyFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_bit_strength, et_format, et_pass_phrase, et_private_key,
            et_public_key;

    CustomFontEditText et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
    Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
    CustomFontEditText et_day = (CustomFontEditText) findViewById(R.id.et_day);
    CustomFontEditText et_year = (CustomFontEditText) findViewById(R.id.et_year);

    et_bit_strength = (CustomFontEditText) findViewById(R.id.et_bit_strength);
    et_format = (CustomFontEditText) findViewById(R.id.et_format);
    et_pass_phrase = (CustomFontEditText) findViewById(R.id.et_pass_phrase);
    et_private_key = (CustomFontEditText) findViewById(R.id.et_private_key);
    et_public_key = (CustomFontEditText) findViewById(R.id.et_public_key);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setBs(et_bit_strength.getText().toString().trim());
    identityDetails.setFm(et_format.getText().toString().trim());
    identityDetails.setPp(et_pass_phrase.getText().toString().trim());
    identityDetails.setPk(et_private_key.getText().toString().trim());
    identityDetails.setPbk(et_public_key.getText().toString().trim());
    identityDetails.setHn(et_host_name.getText().toString().trim());
    identityDetails.setDtm(getSpinnerValue(spinner_start_month));
    identityDetails.setDtd(et_day.getText().toString().trim());
    identityDetails.setDty(et_year.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Only host, user name and password are read, since the Server layout has no other type fields.
   */
  public void collectServerFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_host_name;
    EditText et_password;
    CustomFontEditText et_user_name;
    et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
    et_user_name = (CustomFontEditText) findViewById(R.id.et_user_name);
    et_password = (EditText) findViewById(R.id.et_password);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setHn(et_host_name.getText().toString().trim());
    identityDetails.setUn(et_user_name.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Eleven Wi-Fi fields are read trimmed into the keys the Wi-Fi case loads. The password box is
   * read as a plain EditText.
   */
  public void collectWifiFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_ssid, et_connection_type, et_connection_mode, et_authentication,
            et_encryption, et_use_802_1x, et_fips_mode, et_key_type, et_protected, et_key_index;
    EditText et_password;

    et_ssid = (CustomFontEditText) findViewById(R.id.et_ssid);
    et_password = (EditText) findViewById(R.id.et_password);
    et_connection_type = (CustomFontEditText) findViewById(R.id.et_connection_type);
    et_connection_mode = (CustomFontEditText) findViewById(R.id.et_connection_mode);
    et_authentication = (CustomFontEditText) findViewById(R.id.et_authentication);
    et_encryption = (CustomFontEditText) findViewById(R.id.et_encryption);
    et_use_802_1x = (CustomFontEditText) findViewById(R.id.et_use_802_1x);
    et_fips_mode = (CustomFontEditText) findViewById(R.id.et_fips_mode);
    et_key_type = (CustomFontEditText) findViewById(R.id.et_key_type);
    et_protected = (CustomFontEditText) findViewById(R.id.et_protected);
    et_key_index = (CustomFontEditText) findViewById(R.id.et_key_index);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setSsid(et_ssid.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());
    identityDetails.setCt(et_connection_type.getText().toString().trim());
    identityDetails.setCm(et_connection_mode.getText().toString().trim());
    identityDetails.setAuth(et_authentication.getText().toString().trim());
    identityDetails.setEnc(et_encryption.getText().toString().trim());
    identityDetails.setUsx(et_use_802_1x.getText().toString().trim());
    identityDetails.setFism(et_fips_mode.getText().toString().trim());
    identityDetails.setKt(et_key_type.getText().toString().trim());
    identityDetails.setProct(et_protected.getText().toString().trim());
    identityDetails.setKi(et_key_index.getText().toString().trim());
    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Reads the issue date from the default date row and the expiry date from the end row. The date
   * of birth goes through collectDateOfBirth.
   */
  public void collectPassportFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_name, et_country, et_number, et_sex, et_mation_number,
            et_issuing_authority, et_issuing_day, et_issuing_year, et_end_year, et_end_day;

    CustomFontEditText et_type = (CustomFontEditText) findViewById(R.id.et_type);
    et_name = (CustomFontEditText) findViewById(R.id.et_name);
    et_country = (CustomFontEditText) findViewById(R.id.et_country);

    et_number = (CustomFontEditText) findViewById(R.id.et_number);
    et_sex = (CustomFontEditText) findViewById(R.id.et_sex);
    et_mation_number = (CustomFontEditText) findViewById(R.id.et_mationality);
    et_issuing_authority = (CustomFontEditText) findViewById(R.id.et_issuing_authority);

    et_issuing_day = (CustomFontEditText) findViewById(R.id.et_day);
    et_issuing_year = (CustomFontEditText) findViewById(R.id.et_year);
    et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);
    et_end_day = (CustomFontEditText) findViewById(R.id.et_end_day);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setTp(et_type.getText().toString().trim());
    identityDetails.setNmp(et_name.getText().toString().trim());
    identityDetails.setCtr(et_country.getText().toString().trim());
    identityDetails.setNum(et_number.getText().toString().trim());
    identityDetails.setSx(et_sex.getText().toString().trim());
    identityDetails.setNtl(et_mation_number.getText().toString().trim());
    identityDetails.setIa(et_issuing_authority.getText().toString().trim());
    identityDetails.setIdtm(getSpinnerValue((Spinner) findViewById(R.id.spinner_start_month)));
    identityDetails.setIdtd(et_issuing_day.getText().toString().trim());
    identityDetails.setIdty(et_issuing_year.getText().toString().trim());
    identityDetails.setExpdtm(getSpinnerValue((Spinner) findViewById(R.id.spinner_end_month)));
    identityDetails.setExpdtd(et_end_day.getText().toString().trim());
    identityDetails.setExpdty(et_end_year.getText().toString().trim());

    collectDateOfBirth(identityDetails);

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Membership's start date comes from the default row and its expiry from the end row, the same
   * expdt keys Passport uses.
   */
  public void collectMembershipFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_organization, et_membership_no, et_member_name, et_start_day,
            et_start_year, et_end_day, et_end_year, et_telephone;
    EditText et_website, et_password;

    et_organization = (CustomFontEditText) findViewById(R.id.et_organization);
    et_membership_no = (CustomFontEditText) findViewById(R.id.et_membership_no);
    et_member_name = (CustomFontEditText) findViewById(R.id.et_member_name);

    et_start_day = (CustomFontEditText) findViewById(R.id.et_day);
    et_start_year = (CustomFontEditText) findViewById(R.id.et_year);
    et_end_day = (CustomFontEditText) findViewById(R.id.et_end_day);
    et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);

    et_website = (EditText) findViewById(R.id.et_website);
    et_telephone = (CustomFontEditText) findViewById(R.id.et_telephone);
    et_password = (EditText) findViewById(R.id.et_password);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setOrg(et_organization.getText().toString().trim());
    identityDetails.setMn(et_membership_no.getText().toString().trim());
    identityDetails.setMnm(et_member_name.getText().toString().trim());
    identityDetails.setSdtm(getSpinnerValue((Spinner) findViewById(R.id.spinner_start_month)));
    identityDetails.setSdtd(et_start_day.getText().toString().trim());
    identityDetails.setSdty(et_start_year.getText().toString().trim());
    identityDetails.setExpdtm(getSpinnerValue((Spinner) findViewById(R.id.spinner_end_month)));
    identityDetails.setExpdtd(et_end_day.getText().toString().trim());
    identityDetails.setExpdty(et_end_year.getText().toString().trim());
    identityDetails.setWb(et_website.getText().toString().trim());
    identityDetails.setTel(et_telephone.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Database ids differ from the email form's: the user name box is et_user_name here but
   * et_username there, and the port box is et_port here but et_post there.
   */
  public void collectDatabaseFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_alias, et_user_name, et_databse, et_sid, et_port, et_type,
            et_host_name;
    EditText et_password;
    et_type = (CustomFontEditText) findViewById(R.id.et_type);
    et_host_name = (CustomFontEditText) findViewById(R.id.et_host_name);
    et_port = (CustomFontEditText) findViewById(R.id.et_port);
    et_databse = (CustomFontEditText) findViewById(R.id.et_databse);
    et_user_name = (CustomFontEditText) findViewById(R.id.et_user_name);
    et_password = (EditText) findViewById(R.id.et_password);
    et_sid = (CustomFontEditText) findViewById(R.id.et_sid);
    et_alias = (CustomFontEditText) findViewById(R.id.et_alias);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setTp(et_type.getText().toString().trim());
    identityDetails.setHn(et_host_name.getText().toString().trim());
    identityDetails.setPo(et_port.getText().toString().trim());
    identityDetails.setDb(et_databse.getText().toString().trim());
    identityDetails.setUn(et_user_name.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());
    identityDetails.setSid(et_sid.getText().toString().trim());
    identityDetails.setAl(et_alias.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Uses the email form's ids for user name and port (et_username, et_post). Their values go to un
   * and po, as in the Instant Messenger case.
   */
  public void collectMessengerFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_port, et_server, et_user_name, et_type;
    EditText et_password;
    et_type = (CustomFontEditText) findViewById(R.id.et_type);
    et_user_name = (CustomFontEditText) findViewById(R.id.et_username);
    et_password = (EditText) findViewById(R.id.et_password);
    et_server = (CustomFontEditText) findViewById(R.id.et_server);
    et_port = (CustomFontEditText) findViewById(R.id.et_post);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setTp(et_type.getText().toString().trim());
    identityDetails.setUn(et_user_name.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());
    identityDetails.setSer(et_server.getText().toString().trim());
    identityDetails.setPo(et_port.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Here the default date row is the expiry date, stored in expm, expd and expy, and the policy
   * number goes to pn.
   */
  public void collectInsuranceFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_company = (CustomFontEditText) findViewById(R.id.et_company);
    CustomFontEditText et_policy_type = (CustomFontEditText) findViewById(R.id.et_policy_type);
    CustomFontEditText et_policy_number =
            (CustomFontEditText) findViewById(R.id.et_policy_number);

    Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
    CustomFontEditText et_start_day = (CustomFontEditText) findViewById(R.id.et_day);
    CustomFontEditText et_start_year = (CustomFontEditText) findViewById(R.id.et_year);
    EditText et_agent_name = (EditText) findViewById(R.id.et_agent_name);
    CustomFontEditText et_agent_phone = (CustomFontEditText) findViewById(R.id.et_agent_phone);
    CustomFontEditText et_url = (CustomFontEditText) findViewById(R.id.et_url);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setCom(et_company.getText().toString().trim());
    identityDetails.setPt(et_policy_type.getText().toString().trim());
    identityDetails.setPn(et_policy_number.getText().toString().trim());
    identityDetails.setExpm(getSpinnerValue(spinner_start_month));
    identityDetails.setExpd(et_start_day.getText().toString().trim());
    identityDetails.setExpy(et_start_year.getText().toString().trim());
    identityDetails.setAn(et_agent_name.getText().toString().trim());
    identityDetails.setAp(et_agent_phone.getText().toString().trim());
    identityDetails.setUr(et_url.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * The policy number goes to pnum and the physician name to pn, mirroring the Health Insurance
   * case.
   */
  public void collectHealthInsuranceFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_company_phone, et_policy_type, et_policy_number, et_group_id,
            et_member_name, et_physician_name, et_physician_phone, et_physician_address,
            et_co_pay;
    EditText et_member_id;
    CustomFontEditText et_company = (CustomFontEditText) findViewById(R.id.et_company);
    et_company_phone = (CustomFontEditText) findViewById(R.id.et_company_phone);
    et_policy_type = (CustomFontEditText) findViewById(R.id.et_policy_type);
    et_policy_number = (CustomFontEditText) findViewById(R.id.et_policy_number);
    et_group_id = (CustomFontEditText) findViewById(R.id.et_group_id);
    et_member_name = (CustomFontEditText) findViewById(R.id.et_member_name);
    et_member_id = (EditText) findViewById(R.id.et_member_id);
    et_physician_name = (CustomFontEditText) findViewById(R.id.et_physician_name);
    et_physician_phone = (CustomFontEditText) findViewById(R.id.et_physician_phone);
    et_physician_address = (CustomFontEditText) findViewById(R.id.et_physician_address);
    et_co_pay = (CustomFontEditText) findViewById(R.id.et_co_pay);

    SecureNotesHelper.fd identityDetails = newFormDetails();
    identityDetails.setCom(et_company.getText().toString().trim());
    identityDetails.setCp(et_company_phone.getText().toString().trim());
    identityDetails.setPt(et_policy_type.getText().toString().trim());
    identityDetails.setPnum(et_policy_number.getText().toString().trim());
    identityDetails.setGid(et_group_id.getText().toString().trim());
    identityDetails.setMnm(et_member_name.getText().toString().trim());
    identityDetails.setMid(et_member_id.getText().toString().trim());
    identityDetails.setPn(et_physician_name.getText().toString().trim());
    identityDetails.setPp(et_physician_phone.getText().toString().trim());
    identityDetails.setPa(et_physician_address.getText().toString().trim());
    identityDetails.setCop(et_co_pay.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Seven email fields are read trimmed. The SMTP server and port go to ss and sp.
   */
  public void collectEmailFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_port, et_server, et_user_name, et_type, et_smtp_port;
    EditText et_password, et_smtp_server;

    et_user_name = (CustomFontEditText) findViewById(R.id.et_username);
    et_password = (EditText) findViewById(R.id.et_password);
    et_server = (CustomFontEditText) findViewById(R.id.et_server);
    et_port = (CustomFontEditText) findViewById(R.id.et_post);
    et_type = (CustomFontEditText) findViewById(R.id.et_type);
    et_smtp_server = (EditText) findViewById(R.id.et_smtp_server);
    et_smtp_port = (CustomFontEditText) findViewById(R.id.et_smtp_port);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setUn(et_user_name.getText().toString().trim());
    identityDetails.setPw(et_password.getText().toString().trim());
    identityDetails.setSer(et_server.getText().toString().trim());
    identityDetails.setPo(et_port.getText().toString().trim());
    identityDetails.setTp(et_type.getText().toString().trim());
    identityDetails.setSs(et_smtp_server.getText().toString().trim());
    identityDetails.setSp(et_smtp_port.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * Every collector starts from this object, so the free-text notes value is sent for every
   * built-in type, including position 0.
   */
  public SecureNotesHelper.fd newFormDetails() {
    SecureNotesHelper.fd identityDetails =
            new SecureNotesHelper.fd();

    identityDetails.setNt(et_notes.getText().toString().trim());
    return identityDetails;
  }

  /**
   * Position 0 has no type fields, so its form details hold only the notes text.
   */
  public void collectNoFields(SecureNotesHelper uploadSecureNotesHelper) {
    uploadSecureNotesHelper.setFd(newFormDetails());
  }

  /**
   * Start and end dates each pair a month spinner's option value with a year box, stored in
   * sdm/sdy and edm/edy.
   */
  public void collectCreditCardFields(SecureNotesHelper uploadSecureNotesHelper) {
    CustomFontEditText et_start_year, et_end_year, et_name_on_card, et_type,
            et_credit_card_number, et_security_code;

    et_name_on_card = (CustomFontEditText) findViewById(R.id.et_name_on_card);
    et_type = (CustomFontEditText) findViewById(R.id.et_type);
    et_credit_card_number =
            (CustomFontEditText) findViewById(R.id.et_credit_card_number);
    et_security_code = (CustomFontEditText) findViewById(R.id.et_security_code);

    Spinner spinner_start_month = (Spinner) findViewById(R.id.spinner_start_month);
    et_start_year = (CustomFontEditText) findViewById(R.id.et_start_year);

    Spinner spinner_end_month = (Spinner) findViewById(R.id.spinner_end_month);
    et_end_year = (CustomFontEditText) findViewById(R.id.et_end_year);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setNc(et_name_on_card.getText().toString().trim());
    identityDetails.setTp(et_type.getText().toString().trim());
    identityDetails.setNbr(et_credit_card_number.getText().toString().trim());
    identityDetails.setSc(et_security_code.getText().toString().trim());
    identityDetails.setSdm(getSpinnerValue(spinner_start_month));
    identityDetails.setSdy(et_start_year.getText().toString().trim());
    identityDetails.setEdm(getSpinnerValue(spinner_end_month));
    identityDetails.setEdy(et_end_year.getText().toString().trim());

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  /**
   * The expiry date uses the default date row into edm, edd and edy. The country box has the id
   * et_county and goes to ctr.
   */
  public void collectDrivingLicenseFields(SecureNotesHelper uploadSecureNotesHelper) {

    CustomFontEditText et_drivingLicenseNo, et_expiryDate, et_expiryYear, et_class, et_name,
            et_city, et_state, et_zip, et_country, et_gender, et_height;
    EditText et_address;

    et_drivingLicenseNo =
            (CustomFontEditText) findViewById(R.id.et_driving_license_no);
    et_expiryDate = (CustomFontEditText) findViewById(R.id.et_day);
    et_expiryYear = (CustomFontEditText) findViewById(R.id.et_year);
    et_class = (CustomFontEditText) findViewById(R.id.et_license_class);
    et_name = (CustomFontEditText) findViewById(R.id.et_name);
    et_address = (EditText) findViewById(R.id.et_address);
    et_city = (CustomFontEditText) findViewById(R.id.et_city_town);
    et_state = (CustomFontEditText) findViewById(R.id.et_state);
    et_zip = (CustomFontEditText) findViewById(R.id.et_zip_postal_code);
    et_country = (CustomFontEditText) findViewById(R.id.et_county);
    et_gender = (CustomFontEditText) findViewById(R.id.et_sex);
    et_height = (CustomFontEditText) findViewById(R.id.et_height);

    SecureNotesHelper.fd identityDetails = newFormDetails();

    identityDetails.setNum(et_drivingLicenseNo.getText().toString().trim());
    identityDetails.setEdm(getSpinnerValue((Spinner) findViewById(R.id.spinner_start_month)));
    identityDetails.setEdd(et_expiryDate.getText().toString().trim());
    identityDetails.setEdy(et_expiryYear.getText().toString().trim());
    identityDetails.setLc(et_class.getText().toString().trim());
    identityDetails.setNmd(et_name.getText().toString().trim());
    identityDetails.setAdr(et_address.getText().toString().trim());
    identityDetails.setCt(et_city.getText().toString().trim());
    identityDetails.setSt(et_state.getText().toString().trim());
    identityDetails.setZip(et_zip.getText().toString().trim());
    identityDetails.setCtr(et_country.getText().toString().trim());
    identityDetails.setSex(et_gender.getText().toString().trim());
    identityDetails.setHgt(et_height.getText().toString().trim());

    collectDateOfBirth(identityDetails);

    uploadSecureNotesHelper.setFd(identityDetails);
  }

  public final void collectDateOfBirth(SecureNotesHelper.fd identityDetails) {
    // A null dobField means no date box was hooked up for this form. The three date-of-birth keys
    // are then left unset, not blanked.
    if (dobField == null) {
      return;
    }

    String date = dobField.getText().toString().trim();

    // An empty box clears all three keys, so a removed date of birth is sent as three empty
    // strings.
    if (TextUtils.isEmpty(date)) {
      identityDetails.setDoby("");
      identityDetails.setDobd("");
      identityDetails.setDobm("");
      return;
    }

    // Expects day, month and year separated by dashes, spaces around them dropped. For example,
    // "12 - 7 - 1985" stores dd 12, mm 7 and yy 1985. Text with fewer than two dashes makes the
    // index read throw; save()'s catch swallows it, and no request is sent.
    String parts[] = date.split("\\s*-\\s*");
    identityDetails.setDobd(parts[0]);
    identityDetails.setDobm(parts[1]);
    identityDetails.setDoby(parts[2]);
  }

  /**
   * Returns the value of the selected option when it is a ValueSpinnerOption, and an empty string
   * otherwise. Nothing selected (position -1) and an out-of-range position also give an empty
   * string. The adapter is cast to SpinnerOptionAdapter, so any other adapter throws
   * ClassCastException.
   */
  public String getSpinnerValue(Spinner spinner) {
    int index = spinner.getSelectedItemPosition();
    String selectedId = "", selectedName = "";
    // Spinner reports -1 when nothing is selected, and the range check turns that into the empty
    // result without touching the adapter's options.
    if (index >= 0 && index < spinner.getAdapter().getCount()) {
      SpinnerOptionAdapter adapter = ((SpinnerOptionAdapter) spinner.getAdapter());
      SpinnerOption option = adapter.getOption(index);
      selectedName = (String) adapter.getItem(index);
      if (option instanceof ValueSpinnerOption) {
        selectedId = ((ValueSpinnerOption) option).getValue();
      }
    }
    return selectedId;
  }
}
