/*
 * Scans every view node of an autofill request, newest structure first, and fills one
 * ParsedStructure with the web domain, the password and user name field ids, and their current
 * text. Once a field is set, later hits are ignored. The static helpers classify a node from its
 * input-type bits or its HTML type attribute, and textOf reads its value.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.assist.AssistStructure;
import android.app.assist.AssistStructure.ViewNode;
import android.os.Build;
import android.service.autofill.FillRequest;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;

import java.util.List;

/**
 * Finds the login fields of a request. The password field is one hinted or typed as a password;
 * the user name field is one hinted as a user name, e-mail or phone, else the last text field
 * before the password. The newest screen counts first; older screens fill in what it lacks.
 */
@TargetApi(Build.VERSION_CODES.O)
public class StructureParser {
    public final StructureWrapper structureWrapper;
    public final FillRequest fillRequest;

    public StructureParser(StructureWrapper structureWrapper, FillRequest fillRequest) {
        this.structureWrapper = structureWrapper;
        this.fillRequest = fillRequest;
    }

    public ParsedStructure build() {
        ParsedStructure parsed = new ParsedStructure();
        List<AssistStructure> structures = structureWrapper.structures;
        // Walks backwards because StructureWrapper keeps screens oldest first. A field found on a
        // newer screen is therefore never overwritten by an older one.
        for (int i = structures.size() - 1; i >= 0; i--) {
            // Reset for each screen, so a text field on one screen is never paired with a password
            // field on another.
            ViewNode lastText = null;
            for (ViewNode node : structureWrapper.getViewNodes(structures.get(i))) {
                // Keeps the first non-empty web domain met, searching newest screen first.
                if (parsed.webDomain == null && !TextUtils.isEmpty(node.getWebDomain())) {
                    parsed.webDomain = node.getWebDomain();
                }
                // Nodes without an autofill id, or that do not take text, are skipped and leave
                // lastText unchanged.
                if (node.getAutofillId() == null || node.getAutofillType() != View.AUTOFILL_TYPE_TEXT) {
                    continue;
                }
                // Hints are joined and lower-cased so one contains check covers any casing. For
                // example, {"emailAddress"} becomes "emailaddress" and matches "email".
                String hints = node.getAutofillHints() != null ? TextUtils.join(" ", node.getAutofillHints()).toLowerCase() : "";
                // The password test comes before the user name hints, so a node hinted both ways
                // counts as a password.
                if (hints.contains("password") || isPasswordInput(node)) {
                    if (parsed.passwordId == null) {
                        parsed.passwordId = node.getAutofillId();
                        parsed.password = textOf(node);
                    }
                    // When no hinted user name has been seen, falls back to the latest plain text
                    // field before this password. For example, unhinted fields "login" then "code"
                    // before a password make "code" the user name.
                    if (parsed.usernameId == null && lastText != null) {
                        parsed.usernameId = lastText.getAutofillId();
                        parsed.username = textOf(lastText);
                    }
                } else if (hints.contains("username") || hints.contains("email") || hints.contains("phone")) {
                    // Only the first hinted user name field counts, and it is not stored as
                    // lastText.
                    if (parsed.usernameId == null) {
                        parsed.usernameId = node.getAutofillId();
                        parsed.username = textOf(node);
                    }
                } else if (isTextInput(node)) {
                    lastText = node;
                }
            }
        }
        return parsed;
    }

    public static boolean isPasswordInput(ViewNode node) {
        // Keeps only the class and variation bits and drops flags such as multi-line, so a
        // password field with extra flags still compares equal.
        int type = node.getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // Native password variations of text and number fields count, as does a web field whose
        // type attribute is exactly "password".
        return type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || type == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || "password".equals(htmlType(node));
    }

    public static boolean isTextInput(ViewNode node) {
        int inputClass = node.getInputType() & InputType.TYPE_MASK_CLASS;
        String htmlType = htmlType(node);
        // Phone-class fields and web text, email and tel fields also count as text, so they can
        // serve as the user name fallback. Number fields do not.
        return inputClass == InputType.TYPE_CLASS_TEXT || inputClass == InputType.TYPE_CLASS_PHONE
                || "text".equals(htmlType) || "email".equals(htmlType) || "tel".equals(htmlType);
    }

    /** The type attribute of a web page's input field, or null. */
    public static String htmlType(ViewNode node) {
        ViewStructure.HtmlInfo info = node.getHtmlInfo();
        if (info != null && info.getAttributes() != null) {
            // Returns the first type attribute found. Names are matched exactly, so "TYPE" is not
            // found.
            for (Pair<String, String> attribute : info.getAttributes()) {
                if ("type".equals(attribute.first)) {
                    return attribute.second;
                }
            }
        }
        return null;
    }

    public static String textOf(ViewNode node) {
        AutofillValue value = node.getAutofillValue();
        // Non-text values such as toggles or lists give null, as does a node with no value.
        return value != null && value.isText() ? value.getTextValue().toString() : null;
    }
}
