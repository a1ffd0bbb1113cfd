/*
 * On each focus event the service walks the active window's tree depth first, collects the
 * editable nodes, and finds the first password one. If it finds one, it posts a Bundle describing
 * the form to PMWindow through StandOutWindow. The static instance lets PMWindow call fill back
 * into the running service. fill walks the active window again at call time, so it acts on the
 * form as it is then and not on the nodes seen at the event.
 */
package com.renbevio.tweakpasspm.MyNewFillCode;

import app.core.PasswordManagerHelper;
import app.core.SiteUtils;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * Starts the floating fill window (PMWindow) when a field of another app's login form gets focus, and
 * fills that form's user name and password fields with the site the window's "fill" action hands over.
 * The user name field is the editable field just before the password field. The window offers filling
 * when both take text, else copying; in a web browser it matches sites by the page's address.
 */
public class PMAccessibilityService extends AccessibilityService {
    /**
     * This is set only when an event leads to the window, cleared in onDestroy, and read by fill
     * to reach the running service.
     */
    public static PMAccessibilityService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        // Only focus events count; a missing root or package name also stops the handler.
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_FOCUSED || root == null || root.getPackageName() == null)
            return;
        String pkg = root.getPackageName().toString();
        List<AccessibilityNodeInfo> fields = fields(root);
        int pw = passwordIndex(fields);
        // The app's own windows, blocked packages and forms without a password field never open
        // the window.
        if (pkg.equals(getPackageName()) || SiteUtils.isBlockedPackage(pkg) || pw < 0)
            return;
        instance = this;
        Bundle data = new Bundle();
        data.putString("pkg", pkg);
        // With fields [email, password] the index is 1, and both must accept ACTION_SET_TEXT. With
        // the password field first (index 0), only that field is checked.
        data.putBoolean("isFillable", takesText(fields.get(pw)) && (pw == 0 || takesText(fields.get(pw - 1))));
        if (isBrowser(pkg)) {
            data.putBoolean("isBrowser", true);
            // The address is null when no text in the tree matches WEB_URL.
            data.putString("url", pageAddress(root));
        }
        // The data goes to PMWindow under window id 0.
        StandOutWindow.sendData(this, PMWindow.class, 0, 0, data, null, 0);
    }

    /** Fills the active window's login form with the site; does nothing when the service is not running. */
    public static void fill(SitesHelper site) {
        if (instance == null)
            return;
        // A null root gives an empty list, so passwordIndex returns -1 and nothing is filled.
        List<AccessibilityNodeInfo> fields = fields(instance.getRootInActiveWindow());
        int pw = passwordIndex(fields);
        if (pw < 0)
            return;
        // The password field is set first; the user name goes into the preceding editable field
        // only if such a field exists.
        setText(fields.get(pw), PasswordManagerHelper.uiController.hashValue(site.getPw()));
        if (pw > 0)
            setText(fields.get(pw - 1), site.getUn());
    }

    public static List<AccessibilityNodeInfo> fields(AccessibilityNodeInfo root) {
        List<AccessibilityNodeInfo> fields = new ArrayList<>();
        // Fields come out in depth-first pre-order, so "just before the password field" means
        // earlier in tree order, not necessarily just above it on screen.
        addFields(root, fields);
        return fields;
    }

    public static void addFields(AccessibilityNodeInfo node, List<AccessibilityNodeInfo> fields) {
        if (node == null)
            return;
        if (node.isEditable())
            fields.add(node);
        for (int i = 0; i < node.getChildCount(); i++)
            addFields(node.getChild(i), fields);
    }

    public static int passwordIndex(List<AccessibilityNodeInfo> fields) {
        for (int i = 0; i < fields.size(); i++)
            if (fields.get(i).isPassword())
                return i;
        return -1;
    }

    public static boolean takesText(AccessibilityNodeInfo node) {
        // This tests whether the node lists the set-text action, which is what setText performs.
        return node.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
    }

    /** A web browser is an app that handles http links. */
    public boolean isBrowser(String pkg) {
        // Every app that can open a browsable http link counts as a browser.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://")).addCategory(Intent.CATEGORY_BROWSABLE);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(web, 0))
            if (pkg.equals(info.activityInfo.packageName))
                return true;
        return false;
    }

    /** The web address the window shows: the first text, depth first (the address bar comes before the page), that is one. */
    public static String pageAddress(AccessibilityNodeInfo node) {
        if (node == null)
            return null;
        // matches() requires the whole text to be an address, so a label that only contains an
        // address is passed over.
        if (node.getText() != null && Patterns.WEB_URL.matcher(node.getText()).matches())
            return node.getText().toString();
        for (int i = 0; i < node.getChildCount(); i++) {
            String address = pageAddress(node.getChild(i));
            if (address != null)
                return address;
        }
        return null;
    }

    public static void setText(AccessibilityNodeInfo node, String text) {
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        // The result of performAction is ignored, so a field that refuses the text stays as it was
        // without any error.
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Clearing the instance here makes later fill calls return without doing anything.
        instance = null;
        super.onDestroy();
    }
}
