/*
 * Robolectric tests of the password-generator dialog opened from Home's drawer. They flip its
 * switches, slider and mode radio, then check each generated password against a pattern for its
 * length and the characters allowed. Some changes regenerate at once, while the avoid-ambiguous
 * switch needs a click on the generate icon. The copy button is checked through the clipboard and
 * the toast it shows.
 */
package com.renbevio.tweakpasspm.ui;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.fragment.GeneratePassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneratePasswordTest {

    private static GeneratePassword open() throws Exception {
        // Signs in and opens the dialog through the drawer, using the helpers of SettingsTest; the
        // dialog is found by its fragment tag.
        SettingsTest.signIn("2");
        HomeActivity home = SettingsTest.openFromDrawer(R.id.generatepassword);
        return (GeneratePassword) home.getSupportFragmentManager().findFragmentByTag("GeneratePassword");
    }

    private static String shown(GeneratePassword dialog) {
        return dialog.password.getText().toString();
    }

    @Test
    public void optionsShapeThePasswordAndTheChoiceHoldsForTheNextOne() throws Exception {
        GeneratePassword dialog = open();
        String first = shown(dialog);
        // The defaults give 16 characters with at least one capital, one small letter, one digit
        // and one of @!$%#.
        assertEquals(16, first.length());
        assertTrue(first, first.matches(".*[A-Z].*") && first.matches(".*[a-z].*") && first.matches(".*[0-9].*") && first.matches(".*[@!$%#].*"));
        assertEquals(dialog.getString(R.string.password_strong), dialog.strength.getText().toString());

        // A progress of 24 sets the length to 24. Turning off special characters and digits
        // regenerates at once, leaving 24 letters only.
        dialog.seekbar_pass_length.setProgress(24);
        click(dialog.switch_specialchar);
        click(dialog.switch_numeric);
        assertTrue(shown(dialog), shown(dialog).matches("[A-Za-z]{24}"));
        // Avoid-ambiguous takes effect only on the next generation, which the generate icon
        // triggers; the result is limited to a smaller letter set.
        click(dialog.switch_avoid_amb);
        click(dialog.generate_icon);
        assertTrue(shown(dialog), shown(dialog).matches("[abcdeghkmnprswxAHMNPRW]{24}"));

        // Pronounceable mode disables the digit switch and builds 12 consonant-vowel pairs, so 12
        // × 2 gives the 24 characters.
        click(dialog.radio_make_pronounceable);
        assertFalse(dialog.switch_numeric.isEnabled());
        assertTrue(shown(dialog), shown(dialog).matches("([bcdfghjkmnprstvwxzBCDFGHJKMNPRSTVWXZ][aeiouAEIOU]){12}"));

        click(dialog.copypassword);
        ClipboardManager clipboard = (ClipboardManager) UILApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown(dialog), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text is "Password " followed by the localized copied string.
        assertEquals("Password " + dialog.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numbersAloneWithAMinimumGiveDigitsOnly() throws Exception {
        GeneratePassword dialog = open();
        // With the small-letter and special-character switches clicked off, checkbox_small clicked
        // and a minimum of 3, only digits remain at the default length of 16.
        click(dialog.switch_small);
        click(dialog.checkbox_small);
        click(dialog.switch_specialchar);
        dialog.seekbar_min_character.setProgress(3);
        click(dialog.generate_icon);
        assertTrue(shown(dialog), shown(dialog).matches("[0-9]{16}"));
    }
}
