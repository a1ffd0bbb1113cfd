/*
 * Feedback form. onCreate builds five reason items, with the first preselected, shows them in a
 * RecyclerView through ReasonAdapter, prefills the email from Prefs and wires the submit button. A
 * click checks the email, then the reason text, then the remarks required by the last item, then
 * the network. It then passes the reason, the file path text and the email to a new
 * FeedbackSender, together with the log checkbox state. Results come back through onComplete:
 * SUCCESS shows a toast and closes the screen, while either failure value shows a snackbar and
 * keeps the form open.
 */
package com.renbevio.tweakpasspm.ui;

import core.FeedbackResult;
import core.FeedbackSender;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import core.ReasonAdapter;
import core.ReasonItem;
import core.ResultCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

import java.util.ArrayList;

public class Feedback extends BaseActivity implements ResultCallback<FeedbackResult> {
    /**
     * These fields are filled by Feedback_ViewBinding and are usable only after super.onCreate has
     * bound the layout.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public CustomFontTextView title;
    @BindView(R.id.email_edit)
    public EditText emailEdit;
    @BindView(R.id.file_path)
    public TextView filePath;
    @BindView(R.id.other_edit)
    public EditText otherEdit;
    @BindView(R.id.log_chk)
    public CheckBox logChk;
    @BindView(R.id.recyclerview)
    public RecyclerView myView;
    @BindView(R.id.submit)
    public Button btn_submit;

    /**
     * Order matters: the remarks check treats the last entry as the free-text option.
     */
    public ArrayList<ReasonItem> reasons;


    @Override
    public boolean isHomeButtonEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    @Override
    public void onComplete(FeedbackResult feedbackResult) {
        PasswordManagerHelper.instance.hideKeyboard(this.getCurrentFocus());
        // Only the listed values are handled; any other FeedbackResult leaves the screen unchanged
        // apart from the hidden keyboard.
        switch (feedbackResult) {
            case SUCCESS:
                PasswordManagerHelper.instance.showToast(getString(R.string.feedback_success));
                finish();
                break;
            // FALIURE and FAILED share one branch. The snackbar is anchored on the submit button
            // and the screen stays open, so the user can retry.
            case FALIURE:
            case FAILED:
                Snackbar.make(btn_submit, getString(R.string.feedback_error), Snackbar.LENGTH_SHORT).show();
                break;
        }


    }

    /**
     * A cancel shows no message and leaves the form as it was.
     */
    @Override
    public void onCancel() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates R.layout.feedback and binds the fields, so the toolbar and views
        // below are non-null only after it.
        super.onCreate(savedInstanceState);

        // The toolbar's own title is blanked because the heading is shown in the custom title text
        // view.
        toolbar.setTitle("");
        title.setText(getResources().getString(R.string.title_activity_feedback));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        reasons = new ArrayList<ReasonItem>();

        // The first reason starts selected, so a fresh form already has a reason.
        reasons.add(new ReasonItem(true, getString(R.string.first), null));
        reasons.add(new ReasonItem(false, getString(R.string.second), null));
        reasons.add(new ReasonItem(false, getString(R.string.third), null));
        reasons.add(new ReasonItem(false, getString(R.string.fourth), null));
        reasons.add(new ReasonItem(false, getString(R.string.Other), null));

        emailEdit.setText(Prefs.getEmail());

        ReasonAdapter adapter = new ReasonAdapter(reasons);
        myView.setHasFixedSize(true);
        myView.setAdapter(adapter);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        myView.setLayoutManager(llm);



        // Validation stops at the first failing check, shows a snackbar and does not send.
        btn_submit.setOnClickListener(v -> {


            // An empty trimmed email gets its own message before the format check runs.
            if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                emailEdit.requestFocus();
                Snackbar.make(btn_submit, getString(R.string.enter_email), Snackbar.LENGTH_SHORT).show();
                return;
            } else if (!PasswordManagerHelper.instance.isValidEmail(emailEdit.getText().toString().trim())) {
                emailEdit.requestFocus();
                Snackbar.make(btn_submit, getString(R.string.enter_valid_email), Snackbar.LENGTH_SHORT).show();
                return;
            }


//                verify one of the check box clicked or not
            String reason = "";
            // Each selected item assigns rather than appends, so reason ends up as the text of the
            // last selected item followed by " \n ".
            for (int i = 0; i < reasons.size(); i++) {
                if (reasons.get(i).isSelected())
                    reason = reasons.get(i).getText() + " \n ";
            }

            String remarks = otherEdit.getText().toString();
            reason += remarks;
            // reason is empty only when no item is selected and remarks are empty. With nothing
            // selected and remarks "slow", reason is "slow" and the check passes.
            if (TextUtils.isEmpty(reason)) {
                Snackbar.make(btn_submit, getString(R.string.empty_reason), Snackbar.LENGTH_SHORT).show();
                return;
            }

            //            our reason and remark validation
            if (reasons.get(reasons.size() - 1).isSelected() && TextUtils.isEmpty(otherEdit.getText().toString().trim())) {
                otherEdit.requestFocus();
                Snackbar.make(btn_submit, getString(R.string.pleaseenterremarks), Snackbar.LENGTH_SHORT).show();
                return;
            } else if (!PasswordManagerHelper.instance.isNetworkAvailable(Feedback.this)) {
                Snackbar.make(btn_submit, getString(R.string.no_internet_available), Snackbar.LENGTH_SHORT).show();
                return;
            }

            // The path and email are passed as typed; the email is untrimmed even though it was
            // validated trimmed.
            String pathString = filePath.getText().toString();
            String email = emailEdit.getText().toString();
            // A new sender is built on every valid click; execute receives the reason, the path
            // and the email in that order.
            FeedbackSender sender = new FeedbackSender(Feedback.this, logChk.isChecked(), Feedback.this);
            sender.execute(reason, pathString, email);
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike BaseActivity, this handles home without consulting isHomeButtonEnabled. Other
        // items go to BaseActivity's version, which returns false for them.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
