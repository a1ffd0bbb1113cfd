/*
 * Connects an Overview fragment to its inflated layout. The constructor looks up eight views by
 * id. For each one it stores the cast view in a field of the fragment, keeps its own reference to
 * the same view, and attaches a click listener that calls one fragment method. unbind reverses
 * this once: it nulls the fragment's fields, detaches every listener and drops its own view
 * references.
 */
package com.renbevio.tweakpasspm.fragment;

import app.core.ClickListener;
import app.core.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.renbevio.tweakpasspm.R;

public class Overview_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released, and unbind uses that to detect a second call.
     */
    public Overview target;

    /**
     * These raw view references sit alongside the fragment's typed fields so that unbind can still
     * reach each view to remove its listener after the fragment's fields have been set to null.
     */
    public View favPwdParentView;
    public View generatePwdParentView;
    public View sitesParentView;
    public View secureNoteParentView;
    public View formFillsParentView;
    public View addSiteView;
    public View addSecureNoteView;
    public View addFormFillsView;

    /**
     * target is final so the anonymous listeners can capture it, which means each listener holds
     * the fragment until unbind removes it. Every lookup is made in source, the inflated root.
     */
    public Overview_ViewBinding(final Overview target, View source) {
        this.target = target;

        // view is reused for all eight bindings. Each block assigns it, casts it into the
        // fragment, copies it to this binding's field and only then attaches the listener, so the
        // copy and the listener always refer to the same view.
        View view;
        view = ViewFinder.findRequiredView(source, R.id.fav_pwdParent, "field 'fav_pwdParent' and method 'openPinnedItem'");
        // The class passed to castView is the type stored in the fragment field. The two cards are
        // CardView, the three section parents are RelativeLayout and the three add buttons are
        // LinearLayout.
        target.fav_pwdParent = ViewFinder.castView(view, R.id.fav_pwdParent, "field 'fav_pwdParent'", CardView.class);
        favPwdParentView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls through the captured parameter, not this.target, so clearing
                // this.target alone does not stop clicks; removing the listener in unbind does.
                target.openPinnedItem();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.generate_pwdParent, "field 'generate_pwdParent' and method 'openGeneratePass'");
        target.generate_pwdParent = ViewFinder.castView(view, R.id.generate_pwdParent, "field 'generate_pwdParent'", CardView.class);
        generatePwdParentView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openGeneratePass();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.sitesParent, "field 'sitesParent' and method 'openSite'");
        target.sitesParent = ViewFinder.castView(view, R.id.sitesParent, "field 'sitesParent'", RelativeLayout.class);
        sitesParentView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openSite();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.secureNoteParent, "field 'secureNoteParent' and method 'openSecureNote'");
        target.secureNoteParent = ViewFinder.castView(view, R.id.secureNoteParent, "field 'secureNoteParent'", RelativeLayout.class);
        secureNoteParentView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openSecureNote();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.formFillsParent, "field 'formFillsParent' and method 'openFormFills'");
        target.formFillsParent = ViewFinder.castView(view, R.id.formFillsParent, "field 'formFillsParent'", RelativeLayout.class);
        formFillsParentView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openFormFills();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.addSite, "field 'addSite' and method 'addSite'");
        target.addSite = ViewFinder.castView(view, R.id.addSite, "field 'addSite'", LinearLayout.class);
        addSiteView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.addSite();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.addSecureNote, "field 'addSecureNote' and method 'addSecureNote'");
        target.addSecureNote = ViewFinder.castView(view, R.id.addSecureNote, "field 'addSecureNote'", LinearLayout.class);
        addSecureNoteView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.addSecureNote();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.addFormFills, "field 'addFormFills' and method 'addFormFills'");
        target.addFormFills = ViewFinder.castView(view, R.id.addFormFills, "field 'addFormFills'", LinearLayout.class);
        addFormFillsView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.addFormFills();
            }
        });
    }

    @Override
    public void unbind() {
        Overview target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // calling setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before any other step, so the clean-up below runs at most once per
        // binding.
        this.target = null;

        // The fragment's fields are nulled first. The listener removal below works from this
        // binding's own view references, which is why those references are kept.
        target.fav_pwdParent = null;
        target.generate_pwdParent = null;
        target.sitesParent = null;
        target.secureNoteParent = null;
        target.formFillsParent = null;
        target.addSite = null;
        target.addSecureNote = null;
        target.addFormFills = null;

        // Removing each listener releases the fragment reference its anonymous class captured. The
        // view field is then nulled so this binding no longer holds the layout.
        favPwdParentView.setOnClickListener(null);
        favPwdParentView = null;
        generatePwdParentView.setOnClickListener(null);
        generatePwdParentView = null;
        sitesParentView.setOnClickListener(null);
        sitesParentView = null;
        secureNoteParentView.setOnClickListener(null);
        secureNoteParentView = null;
        formFillsParentView.setOnClickListener(null);
        formFillsParentView = null;
        addSiteView.setOnClickListener(null);
        addSiteView = null;
        addSecureNoteView.setOnClickListener(null);
        addSecureNoteView = null;
        addFormFillsView.setOnClickListener(null);
        addFormFillsView = null;
    }
}
