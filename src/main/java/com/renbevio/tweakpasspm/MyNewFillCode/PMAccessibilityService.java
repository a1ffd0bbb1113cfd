package com.renbevio.tweakpasspm.MyNewFillCode;

import app.core.PasswordManagerHelper;
import app.core.SiteUtils;

import android.accessibilityservice.AccessibilityService;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;

import wei.mark.standout.StandOutWindow;

/**
 * Starts the floating fill window (PMWindow) when a field of another app's login form gets focus, and
 * fills that form's user name and password fields with the site the window's "fill" action hands over.
 * The user name field is the editable field just before the password field.
 */
public class PMAccessibilityService extends AccessibilityService {
    public static PMAccessibilityService instance;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_FOCUSED || root == null || root.getPackageName() == null)
            return;
        String pkg = root.getPackageName().toString();
        if (pkg.equals(getPackageName()) || SiteUtils.isBlockedPackage(pkg) || passwordIndex(fields(root)) < 0)
            return;
        instance = this;
        Bundle data = new Bundle();
        data.putString("pkg", pkg);
        data.putBoolean("isFillable", true);
        StandOutWindow.sendData(this, PMWindow.class, 0, 0, data, null, 0);
    }

    /** Fills the active window's login form with the site; does nothing when the service is not running. */
    public static void fill(SitesHelper site) {
        if (instance == null)
            return;
        List<AccessibilityNodeInfo> fields = fields(instance.getRootInActiveWindow());
        int pw = passwordIndex(fields);
        if (pw < 0)
            return;
        setText(fields.get(pw), PasswordManagerHelper.uiController.hashValue(site.getPw()));
        if (pw > 0)
            setText(fields.get(pw - 1), site.getUn());
    }

    public static List<AccessibilityNodeInfo> fields(AccessibilityNodeInfo root) {
        List<AccessibilityNodeInfo> fields = new ArrayList<>();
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

    public static void setText(AccessibilityNodeInfo node, String text) {
        Bundle args = new Bundle();
        args.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
