/*
 * The constant names are the values that are sent, so renaming one breaks every sender and
 * receiver that matches on the old string.
 */
package app.core;

/**
 * Local broadcast actions; the action string is name(). GETDATA and GETMODIFIEDDATA are the same
 * strings as the RequestType names that SyncController broadcasts after parsing.
 */
public enum BroadcastAction {
    ADDFOLDER, Auth, CLICKDIALOGOK, DOMAINSUPDATE, FAILD, GETDATA, GETMODIFIEDDATA, Login,
    PURCHASEALREADYWITHOTHER, PURCHASESTATUS, UPDATE, VERIFY
}
