/*
 * Generates passwords in a dialog from the user's choices of length, minimum digit count,
 * character classes, ambiguous-character exclusion and pronounceable mode. createDialog inflates
 * and binds the layout, then bindListeners makes every seek bar, switch and radio change call
 * regeneratePassword. regeneratePassword reads the controls and calls either
 * PronounceablePasswordGenerator or buildPassword. buildPassword reserves slots for required
 * characters, has assemblePassword fill the rest from the pooled character sets, tops up the
 * required characters and shuffles the result. Random picks go through randomIndex and
 * secureRandomInt, and showPassword displays the result with a strength update through
 * PasswordManagerHelper.uiController.
 */
package com.renbevio.tweakpasspm.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import app.core.PasswordManagerHelper;
import app.core.PronounceablePasswordGenerator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

public class GeneratePassword extends DialogFragment {
    @BindView(R.id.advanceOption)
    public LinearLayout advanceOption;
    @BindView(R.id.generate_icon)
    public AppCompatImageButton generate_icon;
    @BindView(R.id.copypassword)
    public CustomFontTextView copypassword;
    @BindView(R.id.password)
    public CustomFontTextView password;
    @BindView(R.id.password_length)
    public TextView password_length;
    @BindView(R.id.mincharleng)
    public TextView mincharleng;
    @BindView(R.id.password_progress)
    public ProgressBar password_progress;
    @BindView(R.id.strength)
    public TextView strength;
    @BindView(R.id.showoptionexpandcollapse)
    public TextView showoptionexpandcollapse;
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    /**
     * Bound to R.id.switch_capital and read as the uppercase option, while checkbox_small below is
     * bound to R.id.switch_small and read as the lowercase option.
     */
    @BindView(R.id.switch_capital)
    public SwitchCompat switch_small;
    @BindView(R.id.switch_small)
    public SwitchCompat checkbox_small;
    @BindView(R.id.switch_numeric)
    public SwitchCompat switch_numeric;
    @BindView(R.id.switch_specialchar)
    public SwitchCompat switch_specialchar;
    @BindView(R.id.switch_avoid_amb)
    public SwitchCompat switch_avoid_amb;
    @BindView(R.id.parent)
    public LinearLayout parent;
    @BindView(R.id.view_bottom)
    public RelativeLayout view_bottom;
    @BindView(R.id.seekbar_min_character)
    public AppCompatSeekBar seekbar_min_character;
    @BindView(R.id.seekbar_pass_length)
    public AppCompatSeekBar seekbar_pass_length;
    @BindView(R.id.radio_all_character)
    public AppCompatRadioButton radio_all_character, radio_make_pronounceable;
    /**
     * Set in onCreate and cleared in onDismiss only while it still refers to this instance, so
     * dismissing an older dialog does not clear the reference to a newer one.
     */
    public static WeakReference<GeneratePassword> currentInstance;
    /**
     * Each character class has a safe part and an ambiguous part; assemblePassword and
     * buildPassword append the ambiguous part only when the avoid-ambiguous option is off, and
     * special_char has no ambiguous part.
     */
    public String numbers_safe = "3469";
    public String numbers_ambguous = "012578";
    public String lowerCase_safe = "abcdeghkmnprswx";
    public String lowerCase_ambiguous = "fijloqtuvyz";

    public String upperCase_safe = "AHMNPRW";
    public String uppercase_ambiguous = "BCDEFGIJKLOQSTUVXYZ";
    public String special_char = "@!$%#";


    /**
     * Shows or hides the advanced options and swaps the RelativeLayout rules between parent and
     * view_bottom. While the options are open the bottom bar is pinned to the dialog bottom with
     * parent above it; while they are closed it sits directly below parent.
     */
    @OnClick
    public void expandCollapse() {


        if (advanceOption.getVisibility() == View.GONE) {
            advanceOption.setVisibility(View.VISIBLE);
            showoptionexpandcollapse.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view_bottom.getLayoutParams();
            // BELOW is removed before parent gets ABOVE view_bottom; holding both rules at once
            // would make the two views depend on each other, which RelativeLayout does not allow
            // as a circular dependency.
            param.removeRule(RelativeLayout.BELOW);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            RelativeLayout.LayoutParams param_parent = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            param_parent.addRule(RelativeLayout.ABOVE, R.id.view_bottom);

        } else {
            advanceOption.setVisibility(View.GONE);
            showoptionexpandcollapse.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow, 0);


            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view_bottom.getLayoutParams();
            param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            RelativeLayout.LayoutParams param_parent = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            // ABOVE is dropped from parent before view_bottom gets BELOW parent, for the same
            // circular-dependency reason.
            param_parent.removeRule(RelativeLayout.ABOVE);


            param.addRule(RelativeLayout.BELOW, R.id.parent);
        }
    }

    @OnClick
    public void cancel() {
        PasswordManagerHelper.uiController.dismissDialog(this);
    }

    @OnClick
    public void copyPassword() {
        // Trims surrounding whitespace before copying, unlike usePasswordClick, which copies the
        // text as shown.
        PasswordManagerHelper.uiController.copyToClipboard("Password", password.getText().toString().trim());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the fragment instance, and with it currentInstance, across activity re-creation.
        setRetainInstance(true);
        currentInstance = new WeakReference<GeneratePassword>(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        return createDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen dismisses the dialog instead of keeping it open across the pause.
        PasswordManagerHelper.uiController.dismissDialog(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (currentInstance != null && currentInstance.get() == this)
            currentInstance = null;

    }

    /**
     * Produces the bulk of the password: pwLength is the count of pool characters and minnumsh the
     * count of digits. When minnumsh is above zero and at most pwLength, the result has exactly
     * pwLength characters and the required characters built below are dropped. Otherwise the
     * required characters come first and pwLength pool characters follow. Callers test the
     * sentinels INVALIDCHARSET, INVALIDLENGTH and INVALIDDATA by value.
     */
    public String assemblePassword(int uppercasels, int lowercasels, int numberls, int specialsh, int pwLength, int minnumsh, boolean excludeAmbigSb) {

        String prnumbers_safe = numbers_safe;
        String prlowerCase_safe = lowerCase_safe;
        String prupperCase_safe = upperCase_safe;

        String pnumbers_ambguous = numbers_ambguous;
        String plowerCase_ambiguous = lowerCase_ambiguous;
        String puppercase_ambiguous = uppercase_ambiguous;


        // excludeAmbigSb false allows the ambiguous characters, so each class pool becomes safe
        // followed by ambiguous; for example, the digits become "3469012578".
        if (!excludeAmbigSb) {
            prnumbers_safe = prnumbers_safe + pnumbers_ambguous;
            prlowerCase_safe = prlowerCase_safe + plowerCase_ambiguous;
            prupperCase_safe = prupperCase_safe + puppercase_ambiguous;

        }

        String defaultConstituentString = "";
        String defaultRequiredString = "";
        // When every character must be a digit, only the digit pool is used and no other class
        // contributes.
        if (pwLength == minnumsh) {
            defaultConstituentString += prnumbers_safe;
        } else {
            // Flags count when equal to 1, numberls when above 0 (it may carry the minimum digit
            // count); with none set, all four pools are used.
            if (numberls > 0 || lowercasels == 1 || uppercasels == 1 || specialsh == 1) {
                // With digits requested and no minimum, one digit is forced into the required
                // string; with a minimum, the digits come from the minnumsh loops instead.
                if (numberls == 1 && (Float.isNaN(minnumsh) || minnumsh == 0)) {
                    defaultRequiredString += prnumbers_safe.charAt(randomIndex(prnumbers_safe.length()));
                }
                if (numberls > 0) {
                    defaultConstituentString += prnumbers_safe;
                }
                if (lowercasels == 1) {
                    defaultRequiredString += prlowerCase_safe.charAt(randomIndex(prlowerCase_safe.length()));
                    defaultConstituentString += prlowerCase_safe;
                }
                if (uppercasels == 1) {
                    defaultRequiredString += prupperCase_safe.charAt(randomIndex(prupperCase_safe.length()));
                    defaultConstituentString += prupperCase_safe;
                }

                if (specialsh == 1) {
                    defaultRequiredString += special_char.charAt(randomIndex(special_char.length()));
                    defaultConstituentString += special_char;
                }
            } else {
                defaultConstituentString += prnumbers_safe;
                defaultConstituentString += prlowerCase_safe;
                defaultConstituentString += prupperCase_safe;
                defaultConstituentString += special_char;
            }
        }

        // Deduplicates, strips any no-break space and shuffles the joined pools; the shuffle
        // changes which character each random index maps to, not the set of characters that can
        // appear.
        String constituentCharacters = removeDuplicates(defaultConstituentString);
        constituentCharacters = constituentCharacters.replace("\u00A0", "");
        constituentCharacters = shuffle(constituentCharacters);
        if (constituentCharacters == "") return "INVALIDCHARSET";

        // Gives the pool characters left after the minimum digits. A negative value means minnumsh
        // exceeds pwLength, and minnumsh digits then join the required string; with only digits
        // selected, pwLength 2 and minnumsh 3 yield three digits followed by two pool characters.
        int pwRemainingLength = pwLength - minnumsh;
        String prependString = "";
        if (pwRemainingLength < 0) {
            for (int ii = 0; ii < minnumsh; ii++) {
                prependString = prependString + prnumbers_safe.charAt(randomIndex(prnumbers_safe.length()));
            }
            defaultRequiredString = defaultRequiredString + prependString;
        }
        // More than 100 pool characters, or a minimum digit count outside 0..100, is reported
        // through a sentinel instead of a password.
        if (pwRemainingLength > 100) return "INVALIDLENGTH";
        if (minnumsh < 0 || minnumsh > 100) return "INVALIDDATA";

        String password = "";
        // Here pwRemainingLength is zero or more, so prependString is still empty and receives
        // exactly minnumsh digits; for example, pwLength 8 and minnumsh 3 give 5 pool characters
        // followed by 3 digits.
        if (minnumsh > 0 && minnumsh <= pwLength) {
            for (int i = 0; i < pwRemainingLength; i++) {
                password = password + constituentCharacters.charAt(randomIndex(constituentCharacters.length()));
            }
            for (int i = 0; i < minnumsh; i++) {
                prependString = prependString + prnumbers_safe.charAt(randomIndex(prnumbers_safe.length()));
            }
            password = password + prependString;
        } else {
            // Appends pwLength pool characters after the required ones, so two required characters
            // and pwLength 8 give 10 characters.
            for (int i = 0; i < pwLength; i++) {
                defaultRequiredString = defaultRequiredString + constituentCharacters.charAt(randomIndex(constituentCharacters.length()));
            }
            password = defaultRequiredString;
        }
        return password;
    }

    /**
     * Builds the final password by reserving slots, calling assemblePassword for the shortened
     * length, topping up required characters while the result is still shorter than pwLength, then
     * shuffling so the top-up characters are spread through it.
     */
    public String buildPassword(int uppercasels, int lowercasels, int numberls, int specialsh, int pwLength, int minnumsh, boolean excludeAmbigSb) {
        String defaultRequiredString = "";

        String prnumbers_safe = numbers_safe;
        String prlowerCase_safe = lowerCase_safe;
        String prupperCase_safe = upperCase_safe;

        String pnumbers_ambguous = numbers_ambguous;
        String plowerCase_ambiguous = lowerCase_ambiguous;
        String puppercase_ambiguous = uppercase_ambiguous;


        if (!excludeAmbigSb) {
            prnumbers_safe = prnumbers_safe + pnumbers_ambguous;
            prlowerCase_safe = prlowerCase_safe + plowerCase_ambiguous;
            prupperCase_safe = prupperCase_safe + puppercase_ambiguous;
        }


        // Reserves slots only while some remain after the minimum digits, so pwLength 3 with
        // minnumsh 3 reserves none.
        int pwRemainingLength = pwLength - minnumsh;
        // characters held back from the generated part for the required ones
        int requiredCount = 0;

        if (uppercasels == 1 && pwRemainingLength != 0) {
            pwRemainingLength--;
            requiredCount++;
        }
        if (lowercasels == 1 && pwRemainingLength != 0) {
            pwRemainingLength--;
            requiredCount++;
        }
        if (specialsh == 1 && pwRemainingLength != 0) {
            pwRemainingLength--;
            requiredCount++;
        }

        // Counts a digit slot only when digits are wanted without a minimum. This slot is not
        // taken off pwRemainingLength, which is recomputed after the call anyway.
        if (numberls == 1 && (Float.isNaN(minnumsh) || minnumsh == 0) && pwRemainingLength != 0) {
            requiredCount++;
        }

        String password = assemblePassword(uppercasels, lowercasels, numberls, specialsh, pwLength - requiredCount, minnumsh, excludeAmbigSb);

        // Worked example with uppercase, lowercase, a minimum of 3 digits and pwLength 10: two
        // slots are reserved, and assemblePassword(…, 8, 3) returns 5 pool characters and 3
        // digits. That leaves 2 characters missing, which one uppercase and one lowercase
        // character fill. Without a minimum, assemblePassword already prepends its own required
        // characters, the result reaches pwLength, and nothing is added below.
        pwRemainingLength = pwLength - password.length();


        if (uppercasels == 1 && pwRemainingLength > 0) {
            pwRemainingLength--;
            // secureRandomInt(5) draws an index from 0 to 4, so these top-up characters come from
            // the first five characters of each pool. The digit pick is capped at the pool length,
            // which keeps the index valid for the four-character safe digit pool.
            defaultRequiredString = defaultRequiredString + prupperCase_safe.charAt(secureRandomInt(5));
        }
        if (lowercasels == 1 && pwRemainingLength > 0) {
            pwRemainingLength--;
            defaultRequiredString = defaultRequiredString + prlowerCase_safe.charAt(secureRandomInt(5));
        }
        if (specialsh == 1 && pwRemainingLength > 0) {
            pwRemainingLength--;
            defaultRequiredString = defaultRequiredString + special_char.charAt(secureRandomInt(5));
        }


        if (numberls == 1 && pwRemainingLength > 0) {
            defaultRequiredString = defaultRequiredString + prnumbers_safe.charAt(secureRandomInt(Math.min(5, prnumbers_safe.length())));
        }

        password += defaultRequiredString;
        // A sentinel from assemblePassword is returned unshuffled when nothing was appended to it,
        // so the caller can still recognise it.
        if (password.equals("INVALIDLENGTH")) {
            return password;
        } else if (password.equals("INVALIDDATA")) {
            return password;
        } else if (password.equals("INVALIDCHARSET")) {
            return password;
        }

        return shuffle(password);
    }


    /**
     * Reads the current control state and shows a new password, or an empty one when the settings
     * cannot produce one. It runs from every listener in bindListeners, from the generate button
     * and once from createDialog. Lengths outside 1..100 leave the shown password unchanged.
     */
    public void regeneratePassword() {
        int length = seekbar_pass_length.getProgress();
        int minCharacter = seekbar_min_character.getProgress();


        if (!Float.isNaN(length) && length > 0 && length < 101) {
            if (minCharacter >= 100) {
                showPassword("");
                return;
            }

            // Pulls a minimum above the length down to two below it; for example, length 5 and
            // minimum 8 become a minimum of 3.
            if (minCharacter > length) {
                minCharacter = length - 2;
            }
            // With no class switched on there is nothing to draw from, so an empty password is
            // shown.
            if (!switch_small.isChecked() && !checkbox_small.isChecked() && !switch_numeric.isChecked() && !switch_specialchar.isChecked()) {
                showPassword("");
                return;
            }
            int numberls, specialsh;
            boolean ambiguous;
            int lowercasels, uppercasels;
            String password;

            // the numbers option carries the minimum digit count, or 1 when none is set
            if (switch_numeric.isChecked()) {
                if (Float.isNaN(minCharacter)) {
                    numberls = 1;
                } else {
                    numberls = minCharacter > 0 ? minCharacter : 1;
                }
            } else {
                numberls = 0;
                // With digits off, the minimum is forced to zero so buildPassword reserves no
                // digit positions.
                minCharacter = 0;
            }
            if (checkbox_small.isChecked()) {
                lowercasels = 1;
            } else {
                lowercasels = 0;
            }

            if (switch_small.isChecked()) {
                uppercasels = 1;
            } else {
                uppercasels = 0;
            }

            if (switch_specialchar.isChecked()) {
                specialsh = 1;
            } else {
                specialsh = 0;
            }

            ambiguous = switch_avoid_amb.isChecked();

            // Pronounceable mode uses only the length and the two letter-case switches; the digit,
            // special and minimum settings are not passed, matching the controls bindListeners
            // disables in this mode.
            if (radio_make_pronounceable.isChecked()) {
                password = PronounceablePasswordGenerator.generate(length, switch_small.isChecked(), checkbox_small.isChecked());
            } else {
                password = buildPassword(uppercasels, lowercasels, numberls, specialsh, length, minCharacter, ambiguous);
                // Shows sentinel results as an empty password rather than as text.
                switch (password) {
                    case "INVALIDLENGTH":
                    case "INVALIDCHARSET":
                    case "INVALIDDATA":
                        showPassword("");
                        return;
                }
            }
            showPassword(password);
        }
    }

    @OnClick
    public void generatePasswordClick() {
        regeneratePassword();
    }

    /**
     * Adds a Math.random-based index and a SecureRandom index and wraps the sum, keeping the
     * result in 0..limit-1; for example, limit 4 with r 3 and s 2 gives 5 % 4 = 1. limit must be
     * positive, since secureRandomInt throws IllegalArgumentException for zero.
     */
    public int randomIndex(int limit) {
        int r = randomInt(limit);
        int s = secureRandomInt(limit);
        return (r + s) % limit;
    }

    public int randomInt(int p_end) {
        double r = Math.floor(Math.random() * p_end);
        // Math.random stays below 1, so r normally falls in 0..p_end-1; an out-of-range value, as
        // with p_end 0, is only logged and still returned.
        if (r < 0 || r >= p_end) {
            try {
                throw new Exception("Arithmetic exception");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (int) r;
    }

    /**
     * Keeps the first occurrence of each character in its original order; for example, "aab3a"
     * becomes "ab3".
     */
    public String removeDuplicates(String myStr) {
        String output = "";
        char curChar;
        for (int i = 0; i < myStr.length(); i++) {
            curChar = myStr.charAt(i);
            if (output.indexOf(curChar) == -1) {
                output += curChar;
            }
        }
        return output;
    }

    /**
     * Shuffles by Fisher–Yates: from the last position down, each slot swaps with a random slot at
     * or before it. For three elements, i starts at 3, draws an index from 0..2 and swaps it into
     * index 2. An empty string comes back empty.
     */
    public String shuffle(String str) {
        String[] strArray = str.split("");
        Log.e("shuffle", "length after split  " + strArray.length);
        for (int i = strArray.length; i > 0; ) {
            int randomIndex = secureRandomInt(i);
            String tmp = strArray[--i];
            strArray[i] = strArray[randomIndex];
            strArray[randomIndex] = tmp;
        }

        StringBuilder sb = new StringBuilder(strArray.length);
        for (String s : strArray) {
            sb.append(s);
        }
        str = sb.toString();
        return str;
    }

    /**
     * Makes a new SecureRandom on each call; nextInt(limit) returns 0..limit-1 and throws
     * IllegalArgumentException when limit is not positive.
     */
    public int secureRandomInt(int limit) {
        SecureRandom rand = new SecureRandom();

        return rand.nextInt(limit);
    }


    /**
     * Also receives "" to clear the field, and the strength display is updated in that case too.
     */
    public final void showPassword(String showpassword) {

        password.setText(showpassword);

        PasswordManagerHelper.uiController.updatePasswordStrength(null, password.getText().toString().trim(), password_progress, strength);
    }

    /**
     * ButterKnife.bind must run before bindListeners and regeneratePassword, since both read the
     * bound views; the first password is generated before the dialog is built, so it opens already
     * filled.
     */
    public Dialog createDialog() {
        final View view = getActivity()
                .getLayoutInflater().inflate(R.layout.generate_password,
                        null);
        ButterKnife.bind(this, view);
        this.bindListeners();
        regeneratePassword();
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());
        builder.setView(view);

        final Dialog dialog = builder.create();
        dialog.show();

        return dialog;
    }

    /**
     * Dismisses first, then copies the untrimmed text from the password view, which stays bound.
     */
    @OnClick
    public void usePasswordClick() {
        PasswordManagerHelper.uiController.dismissDialog(this);
        PasswordManagerHelper.uiController.copyToClipboard("Password", password.getText().toString());

    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindListeners() {
        // Labels start from the seek bars' current progress, because onProgressChanged fires only
        // on later changes.
        password_length.setText("" + seekbar_pass_length.getProgress());
        mincharleng.setText("" + seekbar_min_character.getProgress());
        // Regenerates on every progress change, including each step while dragging and changes not
        // made by the user.
        seekbar_pass_length.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                password_length.setText("" + progress);
                regeneratePassword();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbar_min_character.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mincharleng.setText("" + progress);
                regeneratePassword();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        switch_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regeneratePassword();
            }
        });

        checkbox_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regeneratePassword();
            }
        });

        switch_numeric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regeneratePassword();
            }
        });

        switch_specialchar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regeneratePassword();
            }
        });

        switch_avoid_amb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regeneratePassword();
            }
        });


        // All-characters mode re-enables the digit, special, ambiguous and minimum controls; any
        // other choice unchecks and disables them, and one regeneration follows either way.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                if (position == R.id.radio_all_character) {
                    switch_numeric.setEnabled(true);
                    switch_specialchar.setEnabled(true);
                    switch_avoid_amb.setEnabled(true);
                    seekbar_min_character.setEnabled(true);
                    mincharleng.setEnabled(true);
                    mincharleng.setAlpha(1f);
                } else {
                    seekbar_min_character.setEnabled(false);
                    // setChecked does not fire the click listeners bound above, so these calls
                    // trigger no extra regenerations before the one at the end.
                    switch_numeric.setChecked(false);
                    switch_specialchar.setChecked(false);
                    switch_avoid_amb.setChecked(false);
                    switch_numeric.setEnabled(false);
                    switch_specialchar.setEnabled(false);
                    switch_avoid_amb.setEnabled(false);

                    mincharleng.setEnabled(false);
                    mincharleng.setAlpha(.5f);
                }
                regeneratePassword();
            }
        });

    }
}
