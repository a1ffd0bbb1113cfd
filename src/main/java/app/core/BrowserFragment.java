/*
 * A multi-tab in-app web browser that also drives password autofill and file downloads. Tabs live
 * in the ordered tabs map under string keys. switchTab makes a tab's WebView the only child of
 * browserHost, and findTabForWebView recovers the displayed tab from that child, so most page
 * callbacks act on whichever tab is shown. Page loads flow through BrowserWebViewClient and
 * BrowserChromeClient, which update the toolbar title, progress bar and history. When a page
 * finishes, they look up a stored site and inject its login script after authentication. Tabs and
 * history are written to files in onPause and read back by restoreTabs from onCreateView, before
 * any direct URL tab is opened.
 */
package app.core;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ckenergy.stackcard.stackcardlayoutmanager.StackCardLayoutManager;
import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener, DownloadListener {

    /**
     * Request code passed to requestPermissions for storage access; onRequestPermissionsResult
     * resumes the pending download only when the result carries this same code.
     */
    public final int storagePermissionRequest = 101;
    public Handler handler;
    public View rootView;
    public View searchToolbar;
    public RelativeLayout searchLayout;
    public Dialog tabPickerDialog;
    public ImageView clearButton;
    public AutoCompleteTextView urlInput;
    public TabHistoryAdapter historyAdapter;
    public ProgressBar progressBar;
    /**
     * Visited URLs, newest first. The same list object is handed to TabHistoryAdapter as its full
     * item list, so URLs added by addToHistory are seen by the next filter pass.
     */
    public List<String> historyUrls;
    public FrameLayout historyLayout;
    public ListView historyList;
    /**
     * The one dialog the fragment tracks at a time: geolocation, autofill chooser, download result
     * or save-site prompt. dismissAlert closes it, and PageEventListener.report does nothing while
     * it is showing.
     */
    public AlertDialog activeDialog;
    public TextView tabCountView;
    public TextView titleView;

    public ViewGroup browserHost;
    public BrowserFragment browserFragment;
    /**
     * Id returned by DownloadManager.enqueue for the latest download; downloadReceiver queries
     * only this id.
     */
    public long downloadId;
    /**
     * Download work held across the storage permission request, so onRequestPermissionsResult can
     * run or refuse it once the user answers.
     */
    public AuthCallback downloadCallback;
    /**
     * Key of the tab currently shown, set by updateTabTitle. An empty value makes switchTab attach
     * the requested tab even when the key would otherwise look unchanged.
     */
    public String currentTabKey;
    /**
     * Last numeric tab key handed out by nextTabKey; it acts as a floor, so numbers keep rising
     * after lower-numbered tabs close.
     */
    public int tabCounter;
    public StubHelper pageListener;
    public MenuItem desktopSiteItem;
    public MenuItem pageCountItem;
    /**
     * Set by the first Back press that cannot navigate back; a second press within two seconds
     * leaves the browser.
     */
    public boolean exitWarned;
    public MenuItem menuGroupItem;
    public HomeActivity homeActivity;
    /**
     * Position of the current tab in the tab picker list, which runs newest tab first.
     */
    public int tabIndex;
    public SitesHelper sitesHelper;
    /**
     * Last path segment of the latest download's URL, used as the file name in the completion
     * dialog and to decide whether the file is an APK.
     */
    public String downloadFileName;
    /**
     * Account id of the site passed in the fragment arguments. applySitesHelperInstance skips the
     * auth prompt only for this account, and restoreTabs switches to no tab while it is set.
     */
    public String accountId;

    /**
     * Client created once per WebView: it sends special URL schemes outside the browser and
     * triggers autofill once per page load.
     */
    public class BrowserWebViewClient extends WebViewClient {

        /**
         * Set in onPageStarted and cleared in onPageFinished, so the autofill work runs once per
         * started load even if onPageFinished fires again.
         */
        public boolean pageStarted = false;

        @Override
        public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
            // The WebView's pending form request is answered by the user's choice: yes sends the
            // resend message, no sends dontResend.
            PasswordManagerHelper.uiController.showConfirmDialog(-1, false, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    resend.sendToTarget();
                }
            }, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dontResend.sendToTarget();
                }
            }, null, null, getString(R.string.submit_form_data_confirmation), getResources().getString(R.string.yes), getResources().getString(R.string.no));
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageStarted) {
                pageStarted = false;
                // Looks up a stored site for the finished URL. A site whose daf value is 1 is not
                // auto-filled here.
                SitesHelper instance = PasswordManagerHelper.uiController.findSiteByDomain(url);
                if (instance != null && instance.getDaf() != 1) {
                    applySitesHelperInstance(instance);
                }
                // Cleared so that later applySitesHelperInstance calls go through runWithAuth
                // instead of reusing the launch-time account match.
                sitesLoaded = false;
                // The autofill script is injected on every finished load; the flag tells it
                // whether no stored site matched.
                AutofillScripts.getInstance().injectAutofillScript(view, instance == null);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStarted = true;
            // Updating the title here also closes the history list and search bar when a new page
            // starts.
            setUrlAndTitleForTab(url);

        }

        /**
         * The load waits on the user: the continue listener calls proceed and the cancel listener
         * calls cancel.
         */
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            Log.e("onReceivedSslError", "onReceivedSslError   " + error.getUrl() + "   certificate  " + error.getCertificate());
            DialogInterface.OnClickListener afterDontSave = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            };
            DialogInterface.OnClickListener cancelCallback = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            };
            PasswordManagerHelper.uiController.showConfirmDialog(R.mipmap.ic_launcher, false, null, cancelCallback, afterDontSave,
                    getString(R.string.ssl_error_title),
                    "Lockbox is unable to verify the identity " + error.getUrl() +  " which could put your confidential information at risk. Do you want to continue anyway?",
                    null, getString(R.string.cancel), getString(R.string.continue_));
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer, and Play Store app-detail links open in an outside app;
            // returning true stops the WebView loading them. Every other URL gets the default
            // handling. Example: "tel:123" starts ACTION_DIAL with that URI.
            if (url.toLowerCase().startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (!url.toLowerCase().contains("://play.google.com/store/apps/details?id=")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        }
    }

    public class BrowserChromeClient extends WebChromeClient {

        /**
         * A page asking for a new window gets a fresh tab, which createTab also makes current, and
         * that tab's WebView is handed back through the WebViewTransport. Returning false tells
         * the WebView that no window was made.
         */
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            BrowserTab tab = createTab(null);
            if (tab == null || tab.getWebView() == null) {
                return false;
            }
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(tab.getWebView());
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Shows a custom allow/block dialog. The checkbox value is passed as the retain flag, so
         * the WebView can remember the choice for this origin. The dialog is stored in
         * activeDialog so that dismissAlert can close it.
         */
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View mView = getLayoutInflater().inflate(R.layout.browser_location_notification, null);
            final CheckBox checkBox = mView.findViewById(R.id.remeber_selection);
            ((TextView) mView.findViewById(R.id.txt_title)).setText(Html.fromHtml(origin + " " + getString(R.string.location_access_permission)));
            mView.findViewById(R.id.allow).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callback.invoke(origin, true, checkBox.isChecked());
                    dismissAlert();
                }
            });
            mView.findViewById(R.id.block).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    callback.invoke(origin, false, checkBox.isChecked());
                    dismissAlert();
                }
            });
            builder.setView(mView);
            activeDialog = builder.create();
            activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activeDialog.show();
        }

        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The dialog is not cancelable, so the alert only completes through OK, which confirms
            // the JsResult. Returning true tells the WebView the alert was handled here.
            new AlertDialog.Builder(getActivity())
                    .setTitle("JavaScript Alert !")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            BrowserTab tab = findTabForWebView();
            if (tab != null) {
                // A progress of 100 is stored as 0, so a tab's stored progress is non-zero only
                // while it loads; updateTabTitle relies on this on tab switch. Example: 45 keeps
                // the bar visible at 45, while 100 stores 0 and hides the bar.
                tab.setProgress(newProgress < 100 ? newProgress : 0);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(tab.getProgress());
            }
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each received title refreshes the toolbar and records the page URL in history;
            // addToHistory ignores URLs already present.
            setUrlAndTitleForTab(view.getUrl());
            addToHistory(view.getUrl());
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only one chooser can be pending, so an earlier callback is completed with null
            // before the new one is kept.
            if (BrowserFragment.this.filePathCallback != null) {
                BrowserFragment.this.filePathCallback.onReceiveValue(null);
            }

            BrowserFragment.this.filePathCallback = filePathCallback;

            // Only images are offered. The result comes back in onActivityResult under request
            // code 1000.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            try {
                BrowserFragment.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
            } catch (ActivityNotFoundException e) {
                BrowserFragment.this.filePathCallback = null;
                return false;
            }

            return true;
        }
    }


    /**
     * Adapter behind the URL suggestion list: filteredItems is what the list shows, and allItems
     * is the full history it filters.
     */
    public class TabHistoryAdapter extends BaseAdapter implements Filterable {
        public Context context;
        public List<String> allItems = null;
        public List<String> filteredItems = null;
        public SuggestionFilter filter = new SuggestionFilter();
        public LayoutInflater inflater;
        public HistoryClickListener itemListener;

        public TabHistoryAdapter(Context context, List<String> items, HistoryClickListener listen) {
            this.context = context;
            allItems = items;
            // Both fields start as the given list itself, so before any filtering the adapter
            // shows the live history list.
            filteredItems = items;
            this.itemListener = listen;
            inflater = LayoutInflater.from(context);
        }

        public Filter getFilter() {
            return filter;
        }

        public int getCount() {
            return filteredItems.size();
        }

        public String getItem(int position) {
            return filteredItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through a HistoryViewHolder kept in the view tag. The row's position goes
         * into the parent layout's tag, so the click handler reads the position the row holds when
         * tapped. The last row hides its divider. On an exception the trace is printed and the row
         * is still returned.
         */
        public View getView(int position, View view, ViewGroup parent) {
            View cellView = view;
            try {
                HistoryViewHolder viewHolder;
                if (cellView == null) {
                    viewHolder = new HistoryViewHolder();
                    cellView = inflater.inflate(R.layout.search_history_item, null);
                    viewHolder.parentLayout = cellView.findViewById(R.id.parent);
                    viewHolder.titleText = cellView.findViewById(R.id.nm);
                    viewHolder.divider = cellView.findViewById(R.id.view);
                    cellView.setTag(viewHolder);
                } else {
                    viewHolder = (HistoryViewHolder) cellView.getTag();
                }
                viewHolder.titleText.setGravity(Gravity.CENTER_VERTICAL);
                viewHolder.parentLayout.setTag(position);
                if (position == filteredItems.size() - 1) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
                viewHolder.titleText.setText(filteredItems.get(position));
                viewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        itemListener.onHistoryClick(filteredItems.get((int) v.getTag()));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cellView;
        }

        public class SuggestionFilter extends Filter {


            public FilterResults performFiltering(CharSequence contraint) {
                String prefixString = contraint.toString().toLowerCase();
                List<String> values = allItems;
                int count = values.size();

                final List<String> newValues = new ArrayList<String>(count);

                for (int i = 0; i < count; i++) {
                    final String value = values.get(i);
                    if (value.toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = newValues;
                filterResults.count = newValues.size();

                return filterResults;
            }

            public void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps in the filter's new list and redraws; allItems still holds the full
                // history.
                filteredItems = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        }

        public class HistoryViewHolder {
            public View divider;
            public RelativeLayout parentLayout;
            public CustomFontTextView titleText;
        }
    }

    /**
     * Builds the tab switcher dialog, creating it once and reusing it until it is dismissed. Its
     * toolbar offers a new-tab button, a counter that closes the picker, and a clear-all item.
     * tabItems is refilled from tabs in reverse insertion order, so the newest tab comes first.
     * Each row's image is a snapshot drawn from that tab's WebView at the view's current size.
     */
    public void showTabPicker() {
        try {
            // The search bar and history overlays are hidden first so they do not stay open behind
            // the picker.
            hideSearchBar();
            if (historyLayout.getVisibility() == View.VISIBLE) {
                historyLayout.setVisibility(View.GONE);
            }
            if (tabPickerDialog == null) {
                tabPickerDialog = new Dialog(getActivity(),
                        PasswordManagerHelper.uiController.isSyncEnabled() ? R.style.TabDialogMeterialTheme : R.style.TabDialogTheme);
                tabPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                tabPickerDialog.setContentView(R.layout.tab_picker);
                tabPickerDialog.setCanceledOnTouchOutside(true);
            }
            RecyclerView recyclerView = tabPickerDialog.findViewById(R.id.recyclerView);
            Toolbar shadyActionBar = tabPickerDialog.findViewById(R.id.actionBar);
            shadyActionBar.inflateMenu(R.menu.tab_switcher);
            shadyActionBar.setNavigationIcon(getResources().getDrawable(R.drawable.add_new_tab));
            shadyActionBar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openNewTab();
                }
            });
            Menu menu = shadyActionBar.getMenu();
            TextView countView = null;
            View actionItem = menu.findItem(R.id.page_count).getActionView();
            if (actionItem != null) {
                actionItem.findViewById(R.id.tab_icon).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismissTabPicker();
                    }
                });
                countView = actionItem.findViewById(R.id.tab_count);
                countView.setText(Integer.toString(tabs.size()));
            }
            final TextView titleView = countView;
            shadyActionBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() != R.id.clear_tabs_menu_item) {
                        return false;
                    }
                    // Clear-all resets tabIndex to 0, and resetTabs drops every tab and opens the
                    // home tab.
                    tabIndex = 0;
                    resetTabs();
                    return true;
                }
            });
            StackCardLayoutManager sclm = new StackCardLayoutManager(StackCardLayoutManager.VERTICAL, false,
                    new com.ckenergy.stackcard.stackcardlayoutmanager.StackCardPostLayout());
            sclm.setStackOrder(-1);
            sclm.setNumberOrder(-1);
            recyclerView.setLayoutManager(sclm);
            // Rows are rebuilt from scratch each time the picker opens.
            tabItems.clear();
            final RecyclerView.Adapter adapter = new TabListAdapter(titleView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new TabListHelper());
            List<String> keys = new ArrayList<String>(tabs.keySet());
            int totalCount = keys.size();
            // Walks the keys from last inserted to first. Example: keys [a, b, c] with b current
            // give rows c, b, a and tabIndex = 3 - (1 + 1) = 1, which is b's row.
            for (int i = totalCount - 1; i >= 0; i--) {
                String key = keys.get(i);
                BrowserTab tab = tabs.get(key);
                WebView wV = tab.getWebView();
                TabItem item = new TabItem();
                if (wV != null) {
                    try {
                        int w = wV.getWidth();
                        int h = wV.getHeight();
                        // A WebView that has not been laid out has zero size; then no snapshot is
                        // taken and the row falls back to a white background.
                        if (w > 0 && h > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(bitmap);
                            wV.draw(c);
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h);
                            tab.setFavicon(new BitmapDrawable(getResources(), bitmap));
                            item.iconDrawable = tab.getFavicon();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.tabKey = key;
                    // Row title: the tab's URL; else the new-tab string for numeric or empty keys;
                    // else the key itself.
                    item.title = tab.getUrl() != null && !TextUtils.isEmpty(tab.getUrl()) ? tab.getUrl() : isNumeric(key) ? getResources().getString(R.string.new_tab_title) : key;
                    if (currentTabKey.equals(key)) {
                        tabIndex = totalCount - (i + 1);
                    }
                    tabItems.add(item);
                }
            }
            // Dismiss and cancel both drop the dialog reference and the rows, so the next
            // showTabPicker builds a new dialog.
            tabPickerDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    tabPickerDialog = null;
                    tabItems.clear();
                }
            });
            tabPickerDialog.setOnCancelListener(new Dialog.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    tabPickerDialog = null;
                    tabItems.clear();
                }
            });
            adapter.notifyDataSetChanged();
            // The picker opens scrolled to the current tab's row.
            recyclerView.scrollToPosition(tabIndex);
            tabPickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNumeric(String search) {
        if (search != null && !TextUtils.isEmpty(search)) {
            try {
                Double.parseDouble(search);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Refuses a new tab, with a toast, once the picker lists 12 rows. tabItems is filled only
     * while the picker is built and is cleared when it closes.
     */
    public boolean isTabLimitReached() {
        boolean maxPassed = tabItems.size() >= 12;
        if (maxPassed) {
            PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.can_add_ten_tabs));
        }
        return maxPassed;
    }

    /**
     * One picker row: the tab key it switches to, its title and its snapshot image.
     */
    public class TabItem {
        public String tabKey;
        public String title;
        public Drawable iconDrawable;
    }

    /**
     * Adapter for the picker rows in tabItems. It holds the picker's counter view so that closing
     * a tab can update it.
     */
    public class TabListAdapter extends RecyclerView.Adapter<TabListAdapter.TabViewHolder> {
        public TextView titleTextView;

        public TabListAdapter(TextView titleTextView) {
            this.titleTextView = titleTextView;
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.browser_tab_item, parent, false);
            return new TabViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TabViewHolder holder, final int position) {
            holder.urlText.setText(tabItems.get(position).title);
            if (tabItems.get(position).iconDrawable != null) {
                holder.icon.setImageDrawable(tabItems.get(position).iconDrawable);
            } else {
                // With no snapshot, the image gets a white background instead.
                holder.icon.setBackgroundColor(getResources().getColor(R.color.white));
            }
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tabIndex--;
                        closeTab(position);
                        if (titleTextView != null) {
                            titleTextView.setText(Integer.toString(tabs.size()));
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.headerLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tabIndex = position;
                    dismissTabPicker();
                    switchTab(tabItems.get(position).tabKey);
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.headerLayout.performClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabItems.size();
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout headerLayout;
            public ImageView closeButton;
            public ImageView icon;
            public TextView urlText;

            public TabViewHolder(View itemView) {
                super(itemView);
                headerLayout = itemView.findViewById(R.id.rl_header);
                urlText = itemView.findViewById(R.id.url_text);
                icon = itemView.findViewById(R.id.img);
                closeButton = itemView.findViewById(R.id.close);
            }
        }
    }

    /**
     * Watches the URL field: shows the clear button when the text has non-blank content, and
     * filters the history suggestions by the typed text.
     */
    public class SearchTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            clearButton.setVisibility(charSequence.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            historyAdapter.getFilter().filter(charSequence.toString());
        }

        public void afterTextChanged(Editable editable) {
        }
    }

    // Numeric tab keys: the next key follows the largest one in use.
    public String nextTabKey() {
        Matcher digitMatcher = Pattern.compile("[0-9]").matcher("");
        int largestTabKey = tabCounter;
        if (tabs.size() > 0) {
            for (String key : tabs.keySet()) {
                if (key.length() <= 2) {
                    digitMatcher.reset(key);
                    if (digitMatcher.find()) {
                        int openTabNumber = Integer.parseInt(key);
                        if (openTabNumber > largestTabKey) {
                            largestTabKey = openTabNumber;
                        }
                    }
                }
            }
        }
        tabCounter = largestTabKey + 1;
        return "" + tabCounter;
    }

    /**
     * Injects the site's login script into the shown page, unless the activity is paused. It runs
     * at once only when the fragment was launched with site data (sitesLoaded) for the same
     * account. Any other site waits for runWithAuth to succeed, and failure does nothing.
     */
    public final void applySitesHelperInstance(SitesHelper site) {
        if (homeActivity.isPaused()) {
            return;
        }
        if (sitesLoaded && accountId != null && site.getAccountInfo().getId().equals(accountId)) {
            evaluateJavascript(AutofillScripts.getInstance().buildLoginScript(site));
        } else {
            PasswordManagerHelper.uiController.runWithAuth(new AuthAction() {
                        public void onSuccess() {
                            evaluateJavascript(AutofillScripts.getInstance().buildLoginScript(site));
                        }

                        public void onFailure() {
                        }
                    }, site);
        }
    }

    /**
     * Stores the URL as both the URL and the title of the displayed tab and shows it in the
     * toolbar, after closing the history list and search bar. A null URL only does the closing.
     */
    public final void setUrlAndTitleForTab(String url) {
        historyLayout.setVisibility(View.GONE);
        hideSearchBar();
        if (url != null) {
            BrowserTab webTab = findTabForWebView();
            if (webTab != null) {
                webTab.setUrl(url);
                webTab.setTitle(url);
                titleView.setText(Html.fromHtml(webTab.getTitle()));
            }
        }
    }

    /**
     * Fills a chosen site's credentials into the shown page after authentication. A site with
     * neither username nor password gets a toast, and an empty built script returns quietly. The
     * load is posted with runOnUiThread because WebView calls must run on the UI thread.
     */
    public final void loadCredentials(final SitesHelper of) {
        try {
            if (of != null && !homeActivity.isPaused()) {
                if ((of.getUn() != null && !TextUtils.isEmpty(of.getUn())) || of.getPw() != null && !TextUtils.isEmpty(of.getPw())) {
                    final String script = AutofillScripts.getInstance().buildLoginScript(of);
                    if (TextUtils.isEmpty(script)) {
                        return;
                    }
                    PasswordManagerHelper.uiController.runWithAuth(new AuthAction() {
                        public void onSuccess() {
                            AutofillScripts.getInstance().runOnUiThread(new Runnable() {
                                public void run() {
                                    BrowserTab tab = findTabForWebView();
                                    WebView view = tab.getWebView();
                                    if (view != null) {
                                        view.loadUrl("javascript:" + script);
                                    }
                                }
                            });
                        }

                        public void onFailure() {
                        }
                    }, of);
                    return;
                }
                PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.no_provided_un_pass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping a suggestion puts it in the title and URL field, then loads it through submitSearch.
     */
    private class SuggestionsListener implements HistoryClickListener {
        private SuggestionsListener() {
        }

        public void onHistoryClick(String url) {
            try {
                titleView.setText(url);
                urlInput.setText(url);
                submitSearch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps at least one tab: when none are left, it closes the picker and opens the home page in
     * a new tab keyed by its URL.
     */
    public void ensureHomeTab() {
        if (tabs.size() == 0) {
            dismissTabPicker();
            createTab(HOME_PAGE);
            // With the key cleared, loadUrlInCurrentTab finds no tab and goes through createTab
            // again. switchTab's empty-key check then lets it attach the home tab's new WebView
            // even though the key matches.
            currentTabKey = "";
            loadUrlInCurrentTab(HOME_PAGE);
        }
    }

    /**
     * Loads into the current tab, creating a tab keyed by the URL when none is current. Nothing
     * loads if the tab has no WebView.
     */
    public final void loadUrlInCurrentTab(String url) {
        BrowserTab tab = getTab(currentTabKey);
        if (tab == null) {
            tab = createTab(url);
        }
        if (tab != null && tab.getWebView() != null) {
            loadUrl2(url, tab);
        }
    }

    public void loadUrl2(String url, BrowserTab tab) {
        if (!url.toLowerCase().startsWith("file:")) {
            tab.getWebView().loadUrl(URLUtil.guessUrl(url));
        }
    }


    /**
     * Drops all tabs and picker rows, then ensureHomeTab opens a fresh home tab.
     */
    public void resetTabs() {
        tabs.clear();
        tabItems.clear();
        ensureHomeTab();
    }

    /**
     * Closes the tab behind the given picker row, then switches to the row before it, or to the
     * new first row. Example: closing row 2 of 4 switches to row 1, and closing row 0 switches to
     * the new row 0. Closing the last tab opens the home tab and returns before the counter
     * update, which createTab covers.
     */
    public void closeTab(int tabIndex) {
        try {
            String tabTitle = tabItems.get(tabIndex).tabKey;
            if (tabs.size() > 0 && tabs.containsKey(tabTitle)) {
                tabs.remove(tabTitle);
            }
            tabItems.remove(tabIndex);
            if (tabItems.size() == 0 && tabs.size() == 0) {
                this.tabIndex = 0;
                dismissTabPicker();
                ensureHomeTab();
                return;
            } else {
                int newTab = 0;
                if (tabIndex != 0) {
                    newTab = tabIndex - 1;
                }
                this.tabIndex = newTab;
                switchTab(tabItems.get(newTab).tabKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabCountView.setText(Integer.toString(tabs.size()));
    }

    /**
     * The reference is cleared after dismissing, so the next showTabPicker builds a new dialog.
     */
    public void dismissTabPicker() {
        if (tabPickerDialog != null && tabPickerDialog.isShowing()) {
            try {
                tabPickerDialog.dismiss();
                tabPickerDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes tabKey the current tab and shows its URL, or its title when the URL is empty. The
     * progress bar is shown only for a stored progress above 0, which onProgressChanged keeps only
     * while a page loads.
     */
    public void updateTabTitle(String tabKey) {
        try {
            currentTabKey = tabKey;
            BrowserTab tab = getTab(currentTabKey);
            if (tab != null) {
                titleView.setText(Html.fromHtml(tab.getUrl() != null && !TextUtils.isEmpty(tab.getUrl()) ? tab.getUrl() : tab.getTitle()));
                progressBar.setVisibility(tab.getProgress() > 0 ? View.VISIBLE : View.GONE);
                progressBar.setProgress(tab.getProgress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with empty history, no current tab and counter 0. The page listener is built here so
     * that onCreateView can register it.
     */
    public BrowserFragment() {
        historyUrls = new ArrayList<>();
        currentTabKey = "";
        tabCounter = 0;
        pageListener = new PageEventListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Order matters: the listener and handler are set up, then the search toolbar becomes
            // the action bar's custom view before its children are wired. Site data under argument
            // "dt" is unmarshalled and unwrapped; when present it sets sitesLoaded, accountId and
            // a direct URL. accountId must be set before restoreTabs, which reads it. Errors are
            // printed and rootView is still returned.
            homeActivity = (HomeActivity) getActivity();
            PasswordManagerHelper.uiController.registerListener(pageListener);
            handler = PasswordManagerHelper.uiController.newMainHandler();
            browserFragment = this;
            setHasOptionsMenu(true);
            rootView = inflater.inflate(R.layout.browser, container, false);
            searchToolbar = getActivity().getLayoutInflater().inflate(R.layout.web_search_toolbar_layout, container, false);
            ((HomeActivity) getActivity()).getSupportActionBar().setCustomView(searchToolbar);
            ((HomeActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
            historyList = rootView.findViewById(R.id.list);
            historyLayout = rootView.findViewById(R.id.history_layout);
            searchLayout = searchToolbar.findViewById(R.id.search_layout);
            clearButton = searchToolbar.findViewById(R.id.close);
            urlInput = searchToolbar.findViewById(R.id.autocomplete_textview);
            progressBar = rootView.findViewById(R.id.ProgressBar);
            browserHost = rootView.findViewById(R.id.browser_host);
            titleView = searchToolbar.findViewById(R.id.web_title);
            clearButton.setOnClickListener(this);
            titleView.setOnClickListener(this);
            urlInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // The suggestion list is visible only while the URL field has focus.
                    historyLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });
            urlInput.addTextChangedListener(new SearchTextWatcher());
            urlInput.setOnKeyListener(this);
            historyAdapter = new TabHistoryAdapter(getActivity(), historyUrls, new SuggestionsListener());
            historyList.setAdapter(historyAdapter);
            SitesHelper helper = (SitesHelper) (getArguments() != null && getArguments().containsKey("dt")
                    ? org.parceler.Parcels.unwrap(PasswordManagerHelper.uiController.unmarshall(getArguments().getByteArray("dt"))) : null);
            sitesHelper = helper;
            String directUrl = null;
            if (helper != null) {
                sitesLoaded = true;
                directUrl = helper.getFu();
                this.accountId = sitesHelper.getAccountInfo().getId();
            }
            restoreTabs();
            // A direct URL opens in its own tab after the saved tabs are restored; otherwise an
            // empty tab set gets the home tab.
            if (directUrl != null && !TextUtils.isEmpty(directUrl)) {
                createTab(directUrl);
                loadUrlInCurrentTab(directUrl);
            } else if (tabs.size() == 0) {
                ensureHomeTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Creates one WebView per tab with JavaScript and DOM storage on, a JavaScript bridge named
     * JavaScriptInterface, zoom controls and overview-width layout. Multiple windows are enabled,
     * which sends popups to onCreateWindow, and the default user agent is used. Each WebView gets
     * its own clients, so the pageStarted flag is per tab.
     */
    public final WebView createWebView() {
        WebView webView = new WebView(getActivity());
        webView.setDownloadListener(this);
        webView.setOnKeyListener(this);
        webView.addJavascriptInterface(new JavaScriptBridge(), "JavaScriptInterface");
        PasswordManagerHelper.uiController.hideKeyboard(webView);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUserAgentString(null);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        return webView;
    }

    /**
     * Lists the stored sites matching this domain; picking one by click or selection closes the
     * dialog and fills its credentials. Nothing happens while another tracked dialog is showing.
     */
    public final void showAutofillDialog(final List<SitesHelper> of) {
        if (activeDialog == null || !activeDialog.isShowing()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            alertBuilder.setCancelable(true);
            View customHeader = inflater.inflate(R.layout.autofill_listview, null);
            ListView listView = customHeader.findViewById(R.id.listView);
            customHeader.findViewById(R.id.add_site).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });
            customHeader.findViewById(R.id.close_window).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeDialog.dismiss();
                }
            });
            alertBuilder.setView(customHeader);
            AutofillAdapter adapter = new AutofillAdapter(getActivity(), of, new FormItemListener() {
                @Override
                public void onItemClick(int position, int viewId) {
                    activeDialog.dismiss();
                    loadCredentials(of.get(position));
                }

                @Override
                public void onItemSelected(int position, int viewId) {
                    activeDialog.dismiss();
                    loadCredentials(of.get(position));
                }
            });
            listView.setAdapter(adapter);
            activeDialog = alertBuilder.create();
            activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activeDialog.show();
        }
    }

    /**
     * Enters or leaves URL editing. Entering fills the field with the current tab's URL, stops its
     * load, selects and focuses the text, shows the keyboard and hides the menu group. Leaving
     * restores the menu group and hides the keyboard while the fragment is still attached. The
     * clear button shows only when entering with a non-empty URL.
     */
    public final void setSearchMode(boolean enabled) {
        try {
            String url = "";
            BrowserTab tab = getTab(currentTabKey);
            if (tab != null && tab.getWebView() != null) {
                url = tab.getUrl();
                urlInput.setText(url);
                if (enabled) {
                    tab.getWebView().stopLoading();
                }
            }
            searchLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
            clearButton.setVisibility((enabled && !TextUtils.isEmpty(url)) ? View.VISIBLE : View.GONE);
            if (enabled) {
                urlInput.selectAll();
                urlInput.requestFocus();
                PasswordManagerHelper.uiController.showKeyboard(urlInput);
                if (menuGroupItem != null) {
                    menuGroupItem.setVisible(false);
                }
            } else {
                if (menuGroupItem != null) {
                    menuGroupItem.setVisible(true);
                }
            }
            if (!enabled && getActivity() != null && isAdded()) {
                PasswordManagerHelper.uiController.hideKeyboard(getActivity().getCurrentFocus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the script in the displayed tab through a javascript: URL; nothing runs when no tab is
     * shown.
     */
    public final void evaluateJavascript(final String javaScript) {
        BrowserTab tab = findTabForWebView();
        if (tab != null) {
            WebView view = findTabForWebView().getWebView();
            if (view != null) {
                view.loadUrl("javascript:" + javaScript);
            }
        }
    }

    /**
     * Finds the tab whose WebView is a child of browserHost, comparing by identity. switchTab
     * keeps a single child there, so the result is the displayed tab, or null when nothing is
     * attached.
     */
    public final BrowserTab findTabForWebView() {
        for (int i = 0; i < browserHost.getChildCount(); i++) {
            WebView wV = (WebView) browserHost.getChildAt(i);
            Iterator<String> it = tabs.keySet().iterator();
            while (wV != null && it.hasNext()) {
                String key = it.next();
                BrowserTab tab = tabs.get(key);
                if (tab.getWebView() != null && wV == tab.getWebView()) {
                    return tab;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                filePathCallback = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the title enters search mode; the clear button empties the field and hides
        // itself.
        int id = v.getId();
        if (id == R.id.web_title) {
            setSearchMode(true);
        } else if (id == R.id.close) {
            urlInput.setText("");
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.request_desktop_site) {
            BrowserTab tab = getTab(currentTabKey);
            if (tab != null) {
                toggleDesktopSite(tab);
            }
            return true;
        } else if (item.getItemId() != R.id.newtab) {
            return super.onOptionsItemSelected(item);
        } else {
            openNewTab();
            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            menu.clear();
            inflater.inflate(R.menu.browser, menu);
            menuGroupItem = menu.findItem(R.id.menu_group);
            pageCountItem = menu.findItem(R.id.page_count);
            desktopSiteItem = menu.findItem(R.id.request_desktop_site);
            BrowserTab tab = getTab(currentTabKey);
            if (tab != null) {
                desktopSiteItem.setTitle(tab.isDesktopMode() ? R.string.desktop_site : R.string.mobile_site);
            }
            View actionItem = pageCountItem.getActionView();
            if (actionItem != null) {
                actionItem.findViewById(R.id.tab_icon).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        showTabPicker();
                    }
                });
                tabCountView = actionItem.findViewById(R.id.tab_count);
                tabCountView.setText(Integer.toString(tabs.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the tab's desktop flag, retitles the menu item and switches the user agent. It then
     * reloads so the page is fetched with the new agent.
     */
    public final void toggleDesktopSite(BrowserTab tab) {
        if (tab != null) {
            WebView web = tab.getWebView();
            if (web != null) {
                tab.setDesktopMode(!tab.isDesktopMode());
                if (desktopSiteItem != null) {
                    desktopSiteItem.setTitle(tab.isDesktopMode() ? R.string.desktop_site : R.string.mobile_site);
                }
                // A null user agent restores the WebView default
                web.getSettings().setUserAgentString(!tab.isDesktopMode() ? null : "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.100 Safari/537.36");
                reloadCurrentTab();
            }
        }
    }

    public final void reloadCurrentTab() {
        BrowserTab tab = getTab(currentTabKey);
        if (tab != null && tab.getWebView() != null) {
            tab.getWebView().reload();
        }
    }

    /**
     * Runs before another tab is attached: it pauses the outgoing WebView, closes the tracked
     * dialog and clears find-in-page highlights.
     */
    public final void pauseCurrentTab() {
        BrowserTab tab = getTab(currentTabKey);
        if (tab != null && tab.getWebView() != null) {
            tab.getWebView().onPause();
        }
        dismissAlert();
        clearPageMatches();
    }

    public final void clearPageMatches() {
        BrowserTab tab = getTab(currentTabKey);
        if (tab != null && tab.getWebView() != null) {
            tab.getWebView().clearMatches();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            Prefs.saveCurrentTab(currentTabKey);
            PasswordManagerHelper.uiController.saveObjectToFile(getActivity(), "tabs", tabs);
            PasswordManagerHelper.uiController.saveObjectToFile(getActivity(), "history", historyUrls);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && v == urlInput) {
                submitSearch();
                return true;
            } else if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isAdded() && homeActivity != null && homeActivity.isDrawerOpen()) {
                        homeActivity.closeDrawer();
                        return false;
                    } else if (historyLayout.getVisibility() == View.VISIBLE) {
                        historyLayout.setVisibility(View.GONE);
                        hideSearchBar();
                        return false;
                    } else if (searchLayout.getVisibility() == View.VISIBLE) {
                        setSearchMode(false);
                        return false;
                    } else {
                        BrowserTab tab = getTab(currentTabKey);
                        if (tab != null && tab.getWebView() != null && tab.getWebView().canGoBack() && tab.getUrl() != null) {
                            exitWarned = false;
                            tab.getWebView().goBack();
                            return true;
                        } else if (exitWarned) {
                            HomeActivity home = (HomeActivity) getActivity();
                            if (home != null) {
                                home.browserExitPending = true;
                                home.onBackPressed();
                            }
                            return true;
                        } else {
                            exitWarned = true;
                            PasswordManagerHelper.uiController.showToast(getResources().getString(R.string.exit_browser_warn));
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    exitWarned = false;
                                }
                            }, 2000);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hides the suggestions and keyboard, leaves search mode, and loads the trimmed text in the
     * current tab; blank text loads nothing.
     */
    public final void submitSearch() {
        try {
            if (historyLayout.getVisibility() == View.VISIBLE) {
                historyLayout.setVisibility(View.GONE);
            }
            if (getActivity().getCurrentFocus() != null) {
                PasswordManagerHelper.uiController.hideKeyboard(getActivity().getCurrentFocus());
            }
            String text = urlInput.getText().toString().trim();
            setSearchMode(false);
            if (!TextUtils.isEmpty(text)) {
                loadUrlInCurrentTab(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below the tab limit, it closes the picker, creates and shows a new numbered tab, leaves
     * search mode and moves tabIndex forward.
     */
    public final void openNewTab() {
        if (!isTabLimitReached()) {
            dismissTabPicker();
            createTab(null);
            setSearchMode(false);
            tabIndex++;
        }
    }

    /**
     * A null key takes the next number from nextTabKey. The tab gets a fresh WebView even if it
     * already existed, becomes current through switchTab, and the counter is refreshed. Returns
     * the tab stored under the key.
     */
    public final BrowserTab createTab(String key) {
        if (key == null) {
            key = nextTabKey();
        }
        BrowserTab tab = getTab(key);
        if (tab == null) {
            tab = getOrCreateTab(key);
        }
        tab.attachWebView(createWebView());
        getOrCreateTab(key);
        switchTab(key);
        if (tabCountView != null) {
            tabCountView.setText(Integer.toString(tabs.size()));
        }
        return getTab(key);
    }


    /**
     * Returns the tab for the key, inserting an empty BrowserTab first if it is absent. The
     * insertion order in the LinkedHashMap fixes the picker order.
     */
    public final BrowserTab getOrCreateTab(String key) {
        if (!tabs.containsKey(key)) {
            BrowserTab tab = new BrowserTab();
            tabs.put(key, tab);
        }
        return tabs.get(key);
    }

    public final void hideSearchBar() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when tabKey is already current and non-empty. Otherwise it pauses the old tab,
     * replaces browserHost's child with the new tab's resumed WebView, and loads the saved URL if
     * that WebView has none yet, as after restoreTabs. file: and .apk URLs are not reloaded.
     * updateTabTitle then makes tabKey current.
     */
    public final void switchTab(String tabKey) {
        hideSearchBar();
        if (TextUtils.isEmpty(currentTabKey) || !tabKey.equals(currentTabKey)) {
            pauseCurrentTab();
            BrowserTab currentTab = getTab(tabKey);
            browserHost.removeAllViews();
            if (currentTab != null && currentTab.getWebView() != null) {
                currentTab.getWebView().onResume();
                browserHost.addView(currentTab.getWebView());
                if (currentTab.getUrl() != null && !TextUtils.isEmpty(currentTab.getUrl())) {
                    String now = currentTab.getUrl().toLowerCase();
                    if (currentTab.getWebView().getUrl() == null && !now.startsWith("file:")) {
                        if (!now.endsWith(".apk")) {
                            loadUrl2(currentTab.getUrl(), currentTab);
                        }
                    }
                }
            }
            updateTabTitle(tabKey);
        }
    }

    /**
     * A null key gives null without a map lookup.
     */
    public final BrowserTab getTab(String tabKey) {
        if (tabKey != null) {
            return tabs.get(tabKey);
        }
        return null;
    }

    public final void dismissAlert() {
        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // On download completion, looks up the latest downloadId. Success with a known file name
        // shows the open-or-install dialog, with the name's .apk ending choosing the action. Any
        // other status shows a failure toast, and no matching row shows nothing.
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(new long[]{downloadId});
                Cursor cursor = manager.query(query);
                if (cursor.moveToFirst()) {
                    if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                        Uri url = manager.getUriForDownloadedFile(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                        Log.e("uri", "url on finished  " + url);
                        if (!(url == null || downloadFileName == null)) {
                            String mimeType = manager.getMimeTypeForDownloadedFile(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                            showDownloadCompleteDialog(url, mimeType, downloadFileName.endsWith(".apk"));
                        }
                    } else {
                        PasswordManagerHelper.uiController.showToast("Download failed");
                    }
                }
            }
        }
    };

    /**
     * Asks whether to open the downloaded file. Yes grants read permission on the URI. An APK gets
     * the package-archive type and goes straight to an installer intent; other files go through a
     * chooser with the reported MIME type.
     */
    public final void showDownloadCompleteDialog(final Uri url, final String mimeType, final boolean isApk) {
        activeDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.download_completed))
                .setMessage(downloadFileName + " " + (isApk ? getString(R.string.wants_install_apk) : getString(R.string.wants_open_file)))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlert();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (!isApk) {
                            intent.setDataAndType(url, mimeType);
                            getActivity().startActivity(Intent.createChooser(intent, null));
                            return;
                        }
                        intent.setDataAndType(url, "application/vnd.android.package-archive");
                        getActivity().startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dismissAlert();
                    }
                }).create();
        activeDialog.show();
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
        // The download is built as downloadCallback so it can run after a permission prompt. The
        // request carries the page's cookies and user agent and saves under the app's external
        // Downloads folder, named after the URL's last path segment. Its id and name are kept for
        // downloadReceiver.
        downloadCallback = new AuthCallback() {
            public void onGranted() {
                try {
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setMimeType(mimeType);
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Downloading file...");
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
                    DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadId = manager.enqueue(request);
                    downloadFileName = uri.getLastPathSegment();
                    PasswordManagerHelper.uiController.showToast("Downloading file...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onDenied(String permission) {
                PasswordManagerHelper.uiController.showToast(getString(R.string.permission_denied));
            }
        };
        // Without write-storage permission it asks first, and onRequestPermissionsResult then runs
        // or refuses the callback.
        if (PermissionHelper.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
        } else {
            downloadCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty result array counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == storagePermissionRequest && downloadCallback != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadCallback.onGranted();
            } else {
                downloadCallback.onDenied("");
            }
        }
    }

    /**
     * New URLs go to the front, and repeats and empty values are ignored, so a URL added here
     * appears once.
     */
    public final void addToHistory(String url) {
        if (url != null && !TextUtils.isEmpty(url) && !historyUrls.contains(url)) {
            historyUrls.add(0, url);
        }
    }

    /**
     * Reloads saved history, or seeds it with the home page, then the saved tabs. Each restored
     * tab gets a new WebView and its URL is appended to history. Its page loads later, when
     * switchTab finds that WebView empty.
     */
    public final void restoreTabs() {
        historyUrls.clear();
        Object saved = PasswordManagerHelper.uiController.loadObjectOrNull(getActivity(), "history");
        if (saved != null && saved instanceof List) {
            historyUrls.addAll((List) saved);
        } else {
            historyUrls.add(HOME_PAGE);
        }
        try {
            saved = PasswordManagerHelper.uiController.loadObjectOrNull(getActivity(), "tabs");
            if (saved != null && (saved instanceof HashMap)) {
                HashMap<String, BrowserTab> savedMap = (HashMap) saved;
                if (savedMap.size() > 0) {
                    tabs.clear();
                    for (Map.Entry<String, BrowserTab> entry : savedMap.entrySet()) {
                        String key = entry.getKey();
                        BrowserTab tab = entry.getValue();
                        WebView view = createWebView();
                        tab.attachWebView(view);
                        if (tab.getUrl() != null && !TextUtils.isEmpty(tab.getUrl())) {
                            historyUrls.add(tab.getUrl());
                        }
                        tabs.put(key, tab);
                        // A restored tab is shown only when no account is set, it has a URL, and
                        // it is either the only saved tab or matches Prefs.getHomeUrl() by URL or
                        // key. Example: two saved tabs, one keyed by the home URL, show that home
                        // tab. With accountId set no tab is shown, leaving the direct URL tab to
                        // onCreateView.
                        if (((accountId != null && !TextUtils.isEmpty(accountId))
                                || tab.getUrl() == null) || (savedMap.size() != 1 && !Prefs.getHomeUrl().equalsIgnoreCase(tab.getUrl()) && !Prefs.getHomeUrl().equals(key))) {
                            continue;
                        }
                        switchTab(key);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Address used for the default tab and as the first history entry when no history is saved.
     */
    private static final String HOME_PAGE = "www.google.com";

    /**
     * LinkedHashMap keeps insertion order, which showTabPicker reverses and nextTabKey scans.
     */
    public Map<String, BrowserTab> tabs = new LinkedHashMap<String, BrowserTab>();
    /**
     * Picker rows, filled while the picker is built and cleared when it closes; closeTab and
     * TabListAdapter index into them by position.
     */
    public List<TabItem> tabItems = new ArrayList<>();
    final public String tagName = getClass().getSimpleName();
    /**
     * True when the fragment was launched with site data; cleared after the first finished page.
     */
    public boolean sitesLoaded = false;

    /**
     * Callback of the file chooser now open, completed in onActivityResult or replaced by the next
     * chooser.
     */
    public ValueCallback<Uri[]> filePathCallback;
}
