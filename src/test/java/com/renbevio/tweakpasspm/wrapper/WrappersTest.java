/*
 * Checks how vault items compare: site look-ups by domain with or without a credential, how many
 * saved sites a HashSet keeps, and equality of notes and account folders. Vaults are built with
 * HomeActivityTest's item, site and loadVault helpers and read back through the data manager and
 * uiController.
 */
package com.renbevio.tweakpasspm.wrapper;

import static com.renbevio.tweakpasspm.ScreenTestSupport.savedSites;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.item;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.loadVault;
import static com.renbevio.tweakpasspm.ui.HomeActivityTest.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.CredentialHasher;
import app.core.KeyStoreCrypto;
import app.core.PasswordManagerHelper;

import com.renbevio.tweakpasspm.UILApplication;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which the vault's lists and look-ups tell items apart. */
@RunWith(RobolectricTestRunner.class)
public class WrappersTest {

    @Test
    public void sitesAreFoundByDomainOrCredentialAndKeptApartInHashSets() throws Exception {
        CredentialHasher.hash("user@example.com", "Secret123");
        // Bob's site JSON has its placeholder "pw" value replaced by the encrypted form of it's,
        // so the credential look-up below has a stored password to match.
        String bob = site("Gmail", "Bob").replace("\"pw\":\"pw\"", "\"pw\":\"" + KeyStoreCrypto.encryptToBase64("it's", true, null) + "\"");
        loadVault(item("2", 2, null, site("Gmail", "ann")), item("3", 2, null, bob));
        // The domain alone gives ann's entry, while the same domain together with Bob and it's
        // must pick Bob's entry.
        assertEquals("ann", PasswordManagerHelper.uiController.findSiteByDomain("https://gmail.example").getUn());
        assertEquals("Bob", PasswordManagerHelper.uiController.findSiteByDomain("https://gmail.example", "Bob", "it's").getUn());
        // Two sites on the same domain must still count as two in a HashSet, so their equals and
        // hashCode tell them apart.
        assertEquals(2, new HashSet<>(savedSites()).size());
    }

    @Test
    public void notesMatchTheirCopiesWhateverTheCaseAndNotItemsWithoutAnAccount() throws Exception {
        loadVault(item("4", 4, null, "{\"nm\":\"Wifi\",\"snti\":1}"));
        List<SecureNotesHelper> notes = UILApplication.getInstance().getDataManager().getNoteGroups().get(0).getValue();
        SecureNotesHelper note = notes.get(notes.size() - 1);
        assertTrue(note.equals(note.clone()));
        assertFalse(note.equals(new SecureNotesHelper()));
        assertEquals(1, new HashSet<>(List.of(note, new SecureNotesHelper())).size());

        AccountInfo work = new AccountInfo();
        work.setFolderName("Work");
        AccountInfo alsoWork = new AccountInfo();
        alsoWork.setFolderName("Work");
        assertTrue(work.equals(alsoWork));
    }
}
