/*
 * Drives the screen that creates or edits a form-fill vault entry. onCreate unwraps an existing
 * entry from the "ud" extra, inflates seven titled sections into the content frame, binds their
 * views, fills them from the entry and sets up the spinners. save() rebuilds a complete entry from
 * every view and sends an insert or an update, while the delete menu item sends a delete.
 * dataReceiver handles the reply. The uiController's enabled flag, which selections, the prompt
 * switch and the back dialog read and write, marks unsaved changes, and its spinners list holds
 * pending selections that must not count as user changes.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.BroadcastAction;
import app.core.CountryEntry;
import app.core.CountryInfo;
import app.core.CountryListProvider;
import app.core.ActivityNavigator;
import app.core.LocalBroadcast;
import app.core.SpinnerOptionAdapter;
import app.core.JsonParser;
import app.core.PasswordManagerHelper;
import app.core.RequestType;
import app.core.ConfirmAction;
import app.core.OperationType;
import app.core.VaultType;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontButtonView;
import com.renbevio.tweakpasspm.UIHelper.CustomFontEditText;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.FormHelper;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FormFills extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public LinearLayout formTypeLayout, personalLayout, addressLayout, contactLayout, creditCardLayout, bankAccountLayout, customLayout, notesLayout;
    public TextView formTypeText;
    public Switch requirePromptSwitch;
    public ImageView formTypeIcon;
    public Spinner titleSpinner, genderSpinner, countrySpinner, timeZoneSpinner, phoneCountrySpinner, evenNumberCountrySpinner, mobileNumberCountrySpinner, faxNumberCountrySpinner, startMonthSpinner, endMonthSpinner;
    /**
     * Loaded from R.array.form_type in onCreate; a stored type code "1" maps to index 0 and "2" to
     * index 1, and the dialog from showFormTypeDialog lists these same strings.
     */
    public String[] formTypes;
    public ViewGroup customFieldsLayout;
    public EditText phoneCountryCodeEdit, phoneNumberEdit, phoneExtensionEdit, evenNumberCountryEdit, evenNumberEdit, evenExtensionEdit, mobileNumberCountryEdit, mobileNumberEdit, mobileExtensionEdit, faxNumberCountryEdit, faxNumberEdit, faxExtensionEdit;
    public CustomFontEditText formNameEdit, creditCardNumberEdit, firstNameEdit, middleNameEdit, lastNameEdit, usernameEdit, dobEdit, socialSecurityNoEdit, companyEdit, address1Edit, address2Edit, address3Edit, cityEdit, countyEdit, stateEdit, zipCodeEdit, emailEdit, nameOnCardEdit, startYearEdit, endYearEdit, securityCodeEdit, issueNumberEdit, bankNameEdit, accountNumberEdit, routingNumberEdit, notesEdit;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.save)
    public CustomFontButtonView save;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Seed date for the date picker, set to today by initDate; month is zero-based as Calendar
     * returns it, which is what DatePickerDialog expects.
     */
    public int year;
    public int month;
    public int dayOfMonth;
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, so picking 5 March 2020 writes "5 - 3 - 2020";
            // setDobFields splits this text on "-" and trims each part.
            dobEdit.setText(dayOfMonth + " - " + (monthOfYear + 1) + " - " + year);
        }
    };
    /**
     * The entry being edited, or null when a new one is being added; its null-ness decides the
     * title, the delete item's visibility and whether save inserts or updates.
     */
    public FormHelper formHelper;
    /**
     * Registered in onCreate for GETMODIFIEDDATA and FAILD and unregistered in onDestroy.
     */
    public BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions end the pending request, so save is re-enabled and the spinner hidden;
            // on FAILD the screen stays open with the user's input.
            save.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            // Only a success clears the unsaved-changes flag before leaving, so onBackPressed does
            // not ask again.
            if (BroadcastAction.GETMODIFIEDDATA.name().equals(intent.getAction())) {
                PasswordManagerHelper.uiController.setEnabled(false);
                ActivityNavigator.navigateBack(FormFills.this);
            }
        }
    };

    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.form_fill;
    }

    /**
     * Runs after addSection has inflated every section into the content frame, because most of
     * these ids live inside those inflated layouts; calling it earlier would leave the fields
     * null.
     */
    public final void bindViews() {
        formTypeLayout = (LinearLayout) findViewById(R.id.layout_form_type);
        personalLayout = (LinearLayout) findViewById(R.id.layout_personal);
        addressLayout = (LinearLayout) findViewById(R.id.layout_address);
        contactLayout = (LinearLayout) findViewById(R.id.layout_contact);
        creditCardLayout = (LinearLayout) findViewById(R.id.layout_creditcard);
        bankAccountLayout = (LinearLayout) findViewById(R.id.layout_bank_acc);
        customLayout = (LinearLayout) findViewById(R.id.custom_layout);
        notesLayout = (LinearLayout) findViewById(R.id.layout_notes);

        formTypeText = (TextView) findViewById(R.id.txt_change_form_type);
        requirePromptSwitch = (Switch) findViewById(R.id.switch_require_prompt);
        formTypeIcon = (ImageView) findViewById(R.id.form_type_icon);

        formTypeLayout.setOnClickListener(this);
        formNameEdit = (CustomFontEditText) findViewById(R.id.et_my_form_fill);

        firstNameEdit = (CustomFontEditText) findViewById(R.id.et_first_name);
        middleNameEdit = (CustomFontEditText) findViewById(R.id.et_middle_name);
        lastNameEdit = (CustomFontEditText) findViewById(R.id.et_last_name);
        usernameEdit = (CustomFontEditText) findViewById(R.id.et_username);
        dobEdit = (CustomFontEditText) findViewById(R.id.et_dob);
        socialSecurityNoEdit = (CustomFontEditText) findViewById(R.id.et_social_sec_no);
        titleSpinner = (Spinner) findViewById(R.id.spinner_title);
        genderSpinner = (Spinner) findViewById(R.id.spinner_gender);
        // Taps on the date-of-birth field open the date picker through onClick instead of the
        // keyboard.
        dobEdit.setOnClickListener(this);

        companyEdit = (CustomFontEditText) findViewById(R.id.et_company);
        address1Edit = (CustomFontEditText) findViewById(R.id.et_address1);
        address2Edit = (CustomFontEditText) findViewById(R.id.et_address2);
        address3Edit = (CustomFontEditText) findViewById(R.id.et_address3);
        cityEdit = (CustomFontEditText) findViewById(R.id.et_city_town);
        countyEdit = (CustomFontEditText) findViewById(R.id.et_county);
        stateEdit = (CustomFontEditText) findViewById(R.id.et_state_province);
        zipCodeEdit = (CustomFontEditText) findViewById(R.id.et_zip_postal_code);
        countrySpinner = (Spinner) findViewById(R.id.spinner_country);
        timeZoneSpinner = (Spinner) findViewById(R.id.spinner_time_zone);

        emailEdit = (CustomFontEditText) findViewById(R.id.et_email_address);
        phoneCountryCodeEdit = (EditText) findViewById(R.id.cuntry_phone);
        phoneNumberEdit = (EditText) findViewById(R.id.phone_num);
        phoneExtensionEdit = (EditText) findViewById(R.id.phon_xtension);
        evenNumberCountryEdit = (EditText) findViewById(R.id.even_num_country);
        evenNumberEdit = (EditText) findViewById(R.id.even_num);
        evenExtensionEdit = (EditText) findViewById(R.id.even_extens);
        mobileNumberCountryEdit = (EditText) findViewById(R.id.mobile_num_country);
        mobileNumberEdit = (EditText) findViewById(R.id.mobile_num);
        mobileExtensionEdit = (EditText) findViewById(R.id.mobile_xtension);
        faxNumberCountryEdit = (EditText) findViewById(R.id.fax_country_num);
        faxNumberEdit = (EditText) findViewById(R.id.fax_no);
        faxExtensionEdit = (EditText) findViewById(R.id.fax_extens);

        phoneCountrySpinner = (Spinner) findViewById(R.id.spinner_phone_country);
        evenNumberCountrySpinner = (Spinner) findViewById(R.id.spinner_evennum_country);
        mobileNumberCountrySpinner = (Spinner) findViewById(R.id.spinner_mobilenumber_country);
        faxNumberCountrySpinner = (Spinner) findViewById(R.id.spinner_faxnumber_country);

        nameOnCardEdit = (CustomFontEditText) findViewById(R.id.et_name_on_card);
        creditCardNumberEdit = (CustomFontEditText) findViewById(R.id.et_credit_card_number);
        startYearEdit = (CustomFontEditText) findViewById(R.id.et_start_year);
        endYearEdit = (CustomFontEditText) findViewById(R.id.et_end_year);


        securityCodeEdit = (CustomFontEditText) findViewById(R.id.et_security_code);
        issueNumberEdit = (CustomFontEditText) findViewById(R.id.et_issue_number);
        startMonthSpinner = (Spinner) findViewById(R.id.spinner_start_month);
        endMonthSpinner = (Spinner) findViewById(R.id.spinner_end_month);


        bankNameEdit = (CustomFontEditText) findViewById(R.id.et_bank_name);
        accountNumberEdit = (CustomFontEditText) findViewById(R.id.et_account_number);
        routingNumberEdit = (CustomFontEditText) findViewById(R.id.et_routing_number);
        save = (CustomFontButtonView) findViewById(R.id.save);
        notesEdit = (CustomFontEditText) findViewById(R.id.et_notes);
        // Toggling the switch is routed through onClick, where it marks the form as changed.
        requirePromptSwitch.setOnClickListener(this);
    }

    /**
     * Copies a stored entry into the views, doing nothing for a new form; it reads getFd() without
     * a null check, so an existing entry must carry its details.
     */
    public final void populateFields() {
        if (formHelper == null)
            return;
        // Type code "1" gives index 0 (all sections shown) and "2" gives index 1; a code outside
        // the array's range throws, and onCreate's catch then stops the rest of setup.
        applyFormType(Integer.parseInt(formHelper.getFt()) - 1);
        // An existing entry keeps its type, so the form-type picker is disabled.
        formTypeLayout.setEnabled(false);
        formNameEdit.setText(formHelper.getFn());
        firstNameEdit.setText(formHelper.getFd().getFn());
        middleNameEdit.setText(formHelper.getFd().getMn());
        lastNameEdit.setText(formHelper.getFd().getLn());
        usernameEdit.setText(formHelper.getFd().getUn());
        String dobEditString = "";
        if (formHelper.getFd().getBm() != null && formHelper.getFd().getBd() != null && formHelper.getFd().getBy() != null) {
            // Joins the non-empty parts as day-month-year, e.g. "5", "03", "2020" gives
            // "5-03-2020"; an empty day drops its part and its dash, and if any part is null the
            // field stays empty.
            dobEditString = (formHelper.getFd().getBd().equals("") ? "" : formHelper.getFd().getBd() + "-") + (formHelper.getFd().getBm().equals("") ? "" : formHelper.getFd().getBm() + "-") + (formHelper.getFd().getBy().equals("") ? "" : formHelper.getFd().getBy());
        }
        dobEdit.setText(dobEditString);
        // Resets the picker seed to today, so the stored date of birth is not used as the picker's
        // starting date.
        initDate();
        socialSecurityNoEdit.setText(formHelper.getFd().getSsn());
        companyEdit.setText(formHelper.getFd().getCmp());
        address1Edit.setText(formHelper.getFd().getAdr1());
        address2Edit.setText(formHelper.getFd().getAdr2());
        address3Edit.setText(formHelper.getFd().getAdr3());
        cityEdit.setText(formHelper.getFd().getCt());
        countyEdit.setText(formHelper.getFd().getCty());
        stateEdit.setText(formHelper.getFd().getSp());
        zipCodeEdit.setText(formHelper.getFd().getZp());
        emailEdit.setText(formHelper.getFd().getEa());
        // Only the country code is stored; dialCode turns it back into the dial code shown beside
        // each number, as picking that country would.
        phoneCountryCodeEdit.setText(dialCode(formHelper.getFd().getPnc()));
        phoneNumberEdit.setText(formHelper.getFd().getPn());
        phoneExtensionEdit.setText(formHelper.getFd().getPne());
        evenNumberCountryEdit.setText(dialCode(formHelper.getFd().getEnc()));
        evenNumberEdit.setText(formHelper.getFd().getEn());
        evenExtensionEdit.setText(formHelper.getFd().getEne());
        mobileNumberCountryEdit.setText(dialCode(formHelper.getFd().getMnc()));
        mobileNumberEdit.setText(formHelper.getFd().getMon());
        mobileExtensionEdit.setText(formHelper.getFd().getMne());
        faxNumberCountryEdit.setText(dialCode(formHelper.getFd().getFnc()));
        faxNumberEdit.setText(formHelper.getFd().getFxn());
        faxExtensionEdit.setText(formHelper.getFd().getFne());
        nameOnCardEdit.setText(formHelper.getFd().getNc());
        creditCardNumberEdit.setText(formHelper.getFd().getNbr());
        securityCodeEdit.setText(formHelper.getFd().getSc());
        startYearEdit.setText(formHelper.getFd().getSdy());
        endYearEdit.setText(formHelper.getFd().getEdy());
        issueNumberEdit.setText(formHelper.getFd().getInum());
        bankNameEdit.setText(formHelper.getFd().getBn());
        accountNumberEdit.setText(formHelper.getFd().getAn());
        routingNumberEdit.setText(formHelper.getFd().getRn());
        routingNumberEdit.setText(formHelper.getFd().getRn());
        notesEdit.setText(formHelper.getFd().getNt());
        // Prompt requirement is stored as 1 for on and 0 for off, matching what save writes.
        requirePromptSwitch.setChecked(formHelper.getRpp() == 1);
    }

    @Override
    public void onBackPressed() {

        // The flag is set by user spinner picks, the prompt switch or the back dialog itself; when
        // set, the user is asked whether to save first.
        if (PasswordManagerHelper.uiController.isEnabled()) {
            PasswordManagerHelper.uiController.showAlertDialog(R.drawable.menu_logo, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Goes through the same save() path as tapping the button, including the
                    // empty-name check; the screen closes only when dataReceiver gets
                    // GETMODIFIEDDATA.
                    save.performClick();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Discards the changes and leaves without saving.
                    ActivityNavigator.navigateBack(FormFills.this);
                }
            }, null, null, getString(R.string.save_changes), getString(R.string.yes), getString(R.string.no));

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_form_type:
                showFormTypeDialog();
                break;
            case R.id.et_dob:
                // The deprecated dialog API calls onCreateDialog only the first time, so the seed
                // date read there is fixed for the life of the activity.
                showDialog(1);
                break;
            case R.id.switch_require_prompt:
                // Flipping the switch counts as an unsaved change for onBackPressed.
                PasswordManagerHelper.uiController.setEnabled(true);
                break;
        }
    }

    /**
     * Setup order matters: the entry is unwrapped before the title and menu use it, sections are
     * inflated before bindViews, and fields are filled before the spinners are set up. Any
     * exception is only printed, leaving whatever setup finished so far.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("ud")) {
                    // The entry arrives as a byte array, is turned back into a Parcelable by the
                    // uiController and unwrapped with Parceler.
                    formHelper = Parcels.unwrap(PasswordManagerHelper.uiController.bytesToParcelable(intent.getExtras().getByteArray("ud")));
                }
            }
            // Title reads as edit when an entry was passed and as add otherwise.
            String titleTxt = formHelper != null ? getString(R.string.edit_item, getString(R.string.form_fill)) : getString(R.string.add_item, getString(R.string.form_fill));
            toolbar.setTitle("");
            title.setText(String.format("%s", titleTxt));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // FAILD is registered too, so a failed request still re-enables save and hides the
            // progress bar.
            IntentFilter filter = new IntentFilter(BroadcastAction.GETMODIFIEDDATA.name());
            filter.addAction(BroadcastAction.FAILD.name());
            LocalBroadcast.getInstance(this).registerReceiver(dataReceiver, filter);
            formTypes = getResources().getStringArray(R.array.form_type);

            // Sections are appended in this order; only the custom-fields section uses type 1,
            // which builds its key/value rows.
            ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content_frame);
            addSection(contentLayout, getString(R.string.personal), R.layout.personal_form, 0);
            addSection(contentLayout, getString(R.string.address), R.layout.address_form, 0);
            addSection(contentLayout, getString(R.string.contact), R.layout.form_contact, 0);
            addSection(contentLayout, getString(R.string.creditcard), R.layout.credit_card_form, 0);
            addSection(contentLayout, getString(R.string.bank_account), R.layout.bank_acc_form, 0);
            addSection(contentLayout, getString(R.string.custom_fields), R.layout.linear_layout, 1);
            addSection(contentLayout, getString(R.string.notes), R.layout.form_notes, 0);

            bindViews();

            initDate();
            populateFields();
            // Emptied before the spinners are set up, so entries pending from earlier setups are
            // gone and onItemSelected starts from a clean count.
            PasswordManagerHelper.uiController.spinners.clear();
            // Each spinner gets its stored value, or "" for a new form; the last argument selects
            // which option set the uiController uses.
            PasswordManagerHelper.uiController.setupSpinner(this, titleSpinner, formHelper != null ? formHelper.getFd().getTl() : "", 4);
            PasswordManagerHelper.uiController.setupSpinner(this, genderSpinner, formHelper != null ? formHelper.getFd().getGn() : "", 3);
            PasswordManagerHelper.uiController.setupSpinner(this, phoneCountrySpinner, formHelper != null ? formHelper.getFd().getPnc() : "", 2);
            PasswordManagerHelper.uiController.setupSpinner(this, mobileNumberCountrySpinner, formHelper != null ? formHelper.getFd().getMnc() : "", 2);
            PasswordManagerHelper.uiController.setupSpinner(this, evenNumberCountrySpinner, formHelper != null ? formHelper.getFd().getEnc() : "", 2);
            PasswordManagerHelper.uiController.setupSpinner(this, faxNumberCountrySpinner, formHelper != null ? formHelper.getFd().getFnc() : "", 2);
            PasswordManagerHelper.uiController.setupSpinner(this, countrySpinner, formHelper != null ? formHelper.getFd().getCtry() : "", 2);
            PasswordManagerHelper.uiController.setupSpinner(this, timeZoneSpinner, formHelper != null ? formHelper.getFd().getTz() : "", 1);
            PasswordManagerHelper.uiController.setupSpinner(this, startMonthSpinner, formHelper != null ? formHelper.getFd().getSdm() : "", 0);
            PasswordManagerHelper.uiController.setupSpinner(this, endMonthSpinner, formHelper != null ? formHelper.getFd().getEdm() : "", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Deprecated
    public Dialog onCreateDialog(int id) {
        // Opens on the seed date from initDate, not on the date already in the field.
        return new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // Delete is only offered when an existing form is open. A form is always editable, so
        // edit is never offered.
        menu.findItem(R.id.delete).setVisible(formHelper != null);
        menu.findItem(R.id.edit).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the local broadcaster stops delivering to a
        // destroyed activity.
        LocalBroadcast.getInstance(this).unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Pending entries are consumed before a selection counts as a user change
        if (PasswordManagerHelper.uiController.spinners.size() > 0) {
            // Drops one pending entry; the selection itself then changes nothing.
            PasswordManagerHelper.uiController.spinners.remove(0);
        } else {
            // A real user pick marks unsaved changes, even for spinners without country options.
            PasswordManagerHelper.uiController.setEnabled(true);
            Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                if (adapter instanceof SpinnerOptionAdapter) {
                    SpinnerOptionAdapter optionAdapter = (SpinnerOptionAdapter) adapter;
                    // Only country options carry a dial code; title, gender, month and time-zone
                    // picks stop here.
                    if (!(optionAdapter.getOption(position) instanceof CountryInfo)) {
                        return;
                    }
                    // Copies the picked country's dial code into the code field next to the
                    // matching number, so the shown code follows the spinner.
                    String phoneCode = ((CountryInfo) optionAdapter.getOption(position)).getDialCode();
                    switch (parent.getId()) {
                        case R.id.spinner_phone_country:
                            phoneCountryCodeEdit.setText(phoneCode);
                            break;
                        case R.id.spinner_evennum_country:
                            evenNumberCountryEdit.setText(phoneCode);
                            break;
                        case R.id.spinner_mobilenumber_country:
                            mobileNumberCountryEdit.setText(phoneCode);
                            break;
                        case R.id.spinner_faxnumber_country:
                            faxNumberCountryEdit.setText(phoneCode);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            PasswordManagerHelper.uiController.showConfirmDialog(UILApplication.getInstance().getCurrentActivity(), "", UILApplication.getInstance().getString(R.string.site_delete_confirmation, UILApplication.getInstance().getString(R.string.form_fill).toLowerCase()), UILApplication.getInstance().getString(R.string.yes), UILApplication.getInstance().getString(R.string.no), new ConfirmAction() {
                @Override
                public void onConfirm(boolean confirm) {
                    if (confirm) {
                        // Sends the stored entry's account id with the delete; the item is shown
                        // only when formHelper is non-null, so the id exists. The progress bar is
                        // passed without a button, and dataReceiver handles the reply.
                        PasswordManagerHelper.uiController.sendRequest(RequestType.FORMDELETE, progressBar, null, OperationType.DELETE.getCode() + "", String.valueOf(VaultType.FORMS.getCode()), formHelper.getAccountInfo().getId());
                    }
                }
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The dial code of a stored country code, as picking that country fills it in; other text as it is. */
    public static String dialCode(String country) {
        // Builds a fresh country list on each call and scans it in order; an empty or unknown code
        // matches no key and comes back unchanged, e.g. "" returns "".
        for (CountryEntry entry : new CountryListProvider().getCountries()) {
            if (entry.getKey().equals(country)) {
                return ((CountryInfo) entry.getValue()).getDialCode();
            }
        }
        return country;
    }

    /**
     * Reads the selected option's stored value rather than its display text, which is what
     * populateFields and setupSpinner get back on load.
     */
    public String getSpinnerValue(Spinner spinner) {
        int position = spinner.getSelectedItemPosition();
        // No selection reports -1, which falls outside the range and yields ""; the adapter must
        // be a SpinnerOptionAdapter or the cast throws.
        if (position >= 0 && position < spinner.getAdapter().getCount()) {
            return ((SpinnerOptionAdapter) spinner.getAdapter()).getOption(position).getValue();
        } else {
            return "";
        }
    }

    /**
     * Inflates one titled section with no parent and appends it to parent; type 1 also fills the
     * custom-fields rows and stores their container in customFieldsLayout, which
     * collectCustomFields reads later.
     */
    public final void addSection(ViewGroup parent, String title, int layout, int type) {
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layout, null, false);
        TextView label = (TextView) view.findViewById(R.id.title);
        label.setText(title);
        switch (type) {
            case 1:
                customFieldsLayout = (ViewGroup) view.findViewById(R.id.custom_layout);
                // savedIndex is the index of the next saved field to copy; row counts rows to find
                // the last one.
                int row = 0;
                int savedIndex = 0;
                // One row per saved custom field plus three empty rows
                for (int i = 0; i < 3 + (formHelper == null || formHelper.getFd().getCstfs() == null ? 0 : formHelper.getFd().getCstfs().size()); i++) {
                    // With two saved fields, five rows are made: rows 0 and 1 get the saved
                    // key/value pairs in order, rows 2 to 4 stay empty, and row 4 equals 2 + 2, so
                    // it hides its separator.
                    View rowView = layoutInflater.inflate(R.layout.form_custom_fields, null, false);
                    customFieldsLayout.addView(rowView);
                    if (formHelper != null && formHelper.getFd() != null && formHelper.getFd().getCstfs() != null) {
                        List<FormHelper.fd.cstf> cstfs = formHelper.getFd().getCstfs();
                        if (cstfs != null && cstfs.size() > savedIndex) {
                            ((CustomFontEditText) rowView.findViewById(R.id.et_key)).setText(formHelper.getFd().getCstfs().get(savedIndex).getKey());
                            ((CustomFontEditText) rowView.findViewById(R.id.et_value)).setText(formHelper.getFd().getCstfs().get(savedIndex).getValue());
                            savedIndex++;
                        }
                    }
                    // The last row hides its separator
                    if (row == 2 + (formHelper == null || formHelper.getFd().getCstfs() == null ? 0 : formHelper.getFd().getCstfs().size())) {
                        rowView.findViewById(R.id.view).setVisibility(View.GONE);
                    }
                    row++;
                }
                break;
            default:
                break;
        }
        // The section is added after its rows, so it joins the content frame already complete.
        parent.addView(view);
    }

    /**
     * Splits the date text into day, month and year; an empty field clears all three parts.
     */
    public final void setDobFields(FormHelper.fd details) {
        String dob = dobEdit.getText().toString().trim();
        if (TextUtils.isEmpty(dob)) {
            details.setBy("");
            details.setBd("");
            details.setBm("");
        } else {
            // Expects three dash-separated parts with a numeric month; text with fewer parts or a
            // non-number throws, and save's catch then sends nothing.
            String dobValues[] = dob.split("-");
            details.setBd(dobValues[0].trim());
            // Months below 10 get a leading zero unless they already have one, e.g. "3" becomes
            // "03" while "03" and "11" stay as they are.
            details.setBm(Integer.parseInt(dobValues[1].trim()) < 10 && dobValues[1].trim().charAt(0) != '0' ? ("0" + dobValues[1].trim()) : dobValues[1].trim());
            details.setBy(dobValues[2].trim());
        }
    }

    /**
     * Rebuilds the whole custom-field list from the visible rows, replacing any earlier list, so a
     * cleared row deletes its field on save.
     */
    public void collectCustomFields(FormHelper.fd details) {
        List<FormHelper.fd.cstf> customFields = new ArrayList<>();
        // Field rows follow the layout's first two children
        for (int i = 2; i < customFieldsLayout.getChildCount(); i++) {
            View view = customFieldsLayout.getChildAt(i);
            CustomFontEditText keyEdit = (CustomFontEditText) view.findViewById(R.id.et_key);
            CustomFontEditText valueEdit = (CustomFontEditText) view.findViewById(R.id.et_value);
            String key = keyEdit.getText().toString().trim();
            String value = valueEdit.getText().toString().trim();
            // Rows with an empty key are dropped even if they hold a value; a key with an empty
            // value is kept.
            if (!TextUtils.isEmpty(key)) {
                FormHelper.fd.cstf customField = new FormHelper.fd.cstf();
                customField.setKey(key);
                customField.setValue(value);
                customFields.add(customField);
            }
        }
        details.setCstfs(customFields);
        Log.w("fd", "fd cstf " + customFields.size());
    }

    /**
     * Bound through ButterKnife, and also reached from the back dialog by performClick.
     */
    @OnClick(R.id.save)
    public void save() {
        try {
            // A form name is the only required field; without it a snackbar is shown and nothing
            // is sent.
            if (TextUtils.isEmpty(formNameEdit.getText().toString().trim())) {
                PasswordManagerHelper.uiController.showSnackbar(save, getResources().getString(R.string.enter_form_name));
            } else {
                // This local builds a complete new entry from the views and hides the field, so
                // this.formHelper is used below to pick insert or update.
                FormHelper formHelper = new FormHelper();
                formHelper.setFn(formNameEdit.getText().toString().trim());
                // The type code comes from the shown label: the generic label gives "1" and any
                // other gives "2", the reverse of applyFormType's index.
                formHelper.setFt(formTypeText.getText().toString().trim().equals(getResources().getString(R.string.generic)) ? "1" : "2");
                formHelper.setRpp(requirePromptSwitch.isChecked() ? 1 : 0);
                FormHelper.fd details = new FormHelper.fd();
                details.setTl(getSpinnerValue(titleSpinner));
                details.setFn(firstNameEdit.getText().toString().trim());
                details.setMn(middleNameEdit.getText().toString().trim());
                details.setLn(lastNameEdit.getText().toString().trim());
                details.setUn(usernameEdit.getText().toString().trim());
                details.setGn(getSpinnerValue(genderSpinner));
                setDobFields(details);
                details.setSsn(socialSecurityNoEdit.getText().toString().trim());
                details.setCmp(companyEdit.getText().toString().trim());
                details.setAdr1(address1Edit.getText().toString().trim());
                details.setAdr2(address2Edit.getText().toString().trim());
                details.setAdr3(address3Edit.getText().toString().trim());
                details.setCt(cityEdit.getText().toString().trim());
                details.setCty(countyEdit.getText().toString().trim());
                details.setCtry(getSpinnerValue(countrySpinner));
                details.setTz(getSpinnerValue(timeZoneSpinner));
                details.setSp(stateEdit.getText().toString().trim());
                details.setZp(zipCodeEdit.getText().toString().trim());
                details.setEa(emailEdit.getText().toString().trim());
                // Phone country fields store the spinner's country value, not the dial code in the
                // edit beside it; on load, dialCode derives the shown code again.
                details.setPnc(getSpinnerValue(phoneCountrySpinner));
                details.setPn(phoneNumberEdit.getText().toString().trim());
                details.setPne(phoneExtensionEdit.getText().toString().trim());
                details.setEnc(getSpinnerValue(evenNumberCountrySpinner));
                details.setEn(evenNumberEdit.getText().toString().trim());
                details.setEne(evenExtensionEdit.getText().toString().trim());
                details.setMnc(getSpinnerValue(mobileNumberCountrySpinner));
                details.setMon(mobileNumberEdit.getText().toString().trim());
                details.setMne(mobileExtensionEdit.getText().toString().trim());
                details.setFnc(getSpinnerValue(faxNumberCountrySpinner));
                details.setFxn(faxNumberEdit.getText().toString().trim());
                details.setFne(faxExtensionEdit.getText().toString().trim());
                details.setNc(nameOnCardEdit.getText().toString().trim());
                details.setNbr(creditCardNumberEdit.getText().toString().trim());
                details.setSc(securityCodeEdit.getText().toString().trim());
                details.setSdy(startYearEdit.getText().toString().trim());
                details.setEdy(endYearEdit.getText().toString().trim());
                details.setInum(issueNumberEdit.getText().toString().trim());
                details.setBn(bankNameEdit.getText().toString().trim());
                details.setAn(accountNumberEdit.getText().toString().trim());
                details.setRn(routingNumberEdit.getText().toString().trim());
                details.setSdm(getSpinnerValue(startMonthSpinner));
                details.setEdm(getSpinnerValue(endMonthSpinner));
                details.setNt(notesEdit.getText().toString().trim());
                // Reads the rows through customFieldsLayout, which addSection sets while onCreate
                // runs.
                collectCustomFields(details);
                formHelper.setFd(details);
                PasswordManagerHelper.uiController.hideKeyboard(getCurrentFocus());
                // No entry was passed in, so the JSON is sent as a new form; dataReceiver handles
                // the reply.
                if (this.formHelper == null) {
                    PasswordManagerHelper.uiController.sendRequest(RequestType.FORMINSERT, progressBar, save, OperationType.INSERT.getCode() + "", String.valueOf(VaultType.FORMS.getCode()), new JsonParser().toJson(formHelper));
                } else {
                    // An update also sends the stored entry's account id so the existing item is
                    // replaced.
                    PasswordManagerHelper.uiController.sendRequest(RequestType.FORMUPDATE, progressBar, save, OperationType.UPDATE.getCode() + "", String.valueOf(VaultType.FORMS.getCode()), new JsonParser().toJson(formHelper), this.formHelper.getAccountInfo().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the picker seed to today; called in onCreate and again after populateFields fills the
     * date-of-birth field.
     */
    public void initDate() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
    }

    public final void applyFormType(int indexFormType) {
        // The index must be within formTypes, or the array access throws.
        formTypeText.setText(formTypes[indexFormType]);
        if (indexFormType == 0) {
            // Index 0 shows all seven sections.
            UILApplication.getInstance().getDataManager().setVisibility(View.VISIBLE, personalLayout, addressLayout,
                    contactLayout, bankAccountLayout, creditCardLayout,
                    customLayout, notesLayout);
            formTypeIcon.setImageResource(R.drawable.generic);
        } else {
            // Any other index hides six sections and leaves the credit-card section as it is, so
            // only that section stays visible.
            UILApplication.getInstance().getDataManager().setVisibility(View.GONE, personalLayout, addressLayout, contactLayout, bankAccountLayout, customLayout, notesLayout);
            formTypeIcon.setImageResource(R.drawable.credit_card);
        }
    }

    public final void showFormTypeDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(formTypes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The picked position is used as the type index, matching formTypes' order.
                    applyFormType(which);
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
