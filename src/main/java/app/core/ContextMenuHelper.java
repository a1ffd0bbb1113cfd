/*
 * Shows a bottom-sheet menu of actions for one vault entry and runs the chosen action.
 * showContextMenu inflates the menu into one shared ContextMenuSheet and removes the items that do
 * not fit the entry's vault type, its sharing or its empty fields, then shows the sheet. The
 * sheet's adapter lists the remaining items, and a tap calls onMenuItemSelected and dismisses the
 * sheet. Each action first goes through authenticateIfNeeded and only acts in onAuthenticated, and
 * a rejection does nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UIHelper.CustomFontTextView;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.ui.FormFills;
import com.renbevio.tweakpasspm.ui.HomeActivity;
import com.renbevio.tweakpasspm.ui.SecureNoteForm;
import com.renbevio.tweakpasspm.ui.Vault1_Form;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.FormHelper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import org.parceler.Parcels;

public class ContextMenuHelper
{
	/**
	 * One sheet instance reused across calls; it is created on the first showContextMenu and never
	 * cleared here.
	 */
	public static ContextMenuSheet contextMenu;
	/**
	 * Returns true for every id except edit, which returns false, and an exception from any branch
	 * is printed and also gives true. The launch, url, username and password branches cast the
	 * wrapper to SitesHelper. This holds because showContextMenu removes those items for secure
	 * notes and forms.
	 */
	public static boolean onMenuItemSelected(int id, BaseWrapper wrapper) {
		try {
			if (id == R.id.launch) {
				// Launch only acts when the current activity is a HomeActivity; otherwise nothing
				// happens, but true is still returned.
				if(UILApplication.getInstance().getCurrentActivity() instanceof HomeActivity)
				{
					final HomeActivity homeActivity = (HomeActivity) UILApplication.getInstance().getCurrentActivity();

					PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
						@Override
						public void onAuthenticated() {
							homeActivity.openBrowser((SitesHelper) wrapper);
						}

						@Override
						public void onRejected() {

						}
					}, wrapper);
				}
				return true;
			} else if (id == R.id.view) {

				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {

						Intent intent = new Intent();
						// The target form follows the vault type: sites open Vault1_Form, secure
						// notes open SecureNoteForm, and anything else opens FormFills.
						Class<?> cls;
						if (wrapper.getVaultType() == VaultType.SITES) {
							cls = Vault1_Form.class;
						} else if (wrapper.getVaultType() == VaultType.SECURENOTES) {
							cls = SecureNoteForm.class;
						} else {
							cls = FormFills.class;
						}
						intent.setClass(UILApplication.getInstance(), cls);
						// The entry travels as bytes from parcelableToBytes under "ud", with
						// isView true for viewing. FLAG_ACTIVITY_NEW_TASK is needed because the
						// activity is started from the application context rather than from an
						// activity.
						intent.putExtra("ud", PasswordManagerHelper.uiController.parcelableToBytes(Parcels.wrap(wrapper))).putExtra("isView", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						UILApplication.getInstance().startActivity(intent);
					}

					@Override
					public void onRejected() {

					}
				}, wrapper);

				return true;
			} else if (id == R.id.edit)
			{
				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {

						Intent intent = new Intent();
						Class<?> cls;
						if (wrapper.getVaultType() == VaultType.SITES) {
							cls = Vault1_Form.class;
						} else if (wrapper.getVaultType() == VaultType.SECURENOTES) {
							cls = SecureNoteForm.class;
						} else {
							cls = FormFills.class;
						}
						intent.setClass(UILApplication.getInstance(), cls);
						// Same launch as view, but with isView false, which opens the form for
						// editing.
						intent.putExtra("ud", PasswordManagerHelper.uiController.parcelableToBytes(Parcels.wrap(wrapper))).putExtra("isView", false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						UILApplication.getInstance().startActivity(intent);
					}

					@Override
					public void onRejected() {

					}
				}, wrapper);
				return false;
			}
			else if (id == R.id.delete) {

				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {
						// The confirmation names the entry type in lower case, chosen the same way
						// as the form classes: site, secure note, or form fill for anything else.
						PasswordManagerHelper.uiController.showConfirmDialog(UILApplication.getInstance().getCurrentActivity(), "", UILApplication.getInstance().getString(R.string.site_delete_confirmation, wrapper.getVaultType() == VaultType.SITES ? UILApplication.getInstance().getString(R.string.site).toLowerCase() : wrapper.getVaultType() == VaultType.SECURENOTES ? UILApplication.getInstance().getString(R.string.secure_note).toLowerCase() : UILApplication.getInstance().getString(R.string.form_fill).toLowerCase()), UILApplication.getInstance().getString(R.string.yes), UILApplication.getInstance().getString(R.string.no), new ConfirmAction() {
							@Override
							public void onConfirm(boolean isYesClicked) {
								if (isYesClicked) {
									// Only a yes sends the request. The request type follows the
									// vault type (VAULT1DELETE, VAULT2DELETE or FORMDELETE), and
									// the operation and vault codes are passed as decimal strings
									// along with the account id.
									PasswordManagerHelper.uiController.sendRequest(wrapper.getVaultType() == VaultType.SITES ? RequestType.VAULT1DELETE : wrapper.getVaultType() == VaultType.SECURENOTES ? RequestType.VAULT2DELETE : RequestType.FORMDELETE, null, null, OperationType.DELETE.getCode() + "", wrapper.getVaultType().getCode() + "", wrapper.getAccountInfo().getId());
								}
							}
						});
					}

					@Override
					public void onRejected() {

					}
				}, wrapper);

				return true;
			}
			else if (id == R.id.url) {
				// This branch has no return of its own. Control falls to the separate if chain
				// below, which matches none of these ids, and then to the final return true.
				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {
						PasswordManagerHelper.uiController.copyToClipboard("Url", ((SitesHelper) wrapper).getFu());
					}

					@Override
					public void onRejected() {

					}
				}, wrapper);
			}
			if (id == R.id.username) {
				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {
						PasswordManagerHelper.uiController.copyToClipboard("Username", ((SitesHelper) wrapper).getUn());

					}

					@Override
					public void onRejected() {

					}
				}, wrapper);
				return true;
			} else if (id == R.id.password) {
				PasswordManagerHelper.uiController.authenticateIfNeeded(new AuthAction() {
					@Override
					public void onAuthenticated() {
						// The clipboard gets the result of hashValue applied to the stored
						// password, not the getPw value itself.
						PasswordManagerHelper.uiController.copyToClipboard("Password", PasswordManagerHelper.uiController.hashValue(((SitesHelper) wrapper).getPw()));
					}

					@Override
					public void onRejected() {

					}
				}, wrapper);

				return true;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return true;
	}

	public static void show(FragmentActivity activity, BaseWrapper wrapper, boolean isSharedWithMe) {
		showContextMenu(activity, wrapper, isSharedWithMe);
	}

	public static void showContextMenu(FragmentActivity activity, BaseWrapper wrapper, boolean isSharedWithMe)
	{
		// A sheet that is already showing is left alone, so a repeated call does not show it
		// twice.
		if (contextMenu != null && contextMenu.isAdded() && contextMenu.isVisible()) {
			return;
		}
		if (contextMenu == null) {
			contextMenu = new ContextMenuSheet();
		}
		// setUp inflates a fresh menu on every call, so items removed for an earlier entry come
		// back before this entry's removals.
		contextMenu.setUp(activity, R.menu.context_menu_site, wrapper);
		try {
			Menu menu = contextMenu.getMenu();
			if (wrapper.getVaultType() == VaultType.SITES) {
				SitesHelper site = (SitesHelper) wrapper;
				// Sites show the profile icon in the header and drop each copy item whose field is
				// empty; for example, a site without a password loses the password item.
				contextMenu.setHeader(site.getNm(), site.getAccountInfo().getProfileIcon());
				if (TextUtils.isEmpty(site.getFu())) {
					menu.removeItem(R.id.url);
				}
				if (TextUtils.isEmpty(site.getPw())) {
					menu.removeItem(R.id.password);
				}
				if (TextUtils.isEmpty(site.getUn())) {
					menu.removeItem(R.id.username);
				}

			} else if (wrapper.getVaultType() == VaultType.SECURENOTES) {
				// Secure notes and forms get no header icon and lose the site-only items. Forms
				// also lose view, which leaves edit for them.
				SecureNotesHelper secureNotesHelper = (SecureNotesHelper) wrapper;
				contextMenu.setHeader(secureNotesHelper.getNm(), null);
				menu.removeItem(R.id.username);
				menu.removeItem(R.id.password);
				menu.removeItem(R.id.url);
				menu.removeItem(R.id.launch);
			} else if (wrapper.getVaultType() == VaultType.FORMS) {
				FormHelper form = (FormHelper) wrapper;

				contextMenu.setHeader(form.getFn(), null);
				menu.removeItem(R.id.view);
				menu.removeItem(R.id.username);
				menu.removeItem(R.id.launch);
				menu.removeItem(R.id.password);
				menu.removeItem(R.id.url);
			}
			// Entries shared with the user cannot be deleted from this menu.
			if (isSharedWithMe)
				menu.removeItem(R.id.delete);
			// An IllegalStateException thrown while showing the sheet is caught below and ignored,
			// so the menu just does not appear.
			contextMenu.show(activity.getSupportFragmentManager(), contextMenu.getTag());
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Bottom sheet that renders the prepared menu as a list. setUp must run before the sheet is
	 * shown, since the adapter reads menu directly.
	 */
	public static class ContextMenuSheet extends BaseBottomSheetFragment {
		public Activity activity;

		public Menu menu;
		public String title;
		public Bitmap icon;
		public BaseWrapper wrapper;

		public Menu getMenu() {
			return menu;
		}

		/**
		 * Inflates menuId into a new MenuBuilder bound to the activity, replacing any earlier menu
		 * and wrapper.
		 */
		public void setUp(Activity activity, int menuId, BaseWrapper wrapper) {
			this.activity = activity;
			menu = new MenuBuilder(activity);
			activity.getMenuInflater().inflate(menuId, menu);
			this.wrapper = wrapper;
		}

		public void setHeader(String title, Bitmap icon) {
			this.title = title;
			this.icon = icon;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// A sheet that the framework restores after a recreation was never set up, so it closes.
			if (menu == null) {
				dismiss();
			}
		}

		@Override
		public Dialog onCreateDialog(final Bundle instanceState) {
			return super.onCreateDialog(instanceState);
		}


		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View v = inflater.inflate(R.layout.bottom_sheet_menu_dialog, container, false);
			RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
			TextView txtTitle = v.findViewById(R.id.txt_title);
			txtTitle.setText(title);
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			MenuItemAdapter adapter = new MenuItemAdapter();
			recyclerView.setAdapter(adapter);

			return v;
		}


		@Override
		public void onDismiss(DialogInterface dialog) {
			super.onDismiss(dialog);

		}
		/**
		 * Shows one row per remaining menu item, in menu order, so each position maps straight to
		 * menu.getItem.
		 */
		public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemHolder> {

			@Override
			public MenuItemAdapter.MenuItemHolder onCreateViewHolder(ViewGroup parent, final int position) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_menu_item, null);
				return new MenuItemAdapter.MenuItemHolder(view);
			}

			@Override
			public void onBindViewHolder(MenuItemAdapter.MenuItemHolder holder, final int position) {
				holder.icon.setImageDrawable(menu.getItem(position).getIcon());
				holder.title.setText(menu.getItem(position).getTitle());
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Runs the action for the tapped item, then dismisses this sheet through
						// the ui controller.
						onMenuItemSelected(menu.getItem(position).getItemId(), wrapper);
						PasswordManagerHelper.uiController.dismissMenu(ContextMenuSheet.this);
					}
				});
			}

			@Override
			public int getItemCount() {
				// Counts the items left after showContextMenu's removals.
				return menu.size();
			}


			/**
			 * Holds the title text, the icon and the clickable container of one row layout.
			 */
			public class MenuItemHolder extends RecyclerView.ViewHolder {
				public CustomFontTextView title;
				public ImageView icon;
				public RelativeLayout container;

				public MenuItemHolder(View itemView) {
					super(itemView);
					title = itemView.findViewById(R.id.txt);
					icon = itemView.findViewById(R.id.img);
					container = itemView.findViewById(R.id.parent);
				}
			}
		}
	}
}
