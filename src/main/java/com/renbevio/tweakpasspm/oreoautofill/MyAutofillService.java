/*
 * Answers the Android autofill framework. onFillRequest turns the screens of a fill request into a
 * parsed structure and a list of stored sites, then returns suggestions through the callback.
 * onSaveRequest parses the screens again and opens the Vault1_Form entry form for the values to
 * save. Both build the same chain, StructureWrapper into StructureParser and DatasetFactory into
 * AutofillResponder, and keep the results in shared fields. onSaveRequest parses with the
 * FillRequest stored by the latest onFillRequest, so it relies on a fill request having come first
 * on this instance.
 */
package com.renbevio.tweakpasspm.oreoautofill;

import app.core.AutofillResponder;
import app.core.DatasetFactory;
import app.core.ParsedStructure;
import app.core.PasswordManagerHelper;
import app.core.SiteUtils;
import app.core.StructureParser;
import app.core.StructureWrapper;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Intent;
import android.os.Build;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.TextUtils;
import android.util.Log;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ui.Vault1_Form;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * AutofillService implementation for the app.
 */
@TargetApi(Build.VERSION_CODES.O)
public class MyAutofillService extends AutofillService {
	public AssistStructure mAssistStructure = null;
	public StructureWrapper mStructureWrapper = null;
	public boolean isServiceBlocked = false;
	/**
	 * Kept so onSaveRequest can pass it to StructureParser. It is replaced on every fill request
	 * that gets past the package checks.
	 */
	public FillRequest mLastFillRequest;
	public AutofillResponder mAutofillHelper;
	public ParsedStructure parsedStructure;

	@Override
	public void onConnected() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onFillRequest(FillRequest request, CancellationSignal cancellationSignal, FillCallback callback) {
		try {
			List<FillContext> fillContexts = request.getFillContexts();
			// The last context is the current screen. Earlier contexts come from previous screens
			// of the same session and are used only through the wrapper below.
			mAssistStructure = fillContexts.get(fillContexts.size() - 1).getStructure();

			String pkgName = mAssistStructure.getActivityComponent().getPackageName();
			SiteUtils.packageKey(pkgName);
			// Requests from this app itself, or with an empty package name, get a null response,
			// which offers no suggestions.
			if (TextUtils.isEmpty(pkgName) || pkgName.equals(getPackageName())) {
				callback.onSuccess(null);
				return;
			}
			// A package that fails the signature check or is on the block list also gets no
			// suggestions.
			if (!PasswordManagerHelper.uiController.verifyPackageSignature(pkgName) || SiteUtils.isBlockedPackage(pkgName)) {
				callback.onSuccess(null);
				return;
			}
			List<AssistStructure> structures = fillContexts.stream().map(FillContext::getStructure).
					collect(Collectors.toList());
			mStructureWrapper = new StructureWrapper(structures);
			mLastFillRequest = request;
			isServiceBlocked = (request.getFlags() & FillRequest.FLAG_MANUAL_REQUEST) != 0;
			Log.w("pkgName", "pkgName  " + pkgName + " structures size " + structures.size());
			DatasetFactory mDatasetFactory = new DatasetFactory(mStructureWrapper);
			parsedStructure = new StructureParser(mStructureWrapper, request).build();
			mAutofillHelper = new AutofillResponder(this, parsedStructure, getPackageName(), mDatasetFactory);
			ArrayList<SitesHelper> sitesHelpers = new ArrayList<>();
			Log.e("sitesHelpers", "sitesHelpers  " + sitesHelpers);
			// The lookup key is the page's web domain when it is non-empty, and the app package
			// otherwise. A browser page is therefore matched by its domain rather than by the
			// browser.
			SiteUtils.addSitesForPackage(sitesHelpers, parsedStructure.getWebDomain() != null && !TextUtils.isEmpty(parsedStructure.getWebDomain()) ? parsedStructure.getWebDomain() : pkgName, false);
			Log.w("pkgName", "pkgName after " + pkgName);
			if (!isServiceBlocked) {
				try {
					FillResponse response = mAutofillHelper.buildFillResponse(sitesHelpers);

					callback.onSuccess(response);
					Log.e("response", "response  " + response);
				} catch (Exception e) {
					e.printStackTrace();
					callback.onFailure(e.toString());
				}
			} else {
				PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.unable_to_autofill));
				callback.onSuccess(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(e.toString());
		}

	}

	@Override
	public void onSaveRequest(SaveRequest request, SaveCallback callback) {
		List<FillContext> fillContexts = request.getFillContexts();
		// The package of the current, last screen names the entry, unless a web domain replaces it
		// below.
		String pkgName = fillContexts.get(fillContexts.size() - 1).getStructure().getActivityComponent().getPackageName();

		final Intent intent = new Intent(this, Vault1_Form.class);

		List<AssistStructure> structures = fillContexts.stream().map(FillContext::getStructure).
				collect(Collectors.toList());
		mStructureWrapper = new StructureWrapper(structures);
		DatasetFactory mDatasetFactory = new DatasetFactory(mStructureWrapper);
		parsedStructure = new StructureParser(mStructureWrapper, mLastFillRequest).build();
		mAutofillHelper = new AutofillResponder(this, parsedStructure, getPackageName(), mDatasetFactory);
		mAutofillHelper.handleResult(parsedStructure, intent);
		// Needed because the form is started from a service context, which has no task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Prefer the web domain over the package name when the page reported one
		if (parsedStructure != null && parsedStructure.getWebDomain() != null && !TextUtils.isEmpty(parsedStructure.getWebDomain())) {
			pkgName = parsedStructure.getWebDomain();
		}
		intent.putExtra("nm", PasswordManagerHelper.uiController.getAppName(pkgName));
		// The form receives the display name of the app or domain as "nm" and its package key as
		// "fu".
		intent.putExtra("fu", SiteUtils.packageKey(pkgName));
		// From Android 9 the form is opened through the callback: a service may not start activities
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			callback.onSuccess(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE).getIntentSender());
			return;
		}
		startActivity(intent);

		callback.onSuccess();
	}
}
