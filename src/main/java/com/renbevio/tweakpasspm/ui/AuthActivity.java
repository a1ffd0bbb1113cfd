/*
 * Runs as the authentication activity that an autofill dataset points to. It makes sure the user
 * is logged in, going through Login first if needed, and checks the dataset's site through
 * authenticateIfNeeded when one is attached. It then parses the screen structure the framework
 * supplies and returns either one Dataset for that site or a FillResponse for all sites of the app
 * or domain. The result travels in resultIntent, which finish turns into RESULT_OK, or into
 * RESULT_CANCELED when none was built.
 */
package com.renbevio.tweakpasspm.ui;

import app.core.AuthAction;
import app.core.AutofillResponder;
import app.core.DatasetFactory;
import app.core.ParsedStructure;
import app.core.PasswordManagerHelper;
import app.core.Prefs;
import app.core.RemoteViewsBuilder;
import app.core.SiteUtils;
import app.core.StructureParser;
import app.core.StructureWrapper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.autofill.Dataset;
import android.service.autofill.FillResponse;
import android.text.TextUtils;
import android.util.Log;
import android.view.autofill.AutofillManager;
import android.widget.RemoteViews;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import org.parceler.Parcels;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.O)
public class AuthActivity extends BaseActivity {
	public Handler handler = PasswordManagerHelper.uiController.getMainHandler();
	/**
	 * Shared by all instances and raised before each PendingIntent is made, so every sender gets
	 * its own request code.
	 */
	public static int requestCode;

	public Intent resultIntent;
	public Intent requestIntent;
	public AutofillResponder responseBuilder;
	public SitesHelper selectedSite;
	public ParsedStructure structureResult;
	public DatasetFactory datasetFactory;
	public String packageName;

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return false;
	}

	public static IntentSender createPendingIntent(Context context, String datasetName, SitesHelper sitesHelper) {
		Intent intent = null;
		try {
			intent = new Intent(context, AuthActivity.class);
			intent.putExtra("dataset_name", datasetName);
			intent.putExtra("for_response", false);
			if (sitesHelper != null)
				intent.putExtra("ud", PasswordManagerHelper.uiController.parcelableToBytes(Parcels.wrap(sitesHelper)));
			Log.w("passing site", "passing site "+sitesHelper);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// A distinct request code keeps FLAG_CANCEL_CURRENT from cancelling a sender made earlier
		// for another dataset: the first call uses 1 and the next uses 2. The intent must be
		// mutable because the framework adds the screen structure to it when it launches this
		// activity.
		PendingIntent pi = PendingIntent.getActivity(context, ++requestCode, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		return pi.getIntentSender();
	}

	@Override
	public void finish() {
		// Send the final response back to the Autofill Framework
		if (resultIntent != null) {
			setResult(Activity.RESULT_OK, resultIntent);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		super.finish();
	}


	public final void respondForPackage(String packageName) {
		// For this app's own package it returns with no result and without finishing; fillForSite
		// finishes right after.
		if (packageName.equals(UILApplication.getInstance().getPackageName())) {
			return;
		}
			ArrayList<SitesHelper> sites = new ArrayList<>();
			SiteUtils.addSitesForPackage(sites, packageName, false);
			FillResponse fill = responseBuilder.buildFillResponse(sites);
			if (fill != null) {
				setResponseResult(fill);
			}
		finish();
	}

	public final void fillForSite(SitesHelper site, String packageName) {
		// With no selected site, the whole list for the package or domain is returned; with a
		// selected site, only a single dataset for it.
		if (site == null) {
			respondForPackage(packageName);
		} else {
			RemoteViews views = RemoteViewsBuilder.createRemoteViews(this.packageName, site);
			Dataset dataSet = datasetFactory.createDataset(site,structureResult,views,null);
			setDatasetResult(dataSet);
		}
		finish();
	}

	public void loadSiteAndSubmit() {
		// The work runs 300 ms later on the handler and is skipped if the activity is already
		// finishing by then.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// A sender made by createPendingIntent with a site carries that site in "ud", and
				// it is checked through authenticateIfNeeded first. A failed check finishes with
				// no result, which reports a cancel.
				if (requestIntent != null&&requestIntent.hasExtra("ud")) {
						SitesHelper sitesHelper = Parcels.unwrap(PasswordManagerHelper.uiController.bytesToParcelable(requestIntent.getExtras().getByteArray("ud")));
						selectedSite = sitesHelper;
						Log.e("sitesHelper", "sitesHelper  " + sitesHelper);
						PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
							@Override
							public void onSuccess() {
								fillFromStructure();
								finish();
							}

							@Override
							public void onFailure() {
								finish();

							}
						}, sitesHelper);
					} else {
						fillFromStructure();
					}
				}

		}, 300);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("result code", "res code " + resultCode + "   req code   " + requestCode);



			// Only a log-in that went through fills; backing out of it answers the request as cancelled.
			if (requestCode == 101) {
				// 101 is the request code onCreate uses when it starts Login.
				if (resultCode == RESULT_OK) loadSiteAndSubmit(); else finish();
			}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		try {
			requestIntent = getIntent();
			packageName = getPackageName();
			if (Prefs.isLoggedIn()) {
				loadSiteAndSubmit();
			} else {
				Intent i = new Intent(AuthActivity.this, Login.class);
				i.putExtra("forFill", true);
				startActivityForResult(i, 101);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UILApplication.getInstance().setCurrentActivity(this);
	}

	public final void fillFromStructure() {
		try {
			// The framework puts the screen structure into the launching intent, and it is parsed
			// here with no FillRequest.
			AssistStructure assistStructure = requestIntent.getParcelableExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE);

			StructureWrapper structure =  new StructureWrapper(assistStructure);
			// Created here, so setDatasetResult and setResponseResult may run only after this
			// line. Until then, finish reports a cancel.
			resultIntent = new Intent();
			structureResult = new StructureParser(structure, null).build();
			datasetFactory = new DatasetFactory(structure);

			responseBuilder = new AutofillResponder(this, structureResult, packageName,datasetFactory);
			// A web page's sites are looked up by its domain, as MyAutofillService.onFillRequest does.
			fillForSite(selectedSite, !TextUtils.isEmpty(structureResult.getWebDomain()) ? structureResult.getWebDomain() : assistStructure.getActivityComponent().getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The same extra carries either this single Dataset or, through setResponseResult, a whole
	 * FillResponse.
	 */
	public final void setDatasetResult(Dataset dataset) {
		resultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset);
	}

	public final void setResponseResult(FillResponse response) {
		resultIntent.putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, response);
	}
}
