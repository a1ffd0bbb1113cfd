/*
 * Robolectric tests of the four vault lists on HomeActivity: sites, secure notes, form fills and
 * pinned items. They cover grouping by folder, collapsing sections and jumping with the section
 * index, lists shown again after a back-stack pop, the sticky section header, pin limits and
 * persistence, swipe to reveal, toolbar search and the action sheet each item type offers. Vault
 * records and pin ids come from HomeActivityTest helpers. Private helpers find rows by their text,
 * read section headings and drive the shared ContextMenuHelper sheet. Lists that Robolectric has
 * not laid out are measured and laid out by hand before rows or view holders are looked up.
 */
package com.renbevio.tweakpasspm.fragment;

import static com.renbevio.tweakpasspm.ScreenTestSupport.click;
import static com.renbevio.tweakpasspm.ScreenTestSupport.find;
import static com.renbevio.tweakpasspm.ScreenTestSupport.waitFor;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.VAULT;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.idle;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.item;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.loadVault;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.navigate;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.next;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.open;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.parse;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.pin;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.BrowserFragment;
import app.core.ContextMenuHelper;
import app.core.FolderAdapter;
import app.core.PasswordManagerHelper;
import app.core.PrefKeys;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.ScreenTestSupport.RecordingService;
import com.renbevio.tweakpasspm.UIHelper.swap.SwipeRevealLayout;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.FormFills;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.SecureNoteForm;
import com.renbevio.tweakpasspm.ui.Vault1_Form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VaultListsTest {

    /** The shown row of the list whose name text reads name. */
    private static View row(View list, String name) {
        // Measuring a RecyclerView makes it create its rows so the text search can find them; a
        // ListView is expected to be laid out already.
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        }
        ArrayList<View> found = new ArrayList<>();
        // TextView matches by case-insensitive substring, so a name contained in another row's
        // text can find that row first.
        list.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Climbs from the matching text view to the ancestor whose parent is the list; that
            // ancestor is the row.
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() == list) {
                    return p;
                }
            }
        }
        // Fails the test when no row under the list shows the text.
        throw new AssertionError("no row " + name);
    }

    private static List<String> headings(FolderAdapter adapter) {
        // The keys of the first getSectionCount folders, in display order.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            keys.add(adapter.folders.get(i).getKey());
        }
        return keys;
    }

    @Test
    public void listsShowTheVaultGroupedByFolderWithCollapsibleHeadersAndAnIndex() throws Exception {
        List<String[]> records = new ArrayList<>(Arrays.asList(VAULT));
        // Adds twelve sites to folder "Alpha" with ids "10" to "111".
        for (int i = 0; i < 12; i++) {
            records.add(item("1" + i, 2, "Alpha", site("Alpha" + i, "u" + i)));
        }
        records.add(new String[]{"99", "x", null, null}); // a malformed record ends the import, not the lists
        // Pinning id "3" before the load makes a pinned section appear first.
        pin("3");
        loadVault(records.toArray(new String[0][]));
        HomeActivity home = open();
        Vault1 sites = (Vault1) home.getCurrentFragment();
        // The pinned heading comes first, then the heading for items without a folder, then the
        // folders.
        assertEquals(Arrays.asList(home.getString(R.string.pinned), home.getString(R.string.none), "Alpha", "Work"), headings(sites.adapter));
        View header = sites.recyclerView.findViewHolderForAdapterPosition(sites.adapter.getSectionHeaderPosition(2)).itemView;
        assertEquals("Alpha", ((TextView) header.findViewById(R.id.heading)).getText().toString());
        int rows = sites.adapter.getItemCount();
        // Collapsing "Alpha" removes its twelve rows from the adapter count, and a second tap
        // restores them.
        click(header.findViewById(R.id.rl_header));
        assertEquals(rows - 12, sites.adapter.getItemCount());
        // The header's holder is looked up again because the collapse may have rebound or recycled
        // the earlier one.
        click(sites.recyclerView.findViewHolderForAdapterPosition(sites.adapter.getSectionHeaderPosition(2)).itemView.findViewById(R.id.rl_header));
        assertEquals(rows, sites.adapter.getItemCount());

        // The index button lists the four headings; picking the third scrolls so the "Alpha"
        // header is the first visible item.
        click(header.findViewById(R.id.index));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, picker.getListView().getCount());
        picker.getListView().performItemClick(null, 2, 2);
        idle(100);
        assertEquals(sites.adapter.getSectionHeaderPosition(2), ((LinearLayoutManager) sites.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());

        Vault2 notes = (Vault2) navigate(home, R.id.securenotes);
        // Tapping a note row opens SecureNoteForm.
        click(row(notes.recyclerView, "Wifi").findViewById(R.id.item_layout));
        assertEquals(SecureNoteForm.class.getName(), next(home));

        FormFragment forms = (FormFragment) navigate(home, R.id.formfills);
        View form = row(forms.listView, "Me");
        // The image on a form-fill row opens FormFills in view mode.
        click(form.findViewById(R.id.img));
        Intent view = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
        assertEquals(FormFills.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBooleanExtra("isView", false));

        PinnedItem pinned = (PinnedItem) navigate(home, R.id.pinneditem);
        // Only id "3", the Bank site, is pinned.
        assertEquals(1, pinned.listView.getCount());
        assertEquals("Bank", pinned.adapter.getItem(0).getNm());
    }

    @Test
    public void eachListShowsAgainWhenItComesBackFromTheBackStack() throws Exception {
        pin("3");
        loadVault(VAULT);
        HomeActivity home = open();
        for (int id : new int[]{R.id.sites, R.id.securenotes, R.id.formfills, R.id.pinneditem}) {
            Fragment shown = navigate(home, id);
            // Goes to another screen (sites when testing the pinned list, pinned otherwise), then
            // pops back.
            navigate(home, id == R.id.pinneditem ? R.id.sites : R.id.pinneditem);
            home.getSupportFragmentManager().popBackStackImmediate();
            idle(300);
            // The same fragment instance must return, and its list must show rows again; a
            // RecyclerView must also have its layout manager back.
            assertSame(shown, home.getCurrentFragment());
            View list = find(shown.getView(), v -> v instanceof RecyclerView || v instanceof ListView);
            assertTrue(shown.toString(), list instanceof ListView ? ((ListView) list).getCount() > 0
                    : ((RecyclerView) list).getLayoutManager() != null && ((RecyclerView) list).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void theTopSectionsHeaderStaysPinnedWhileItsRowsScrollAndStillCollapsesIt() throws Exception {
        List<String[]> records = new ArrayList<>(Arrays.asList(VAULT));
        // Thirty sites in "Alpha" make the section long enough to scroll.
        for (int i = 0; i < 30; i++) {
            records.add(item("1" + i, 2, "Alpha", site("Alpha" + i, "u" + i)));
        }
        loadVault(records.toArray(new String[0][]));
        HomeActivity home = open();
        Vault1 sites = (Vault1) home.getCurrentFragment();
        int alpha = headings(sites.adapter).indexOf("Alpha");
        RecyclerView list = sites.recyclerView;
        View header = list.findViewHolderForAdapterPosition(sites.adapter.getSectionHeaderPosition(alpha)).itemView;
        // Scrolls three header heights past the "Alpha" header; its holder must still sit at the
        // top of the list.
        list.scrollBy(0, header.getTop() + 3 * header.getHeight());
        header = list.findViewHolderForAdapterPosition(sites.adapter.getSectionHeaderPosition(alpha)).itemView;
        assertEquals(0, header.getTop());
        long t = SystemClock.uptimeMillis();
        // Taps 5 px above the header's bottom edge, so the tap is on the pinned header and not on
        // a row under it; the section must collapse.
        float y = header.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
        idle(10);
        assertTrue(sites.adapter.isSectionCollapsed(alpha));
    }

    @SuppressWarnings("unchecked")
    private static List<String> pinnedIds() {
        // The pinned ids as stored under PrefKeys.PINNED_ITEMS; the cast is unchecked.
        return (List<String>) PasswordManagerHelper.uiController.loadObjectOrNull(UILApplication.getInstance(), PrefKeys.PINNED_ITEMS);
    }

    @Test
    public void pinAndUnpinKeepTheLimitAndSurviveARestart() throws Exception {
        loadVault(VAULT);
        HomeActivity home = open();
        Vault1 sites = (Vault1) home.getCurrentFragment();
        // Pinning Gmail stores only its id, "2", and puts the pinned section first.
        click(row(sites.recyclerView, "Gmail").findViewById(R.id.pin_icon));
        assertEquals(Arrays.asList("2"), pinnedIds());
        assertEquals(home.getString(R.string.pinned), sites.adapter.folders.get(0).getKey());

        // With max_pin at 1 and Gmail already pinned, pinning Bank is refused with a toast that
        // names the limit.
        UILApplication.getInstance().getDefaultPrefs().edit().putInt("max_pin", 1).commit();
        click(row(sites.recyclerView, "Bank").findViewById(R.id.pin_icon));
        assertEquals(home.getString(R.string.maxitempinmsg, 1), ShadowToast.getTextOfLatestToast());
        UILApplication.getInstance().getDefaultPrefs().edit().putInt("max_pin", 5).commit();
        // With ids written straight to storage, a further pin of Bank is refused as already
        // pinned; the pins are then set back to Gmail alone.
        pin("2", "3");
        click(row(sites.recyclerView, "Bank").findViewById(R.id.pin_icon));
        assertEquals(home.getString(R.string.alreadypinned), ShadowToast.getTextOfLatestToast());
        pin("2");

        // Parsing the vault again stands for a restart; the pinned item comes back marked as
        // pinned.
        parse();
        assertTrue(UILApplication.getInstance().getDataManager().getPinnedItems().get(0).getAccountInfo().isPin());
        PinnedItem pinned = (PinnedItem) navigate(home, R.id.pinneditem);
        assertEquals("Gmail", pinned.adapter.getItem(0).getNm());
        // Lays out the pinned ListView so its rows exist for row().
        pinned.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        pinned.listView.layout(0, 0, 480, 2000);
        click(row(pinned.listView, "Gmail").findViewById(R.id.pin_icon));
        // Unpinning from the pinned list stores an empty list rather than nothing and shows the
        // empty view.
        assertEquals(new ArrayList<String>(), pinnedIds());
        assertEquals(View.VISIBLE, pinned.empty_vault.getVisibility());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        // Searching the now-empty pinned list shows the no-results view.
        assertTrue(search(home, "gmail"));
    }

    private static void swipeLeft(SwipeRevealLayout layout) {
        // Starts 10 px from the right edge and makes ten moves, each a tenth of the width leftward
        // and 10 ms apart, then lifts at x = 10. For a width of 480 the moves run from x = 422 to
        // x = -10.
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        float x = layout.getWidth() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * layout.getWidth() / 10f, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void swipeUncoversThePinActionOnOneRowAtATime() throws Exception {
        loadVault(VAULT);
        HomeActivity home = open();
        Vault1 sites = (Vault1) home.getCurrentFragment();
        SwipeRevealLayout gmail = (SwipeRevealLayout) row(sites.recyclerView, "Gmail");
        SwipeRevealLayout bank = (SwipeRevealLayout) row(sites.recyclerView, "Bank");
        // Opening Bank's row closes Gmail's, so only one row is open at a time, and tapping the
        // open row closes it.
        swipeLeft(gmail);
        assertTrue(gmail.isOpened());
        swipeLeft(bank);
        assertTrue(bank.isOpened());
        assertFalse(gmail.isOpened());
        click(bank.findViewById(R.id.item_layout));
        assertFalse(bank.isOpened());
    }

    private static boolean search(HomeActivity home, String query) {
        ((SearchView) home.searchMenuItem.getActionView()).setQuery(query, false);
        idle(10);
        return home.no_data_found.getVisibility() == View.VISIBLE;
    }

    @Test
    public void toolbarSearchFiltersTheCurrentListWhateverTheCase() throws Exception {
        // Id "4" is the only pin; the extra "Shop" site goes into "Alpha".
        pin("4");
        List<String[]> records = new ArrayList<>(Arrays.asList(VAULT));
        records.add(item("6", 2, "Alpha", "{\"nm\":\"Shop\",\"fu\":\"https://shop.example\",\"pw\":\"pw\"}"));
        loadVault(records.toArray(new String[0][]));
        HomeActivity home = open();
        MenuItem searchItem = new RoboMenuItem(R.id.action_search);
        home.onOptionsItemSelected(searchItem);
        assertTrue(home.searchMenuItem.isActionViewExpanded());
        Vault1 sites = (Vault1) home.getCurrentFragment();
        // "GMAIL" matches Gmail whatever the case and leaves only the "Work" section.
        assertFalse(search(home, "GMAIL"));
        assertEquals(Arrays.asList("Work"), headings(sites.adapter));
        assertTrue(search(home, "zzz"));
        // The no-results text quotes the query; the empty query afterwards clears the filter.
        assertEquals(home.getString(R.string.no_result_found, "'zzz'"), home.no_data_found.getText().toString());
        search(home, "");

        Vault2 notes = (Vault2) navigate(home, R.id.securenotes);
        // The same menu item is used to expand search again on each screen.
        home.onOptionsItemSelected(searchItem);
        assertFalse(search(home, "WiFi"));
        assertTrue(search(home, "zzz"));
        FormFragment forms = (FormFragment) navigate(home, R.id.formfills);
        home.onOptionsItemSelected(searchItem);
        assertFalse(search(home, "ME"));
        // "ME" leaves the single form-fill entry.
        assertEquals(1, forms.adapter.getCount());
        PinnedItem pinned = (PinnedItem) navigate(home, R.id.pinneditem);
        home.onOptionsItemSelected(searchItem);
        assertFalse(search(home, "WIFI"));
        // In the pinned list "WIFI" matches the pinned entry, and "Bank", which is not pinned
        // there, matches nothing.
        assertTrue(search(home, "Bank"));
    }

    private static List<Integer> sheetFor(View row) {
        // A single tap on the item opens its action sheet; the idle lets the sheet show before its
        // menu is read.
        click(row.findViewById(R.id.item_layout));
        idle(10);
        return menuIds();
    }

    private static void tapSheet(int id) {
        RecyclerView list = ContextMenuHelper.contextMenu.getView().findViewById(R.id.recyclerView);
        // The sheet's list is laid out by hand so that its holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 2000);
        Menu menu = ContextMenuHelper.contextMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Menu index i is taken to be adapter position i; the test fails if the action is
            // missing.
            if (menu.getItem(i).getItemId() == id) {
                click(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parent));
                idle(10);
                return;
            }
        }
        throw new AssertionError("no action " + id);
    }

    @Test
    public void contextMenuOffersTheActionsOfTheItemType() throws Exception {
        // Pinning Gmail makes it appear in the pinned list checked at the end.
        pin("2");
        loadVault(VAULT);
        HomeActivity home = open();
        Vault1 sites = (Vault1) home.getCurrentFragment();
        // A site sheet offers these seven actions, in this order.
        assertEquals(Arrays.asList(R.id.launch, R.id.view, R.id.edit, R.id.delete, R.id.url, R.id.username, R.id.password), sheetFor(row(sites.recyclerView, "Bank")));
        assertTrue(ContextMenuHelper.contextMenu.isAdded());
        // A long press also opens the sheet and consumes the press.
        assertTrue(row(sites.recyclerView, "Bank").findViewById(R.id.item_layout).performLongClick());
        tapSheet(R.id.username);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the username puts Bank's "bob" on the clipboard and closes the sheet.
        assertEquals("bob", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(ContextMenuHelper.contextMenu.isAdded());
        sheetFor(row(sites.recyclerView, "Bank"));
        tapSheet(R.id.view);
        Intent view = shadowOf(UILApplication.getInstance()).getNextStartedActivity();
        assertEquals(Vault1_Form.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBooleanExtra("isView", false));
        // A service answering 500 receives the confirmed delete as a ManageUserData request;
        // closing the resource stops the server.
        try (RecordingService service = new RecordingService(500)) {
            sheetFor(row(sites.recyclerView, "Bank"));
            tapSheet(R.id.delete);
            click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> service.requests.size() > 0);
            assertTrue(service.requests.get(0), service.requests.get(0).startsWith("/ManageUserData "));
        }
        // Bank's row can still be found after the refused delete, and its launch action opens the
        // browser.
        sheetFor(row(sites.recyclerView, "Bank"));
        tapSheet(R.id.launch);
        idle(10);
        assertTrue(home.getCurrentFragment() instanceof BrowserFragment);

        Vault2 notes = (Vault2) navigate(home, R.id.securenotes);
        row(notes.recyclerView, "Wifi").findViewById(R.id.item_layout).performLongClick();
        idle(10);
        // A secure note offers view, edit and delete.
        assertEquals(Arrays.asList(R.id.view, R.id.edit, R.id.delete), menuIds());
        // The sheet is dismissed before navigating, so the next sheet's menu is read fresh.
        ContextMenuHelper.contextMenu.dismiss();
        FormFragment forms = (FormFragment) navigate(home, R.id.formfills);
        assertEquals(Arrays.asList(R.id.edit, R.id.delete), sheetFor(row(forms.listView, "Me")));
        ContextMenuHelper.contextMenu.dismiss();
        PinnedItem pinned = (PinnedItem) navigate(home, R.id.pinneditem);
        pinned.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        pinned.listView.layout(0, 0, 480, 2000);
        // Items in the pinned list offer no delete action, but a long press still works there.
        assertFalse(sheetFor(row(pinned.listView, "Gmail")).contains(R.id.delete));
        assertTrue(row(pinned.listView, "Gmail").findViewById(R.id.item_layout).performLongClick());
    }

    @Test
    public void anItemSheetLeftOpenIsClosedWhenTheScreenIsRecreated() throws Exception {
        loadVault(VAULT);
        // setup() runs the full create-to-resume lifecycle, so recreate() can rebuild the screen
        // while the sheet is open.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(300);
        sheetFor(row(((Vault1) controller.get().getCurrentFragment()).recyclerView, "Bank"));
        controller.recreate();
        idle(300);
        // After recreation, no action-sheet fragment may have been restored.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ContextMenuHelper.ContextMenuSheet);
        }
    }

    private static List<Integer> menuIds() {
        // The sheet's action ids, in menu order.
        Menu menu = ContextMenuHelper.contextMenu.getMenu();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }
}
