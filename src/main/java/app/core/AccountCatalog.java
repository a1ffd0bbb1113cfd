/*
 * Holds one vault load in memory: sites and secure notes bucketed by folder name, plus forms,
 * custom templates, account infos and the pinned items. A load runs as startBatch, then the save
 * calls for each record, then endBatch. Adding a site or note may also place a cloned copy in the
 * favorites or pinned folder. endBatch turns the folder maps into sorted group lists with pinned,
 * favorites and none first, then drops stored pinned IDs that no loaded record matched. Later pin
 * toggles edit those same group lists and the wrappers list in place, and every getter hands out
 * these live lists.
 */
package app.core;

import android.view.View;

import com.renbevio.tweakpasspm.R;
import com.renbevio.tweakpasspm.UILApplication;
import com.renbevio.tweakpasspm.wrapper.AccountInfo;
import com.renbevio.tweakpasspm.wrapper.BaseWrapper;
import com.renbevio.tweakpasspm.wrapper.CustomTemplate;
import com.renbevio.tweakpasspm.wrapper.FormHelper;
import com.renbevio.tweakpasspm.wrapper.SecureNotesHelper;
import com.renbevio.tweakpasspm.wrapper.SitesHelper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

public class AccountCatalog {
	/**
	 * Set once getFormHelper has sorted forms; clear resets it so the next call sorts again.
	 */
	public boolean formsSorted;

	public int noteCount;

	public int siteCount;

	/**
	 * Key set for this login; getKey falls back to the stored vault key while this is null.
	 */
	public byte[] keyBytes;

	/**
	 * Display groups of notes built by rebuildGroups, ordered pinned, favorites, none, then
	 * folders A to Z ignoring case; the list object is kept across rebuilds and only refilled.
	 */
	public List<Map.Entry<String, List<SecureNotesHelper>>> noteGroups;

	/**
	 * Site counterpart of noteGroups, built and ordered the same way.
	 */
	public List<Map.Entry<String, List<SitesHelper>>> siteGroups;

	/**
	 * Sites keyed by folder name while a batch loads, including the cloned favorites and pinned
	 * copies; rebuildGroups takes the favorites, none and pinned buckets out of this map.
	 */
	public HashMap<String, List<SitesHelper>> sitesByFolder;

	public HashMap<String, List<SecureNotesHelper>> notesByFolder;

	/**
	 * TreeSet, so folder names come back sorted and without duplicates.
	 */
	public Set<String> folderNames;

	/**
	 * One domain per site added, in insertion order, duplicates kept.
	 */
	public List<String> domains;

	public List<FormHelper> forms;

	/**
	 * Items whose ID is in the saved pinned list, or that were pinned during this session;
	 * prunePinnedIds and removeWrapper look items up here by ID.
	 */
	public List<BaseWrapper> wrappers;

	public List<CustomTemplate> templates;

	/**
	 * The AccountInfo of every record imported, folders included.
	 */
	public List<AccountInfo> applications = new ArrayList<AccountInfo>();

	/**
	 * Starts every collection empty; the group lists stay empty until rebuildGroups runs.
	 */
	public AccountCatalog() {
		sitesByFolder = new HashMap<String, List<SitesHelper>>();
		notesByFolder = new HashMap<String, List<SecureNotesHelper>>();
		forms = new ArrayList<FormHelper>();
		wrappers = new ArrayList<BaseWrapper>();
		noteGroups = new ArrayList<Map.Entry<String, List<SecureNotesHelper>>>();
		siteGroups = new ArrayList<Map.Entry<String, List<SitesHelper>>>();
		folderNames = new TreeSet<String>();
		templates = new ArrayList<CustomTemplate>();
		domains = new ArrayList<String>();
	}

	/**
	 * Records a folder name unless it is null, empty, or the localized favorites or none label;
	 * the pinned label is not excluded here.
	 */
	public void addFolderName(final AccountInfo accountInfo) {
		if (accountInfo.getFolderName() != null
				&& !accountInfo.getFolderName().equals("")
				&& !accountInfo.getFolderName().equals(
						UILApplication.getInstance().getString(
								R.string.favorites))
				&& !accountInfo.getFolderName().equals(
						UILApplication.getInstance().getString(R.string.none))) {
			folderNames.add(accountInfo.getFolderName());
		}
	}

	public void addFormHelper(FormHelper formHelper) {
		forms.add(formHelper);
	}

	public final void addWrapper(BaseWrapper siteWrapper) {
		wrappers.add(siteWrapper);

	}

	/**
	 * Clones the wrapper and its AccountInfo so the copy can carry the target folder name and icon
	 * while the original keeps its own folder. Any other data type value matches no case and adds
	 * nothing; a failed clone is printed and the copy is skipped.
	 */
	public void copyToFolder(String folderName, Object wrapper, String addTo) {
		try {
			SitesHelper siteHelper = null;
			SecureNotesHelper noteHelper = null;
			if (wrapper instanceof SitesHelper)
				siteHelper = (SitesHelper) wrapper;
			if (wrapper instanceof SecureNotesHelper)
				noteHelper = (SecureNotesHelper) wrapper;
			// data type "2" holds sites, "4" secure notes
			switch (folderName) {
			case "2":
				List<SitesHelper> sites = sitesByFolder.containsKey(addTo) ? sitesByFolder
						.get(addTo) : new ArrayList<SitesHelper>();
				// The clone and the original are separate objects from here on, so setPin on one
				// copy does not change the others; updateNotePin and updateSitePin set the flag on
				// each copy they find.
				SitesHelper siteWrapper = (SitesHelper) siteHelper.clone();
				AccountInfo info = (AccountInfo) siteHelper.getAccountInfo()
						.clone();
				info.setFolderName(addTo);
				// Target pinned gets pin_header; any other target, favorites included, gets
				// favorite_icon.
				info.setFolderIcon((addTo.equals(UILApplication.getInstance()
						.getString(R.string.pinned)) ? R.drawable.pin_header
						: R.drawable.favorite_icon));
				siteWrapper.setAccountInfo(info);
				sites.add(siteWrapper);
				// Keyed by the copy's new folder name, which equals addTo, so the copy joins that
				// bucket.
				sitesByFolder.put(siteWrapper.getAccountInfo().getFolderName(),
						sites);
				break;
			case "4":
				List<SecureNotesHelper> notes = notesByFolder.containsKey(addTo) ? notesByFolder
						.get(addTo) : new ArrayList<SecureNotesHelper>();
				SecureNotesHelper noteWrapper = (SecureNotesHelper) noteHelper
						.clone();
				AccountInfo info2 = (AccountInfo) noteHelper.getAccountInfo()
						.clone();
				info2.setFolderName(addTo);
				info2.setFolderIcon(addTo.equals(UILApplication.getInstance()
						.getString(R.string.pinned)) ? R.drawable.pin_header
						: R.drawable.favorite_icon);
				noteWrapper.setAccountInfo(info2);
				notes.add(noteWrapper);
				notesByFolder.put(noteWrapper.getAccountInfo().getFolderName(),
						notes);
				break;

			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Files the note under its own folder and bumps noteCount, then reads the saved pinned ID list
	 * to set the note's pin flag. It adds a favorites copy when getIfv is 1, and a pinned copy
	 * plus an entry in wrappers when the ID is in the saved list. The list is read again for every
	 * note added.
	 */
	public void addNote(SecureNotesHelper noteWrapper) {
		List<SecureNotesHelper> favNotes;
		favNotes = notesByFolder.containsKey(noteWrapper.getAccountInfo()
				.getFolderName()) ? notesByFolder
				.get(noteWrapper.getAccountInfo().getFolderName())
				: new ArrayList<SecureNotesHelper>();
		favNotes.add(noteWrapper);
		notesByFolder.put(noteWrapper.getAccountInfo().getFolderName(),
				favNotes);
		noteCount++;
		// Null when nothing has been stored under PINNED_IDS yet; every later use checks for that.
		ArrayList<String> pinned = (ArrayList<String>) PasswordManagerHelper.uiController
				.loadObjectOrNull(UILApplication.getInstance(),
						PrefKeys.PINNED_IDS);
		noteWrapper.getAccountInfo().setPin(
				pinned != null && pinned.contains(noteWrapper
						.getAccountInfo().getId()));
		// The data type ID is passed as copyToFolder's first argument and picks which map receives
		// the copy.
		if (noteWrapper.getIfv() == 1)
			copyToFolder(noteWrapper.getAccountInfo().getDataTypeId(),
					noteWrapper, UILApplication.getInstance().getString(
							R.string.favorites));
		if (pinned != null && pinned.size() != 0) {
			if (pinned.contains(noteWrapper.getAccountInfo().getId())) {
				wrappers.add(noteWrapper);
				copyToFolder(noteWrapper.getAccountInfo().getDataTypeId(),
						noteWrapper, UILApplication.getInstance().getString(
								R.string.pinned));

			}
		}
	}

	/**
	 * Same steps as addNote, for sites; it also appends the site's domain and counts it in
	 * siteCount.
	 */
	public void addSite(SitesHelper siteWrapper) {
		List<SitesHelper> favSites;
		favSites = sitesByFolder.containsKey(siteWrapper.getAccountInfo()
				.getFolderName()) ? sitesByFolder.get(siteWrapper
				.getAccountInfo().getFolderName()) : new ArrayList<SitesHelper>();
		favSites.add(siteWrapper);
		sitesByFolder.put(siteWrapper.getAccountInfo().getFolderName(),
				favSites);
		siteCount++;
		domains.add(siteWrapper.getDomain());
		ArrayList<String> pinned = (ArrayList<String>) PasswordManagerHelper.uiController
				.loadObjectOrNull(UILApplication.getInstance(),
						PrefKeys.PINNED_IDS);
		siteWrapper
				.getAccountInfo()
				.setPin(
						pinned != null && pinned.contains(siteWrapper
								.getAccountInfo().getId()));
		if (siteWrapper.getIfv() == 1)
			copyToFolder(siteWrapper.getAccountInfo().getDataTypeId(),
					siteWrapper, UILApplication.getInstance().getString(
							R.string.favorites));
		if (pinned != null && pinned.size() != 0) {
			if (pinned.contains(siteWrapper.getAccountInfo().getId())) {
				wrappers.add(siteWrapper);
				copyToFolder(siteWrapper.getAccountInfo().getDataTypeId(),
						siteWrapper, UILApplication.getInstance().getString(
								R.string.pinned));
			}
		}

	}

	public void addTemplate(CustomTemplate template) {
		templates.add(template);
	}

	/**
	 * Empties everything built from a load except keyBytes and applications; startBatch clears
	 * applications as well.
	 */
	public void clear() {
		sitesByFolder.clear();
		notesByFolder.clear();
		forms.clear();
		siteGroups.clear();
		noteGroups.clear();
		folderNames.clear();
		templates.clear();
		formsSorted = false;
		domains.clear();
		wrappers.clear();
		siteCount = 0;
		noteCount = 0;
	}

	public List<Map.Entry<String, List<SitesHelper>>> getSiteGroups() {
		return siteGroups;
	}

	public Set<String> getFolderNames() {
		return folderNames;
	}

	/**
	 * Sorts by getFn ignoring case on the first call only; later calls return the list as it
	 * stands until clear resets formsSorted.
	 */
	public List<FormHelper> getFormHelper() {
		if (!formsSorted) {
			Collections.sort(forms, new Comparator<FormHelper>() {
				@Override
				public int compare(FormHelper lhs, FormHelper rhs) {
					return lhs.getFn().compareToIgnoreCase(rhs.getFn());
				}
			});
			formsSorted = true;
		}
		return forms;
	}

	/**
	 * Only this getter is synchronized; setKeyBytes writes the field without the lock.
	 */
	public synchronized byte[] getKeyBytes() {
		return keyBytes;
	}

	/**
	 * Sorts the live wrappers list in place by getNm ignoring case on every call and returns that
	 * same list.
	 */
	public List<BaseWrapper> getPinnedWrappers() {
		Collections.sort(wrappers, new Comparator<BaseWrapper>() {
			@Override
			public int compare(BaseWrapper lhs, BaseWrapper rhs) {
				return lhs.getNm().compareToIgnoreCase(rhs.getNm());
			}
		});
		return wrappers;

	}

	public int getNoteCount() {
		return noteCount;
	}

	public List<Map.Entry<String, List<SecureNotesHelper>>> getNoteGroups() {
		return noteGroups;
	}

	public int getSiteCount() {
		return siteCount;
	}

	public List<CustomTemplate> getTemplate() {
		return templates;
	}

	/**
	 * Rewrites the saved pinned ID list so it keeps only IDs that match an item in wrappers, then
	 * stores it again. Save failures are printed and otherwise ignored.
	 */
	public final void prunePinnedIds() {
		ArrayList<String> pinned = (ArrayList<String>) PasswordManagerHelper.uiController
				.loadObjectOrNull(UILApplication.getInstance(),
						PrefKeys.PINNED_IDS);
		if (pinned == null)
			return;
		// Probes with a wrapper that carries only the ID, so a match depends on how wrapper
		// equality compares IDs.
		for (int i = 0; i < pinned.size(); i++) {
			BaseWrapper reference = new BaseWrapper();
			AccountInfo accountInfo = new AccountInfo();
			accountInfo.setId(pinned.get(i));
			reference.setAccountInfo(accountInfo);
			if (!wrappers.contains(reference)) {
				pinned.remove(i);
				// Steps back after a removal so the element shifted into slot i is checked next.
				// With [a, b, c] and b missing: b is removed at i = 1, i drops to 0, the loop
				// raises it to 1 and tests c.
				i--;
			}
		}
		try {
			PasswordManagerHelper.uiController.saveObjectToFile(UILApplication.getInstance(), PrefKeys.PINNED_IDS, pinned);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the note by ID in every group and sets its pin flag to addIt. When unpinning, it also
	 * removes the note from the pinned group only, drops it from wrappers, and removes the pinned
	 * group if that left it empty. Exceptions, such as an empty noteGroups, are caught and
	 * printed.
	 */
	public void updateNotePin(boolean addIt, BaseWrapper wrapper) {
		try {
			SecureNotesHelper reference = new SecureNotesHelper();
			AccountInfo info = new AccountInfo();
			info.setId(wrapper.getAccountInfo().getId());
			reference.setAccountInfo(info);
			for (Map.Entry<String, List<SecureNotesHelper>> entry : noteGroups) {
				int refInd = entry.getValue().indexOf(reference);
				if (refInd != -1) {
					SecureNotesHelper wrapper2 = entry.getValue().get(refInd);
					// Copies in other groups stay where they are and only lose the flag; only the
					// pinned group loses the entry.
					if (!addIt
							&& entry.getKey().equals(
									UILApplication.getInstance().getString(
											R.string.pinned)))
						entry.getValue().remove(refInd);
					wrapper2.getAccountInfo().setPin(addIt);
				}
			}
			if (!addIt) {
				// Passing false stops removeWrapper from calling back into this method.
				removeWrapper(wrapper, false);
				// Only index 0 is checked, because rebuildGroups and setNotePinnedAt always put
				// the pinned group first.
				if (noteGroups.get(0).getValue().size() == 0
						&& noteGroups.get(0).getKey()
								.equals(UILApplication.getInstance()
										.getString(R.string.pinned))) {
					noteGroups.remove(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as updateNotePin for sites, but without a try block, so an exception such as
	 * get(0) on an empty siteGroups reaches the caller.
	 */
	public void updateSitePin(boolean addIt, BaseWrapper wrapper) {
		SitesHelper reference = new SitesHelper();
		AccountInfo info = new AccountInfo();
		info.setId(wrapper.getAccountInfo().getId());
		reference.setAccountInfo(info);
		for (Map.Entry<String, List<SitesHelper>> entry : siteGroups) {
			int refInd = entry.getValue().indexOf(reference);
			if (refInd != -1) {
				SitesHelper wrapper2 = entry.getValue().get(refInd);
				if (!addIt
						&& entry.getKey().equals(
								UILApplication.getInstance().getString(
										R.string.pinned)))
					entry.getValue().remove(refInd);
				wrapper2.getAccountInfo().setPin(addIt);
			}
		}
		if (!addIt) {
			removeWrapper(wrapper, false);
			if (siteGroups.get(0).getValue().size() == 0
					&& siteGroups.get(0).getKey()
							.equals(UILApplication.getInstance().getString(R.string.pinned))) {
				siteGroups.remove(0);
			}
		}
	}

	/**
	 * Removes the item with the same ID from wrappers. With groupChange true it then unpins it in
	 * the groups through updateSitePin or updateNotePin. Those call back here with false, and
	 * since the item is already gone that second call finds nothing and stops. When the ID is not
	 * in wrappers, the groups are left untouched.
	 */
	public void removeWrapper(BaseWrapper wrapper, boolean groupChange) {
		BaseWrapper reference = new BaseWrapper();
		AccountInfo info = new AccountInfo();
		info.setId(wrapper.getAccountInfo().getId());
		reference.setAccountInfo(info);
		int refInd = wrappers.indexOf(reference);
		if (refInd != -1) {
			wrappers.remove(refInd);
			if (groupChange) {
				if (wrapper.getVaultType() == VaultType.SITES)
					updateSitePin(false, wrapper);
				else
					updateNotePin(false, wrapper);
			}
		}
	}

	public void setKeyBytes(byte[] secureHash) {
		this.keyBytes = secureHash;
	}

	/**
	 * A null varargs array and null entries are both skipped.
	 */
	public void setViewsVisibility(int visibility, View... views) {
		if (views == null)
			return;
		else {
			for (View view : views) {
				if (view != null)
					view.setVisibility(visibility);
			}
		}
	}

	/**
	 * Takes the favorites, none and pinned buckets out of each map and turns the remaining folders
	 * into groups sorted by key. It sorts the items in every group by getNm, then inserts the
	 * special groups at the front. It also sorts forms and templates and prunes pinned IDs. Any
	 * exception stops the rebuild where it happened and is only printed.
	 */
	public void rebuildGroups() {
		try {
			List<Entry<String, List<SitesHelper>>> siteGroups;
			List<Map.Entry<String, List<SecureNotesHelper>>> noteGroups;
			List<SitesHelper> favorites = null;
			List<SitesHelper> none = null;
			List<SecureNotesHelper> favNotes = null;
			List<SecureNotesHelper> noneNotes = null;
			// The special buckets are removed from sitesByFolder, so after this they exist only in
			// siteGroups.
			if (sitesByFolder.containsKey(UILApplication.getInstance()
					.getString(R.string.favorites))) {
				favorites = sitesByFolder.get(UILApplication
						.getInstance().getString(R.string.favorites));
				sitesByFolder.remove(UILApplication.getInstance().getString(
						R.string.favorites));
			}

			if (sitesByFolder.containsKey(UILApplication.getInstance()
					.getString(R.string.none))) {
				none = sitesByFolder.get(UILApplication.getInstance()
						.getString(R.string.none));
				sitesByFolder.remove(UILApplication.getInstance().getString(
						R.string.none));
			}

			List<SitesHelper> pinned = null;
			if (sitesByFolder.containsKey(UILApplication.getInstance()
					.getString(R.string.pinned))) {
				pinned = sitesByFolder.get(UILApplication.getInstance()
						.getString(R.string.pinned));
				sitesByFolder.remove(UILApplication.getInstance().getString(
						R.string.pinned));
			}

			Set<Entry<String, List<SitesHelper>>> vaultGroups = sitesByFolder
					.entrySet();
			this.siteGroups.clear();
			// The locals shadow the fields but point at the same list objects, so anything already
			// holding siteGroups or noteGroups sees the rebuilt contents.
			siteGroups = this.siteGroups;
			// These are the HashMap's own entries, so the group lists inside them are the same
			// lists that sitesByFolder holds.
			siteGroups.addAll(vaultGroups);
			for (Entry<String, List<SitesHelper>> entry : siteGroups) {
				Collections.sort(entry.getValue(),
						new Comparator<SitesHelper>() {
							@Override
							public int compare(SitesHelper lhs,
									SitesHelper rhs) {
								return lhs.getNm().compareToIgnoreCase(
										rhs.getNm());
							}
						});
			}
			Collections.sort(siteGroups,
					new Comparator<Entry<String, List<SitesHelper>>>() {
						public int compare(
								Entry<String, List<SitesHelper>> object1,
								Entry<String, List<SitesHelper>> object2) {
							return object1.getKey().compareToIgnoreCase(
									object2.getKey());
						}
					});
			// Pinned goes in first at index 0, so the favorites and none inserts below shift it no
			// further than the front.
			if (pinned != null) {
				Collections.sort(pinned, new Comparator<SitesHelper>() {
					@Override
					public int compare(SitesHelper lhs, SitesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SitesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SitesHelper>>(
						UILApplication.getInstance().getString(R.string.pinned),
						pinned);
				siteGroups.add(0, entry);
			}
			if (favorites != null) {
				Collections.sort(favorites, new Comparator<SitesHelper>() {
					@Override
					public int compare(SitesHelper lhs, SitesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SitesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SitesHelper>>(
						UILApplication.getInstance().getString(
								R.string.favorites), favorites);
				// Example: with a pinned group present, favorites lands at 1, right after it.
				siteGroups.add((pinned == null) ? 0 : 1, entry);

			}
			if (none != null) {
				Collections.sort(none, new Comparator<SitesHelper>() {
					@Override
					public int compare(SitesHelper lhs, SitesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				// Worked case: pinned present and favorites absent gives index 1; both present
				// gives 2; neither gives 0.
				Entry<String, List<SitesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SitesHelper>>(
						UILApplication.getInstance().getString(R.string.none),
						none);
				// "none" goes right after the pinned and favorites groups that exist
				siteGroups
						.add(((pinned == null && favorites == null) ? 0
								: (pinned == null && favorites != null) ? 1
										: (pinned != null && favorites == null) ? 1
												: 2), entry);
			}
			// The notes half repeats the sites steps on notesByFolder and noteGroups.
			if (notesByFolder
					.containsKey(UILApplication.getInstance().getString(
							R.string.favorites))) {
				favNotes = notesByFolder.get(UILApplication
						.getInstance().getString(R.string.favorites));
				notesByFolder.remove(UILApplication.getInstance().getString(
						R.string.favorites));
			}
			if (notesByFolder.containsKey(UILApplication.getInstance()
					.getString(R.string.none))) {
				noneNotes = notesByFolder.get(UILApplication
						.getInstance().getString(R.string.none));
				notesByFolder.remove(UILApplication.getInstance().getString(
						R.string.none));
			}
			List<SecureNotesHelper> pinnedNotes = null;
			if (notesByFolder.containsKey(UILApplication.getInstance()
					.getString(R.string.pinned))) {
				pinnedNotes = notesByFolder.get(UILApplication
						.getInstance().getString(R.string.pinned));
				notesByFolder.remove(UILApplication.getInstance().getString(
						R.string.pinned));
			}
			Set<Entry<String, List<SecureNotesHelper>>> noteGrp = notesByFolder
					.entrySet();
			this.noteGroups.clear();
			noteGroups = this.noteGroups;
			noteGroups.addAll(noteGrp);
			for (Map.Entry<String, List<SecureNotesHelper>> entry : noteGroups) {
				Collections.sort(entry.getValue(),
						new Comparator<SecureNotesHelper>() {
							@Override
							public int compare(SecureNotesHelper lhs,
									SecureNotesHelper rhs) {
								return lhs.getNm().compareToIgnoreCase(
										rhs.getNm());
							}
						});
			}
			Collections.sort(noteGroups,
					new Comparator<Map.Entry<String, List<SecureNotesHelper>>>() {
						@Override
						public int compare(
								Entry<String, List<SecureNotesHelper>> lhs,
								Entry<String, List<SecureNotesHelper>> rhs) {
							return lhs.getKey().compareToIgnoreCase(rhs.getKey());
						}
					});
			if (pinnedNotes != null) {
				Collections.sort(pinnedNotes,
						new Comparator<SecureNotesHelper>() {
							@Override
							public int compare(SecureNotesHelper lhs,
									SecureNotesHelper rhs) {
								return lhs.getNm().compareToIgnoreCase(
										rhs.getNm());
							}
						});
				Entry<String, List<SecureNotesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SecureNotesHelper>>(
						UILApplication.getInstance().getString(R.string.pinned),
						pinnedNotes);
				noteGroups.add(0, entry);
			}
			if (favNotes != null) {
				Collections.sort(favNotes, new Comparator<SecureNotesHelper>() {
					@Override
					public int compare(SecureNotesHelper lhs,
							SecureNotesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SecureNotesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SecureNotesHelper>>(
						UILApplication.getInstance().getString(
								R.string.favorites), favNotes);
				noteGroups.add((pinnedNotes == null ? 0 : 1), entry);
			}
			if (noneNotes != null) {
				Collections.sort(noneNotes, new Comparator<SecureNotesHelper>() {
					@Override
					public int compare(SecureNotesHelper lhs,
							SecureNotesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SecureNotesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SecureNotesHelper>>(
						UILApplication.getInstance().getString(R.string.none),
						noneNotes);
				noteGroups
						.add(((pinnedNotes == null && favNotes == null) ? 0
								: (pinnedNotes == null && favNotes != null) ? 1
										: (pinnedNotes != null && favNotes == null) ? 1
												: 2), entry);
			}
			// Sorts forms without setting formsSorted, so getFormHelper still sorts once more on
			// its first call.
			Collections.sort(forms, new Comparator<FormHelper>() {
				@Override
				public int compare(FormHelper lhs, FormHelper rhs) {
					return lhs.getFn().compareToIgnoreCase(rhs.getFn());
				}
			});
			Collections.sort(templates,
					new Comparator<CustomTemplate>() {
						@Override
						public int compare(CustomTemplate lhs,
								CustomTemplate rhs) {
							return lhs.getTn().compareToIgnoreCase(rhs.getTn());
						}
					});
			// Runs after all records are in, so wrappers holds every pinned item that loaded
			// before stale IDs are dropped.
			prunePinnedIds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The child is read from the caller's groups list. Unpinning goes through updateNotePin.
	 * Pinning adds a clone with the pin icon to a new pinned group that also takes the old pinned
	 * group's items, sorted by getNm. The clone is added to wrappers, and updateNotePin(true) then
	 * flags every copy of the note in noteGroups.
	 */
	public void setNotePinnedAt(boolean addIt,
			List<Map.Entry<String, List<SecureNotesHelper>>> groups, int groupPos, int childPos) {
		try {
			if (!addIt) {
				updateNotePin(addIt, groups.get(groupPos).getValue().get(childPos));
				if (noteGroups.get(0).getValue().size() == 0
						&& noteGroups.get(0).getKey().equals(UILApplication.getInstance().getString(R.string.pinned)))
					noteGroups.remove(0);
			} else {
				List<SecureNotesHelper> pinnedNotes = new ArrayList<SecureNotesHelper>();
				// The clone and the cloned AccountInfo keep the source item's folder name and
				// change only the icon.
				SecureNotesHelper wrapper = (SecureNotesHelper) groups.get(groupPos).getValue().get(childPos).clone();
				AccountInfo info = (AccountInfo) groups.get(groupPos).getValue()
						.get(childPos).getAccountInfo().clone();
				info.setFolderIcon(R.drawable.pin_header);
				wrapper.setAccountInfo(info);
				pinnedNotes.add(wrapper);
				// The old pinned group is removed here, so the check below then sees the next
				// group and the new entry is inserted at 0.
				if (noteGroups.get(0).getKey().equals(UILApplication.getInstance().getString(R.string.pinned))) {
					pinnedNotes.addAll(noteGroups.get(0).getValue());
					noteGroups.remove(0);
				}
				Collections.sort(pinnedNotes, new Comparator<SecureNotesHelper>() {
					@Override
					public int compare(SecureNotesHelper lhs, SecureNotesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SecureNotesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SecureNotesHelper>>(UILApplication.getInstance().getString(R.string.pinned),
						pinnedNotes);
				if (noteGroups.get(0).getKey().equals(UILApplication.getInstance().getString(R.string.pinned)))
					noteGroups.set(0, entry);
				else
					noteGroups.add(0, entry);
				addWrapper(wrapper);
				updateNotePin(addIt, wrapper);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Site version of setNotePinnedAt; here the old pinned group stays in place and is replaced by
	 * set(0).
	 */
	public void setSitePinnedAt(boolean isChecked, List<Map.Entry<String, List<SitesHelper>>> groups,
			int groupPosition, int childPosition) {
		try {
			if (!isChecked)
				updateSitePin(isChecked, groups.get(groupPosition).getValue().get(childPosition));
			else {
				List<SitesHelper> pinnedSite = new ArrayList<SitesHelper>();
				SitesHelper wrapper = (SitesHelper) groups.get(groupPosition).getValue().get(childPosition).clone();
				AccountInfo info = (AccountInfo) groups.get(groupPosition).getValue().get(childPosition).getAccountInfo().clone();
				info.setFolderIcon(R.drawable.pin_header);
				wrapper.setAccountInfo(info);
				pinnedSite.add(wrapper);
				// The old pinned items are merged into the new list, so none are lost when the
				// group is replaced.
				if (siteGroups.get(0).getKey().equals(UILApplication.getInstance().getString(R.string.pinned)))
					pinnedSite.addAll(siteGroups.get(0).getValue());
				Collections.sort(pinnedSite, new Comparator<SitesHelper>() {
					@Override
					public int compare(SitesHelper lhs, SitesHelper rhs) {
						return lhs.getNm().compareToIgnoreCase(rhs.getNm());
					}
				});
				Entry<String, List<SitesHelper>> entry = new AbstractMap.SimpleEntry<String, List<SitesHelper>>(
						UILApplication.getInstance().getString(R.string.pinned),
						pinnedSite);
				// After sorting, the first item may be an older pinned copy, so the icon is set on
				// it again.
				entry.getValue().get(0).getAccountInfo().setFolderIcon(R.drawable.pin_header);
				if (siteGroups.get(0).getKey().equals(UILApplication.getInstance().getString(R.string.pinned)))
					siteGroups.set(0, entry);
				else
					siteGroups.add(0, entry);
				addWrapper(wrapper);
				updateSitePin(isChecked, wrapper);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The names the importer, screens and adapters call the methods above by.

	public void startBatch() {
		// Also clears applications, which clear leaves alone, so a new batch starts with no
		// account infos.
		clear();
		applications.clear();
	}

	/**
	 * Must run after the last save call of a batch; until then the group lists hold the previous
	 * build or nothing.
	 */
	public void endBatch() {
		rebuildGroups();
	}

	/**
	 * Clears the whole catalog, not only the sites.
	 */
	public void clearSites() {
		startBatch();
	}

	public void saveSite(SitesHelper siteWrapper) {
		addSite(siteWrapper);
	}

	public void saveSecureNote(SecureNotesHelper noteWrapper) {
		addNote(noteWrapper);
	}

	public void saveForm(FormHelper formHelper) {
		addFormHelper(formHelper);
	}

	public void saveCustomTemplate(CustomTemplate template) {
		addTemplate(template);
	}

	/**
	 * Keeps every account info, including those whose folder name addFolderName skips.
	 */
	public void saveAccount(AccountInfo accountInfo) {
		addFolderName(accountInfo);
		applications.add(accountInfo);
	}

	public List<AccountInfo> getApplications() {
		return applications;
	}

	/**
	 * The key set at this login, else the one UserSession kept from the last login.
	 */
	public byte[] getKey() {
		byte[] key = getKeyBytes();
		return key != null ? key : Prefs.getVaultKey();
	}

	public byte[] getEncryptionKey() {
		return getKey();
	}

	public List<Map.Entry<String, List<SitesHelper>>> getSites() {
		return getSiteGroups();
	}

	public List<Map.Entry<String, List<SitesHelper>>> getSiteSections() {
		return getSiteGroups();
	}

	public List<Map.Entry<String, List<SitesHelper>>> getFolders() {
		return getSiteGroups();
	}

	/**
	 * Counts the site groups, pinned, favorites and none included, not the names in folderNames.
	 */
	public int getFolderCount() {
		return siteGroups.size();
	}

	public List<Map.Entry<String, List<SecureNotesHelper>>> getSecureNoteSections() {
		return getNoteGroups();
	}

	public int getSecureNoteSectionCount() {
		return noteGroups.size();
	}

	public List<FormHelper> getForms() {
		return getFormHelper();
	}

	public int getFormCount() {
		return forms.size();
	}

	public int getSecureNoteCount() {
		return getNoteCount();
	}

	/**
	 * Both aliases return the live, freshly sorted wrappers list.
	 */
	public List<BaseWrapper> getPinnedItems() {
		return getPinnedWrappers();
	}

	public List<BaseWrapper> getVaultItems() {
		return getPinnedWrappers();
	}

	public List<CustomTemplate> getCustomTemplates() {
		return getTemplate();
	}

	public void setVisibility(int visibility, View... views) {
		setViewsVisibility(visibility, views);
	}

	/**
	 * The groups, group index and child index are those of the list the caller shows.
	 */
	public void updateSitePin(boolean addIt, List<Map.Entry<String, List<SitesHelper>>> groups, int groupPos, int childPos) {
		setSitePinnedAt(addIt, groups, groupPos, childPos);
	}

	public void updateSecureNotePin(boolean addIt, List<Map.Entry<String, List<SecureNotesHelper>>> groups, int groupPos, int childPos) {
		setNotePinnedAt(addIt, groups, groupPos, childPos);
	}

	/**
	 * Same as removeWrapper; groupChange true also unpins the item in the groups.
	 */
	public void updatePinnedItem(BaseWrapper wrapper, boolean groupChange) {
		removeWrapper(wrapper, groupChange);
	}
}
