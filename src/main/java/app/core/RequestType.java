/*
 * A plain enum with no fields. Because names are broadcast as actions, renaming a constant,
 * including the mixed-case UpgradeAppUser, changes the broadcast action text.
 */
package app.core;

/**
 * The requests SyncController sends. A request's name() is also broadcast as an action when its
 * data has been parsed (see BroadcastAction).
 */
public enum RequestType {
    ADDFOLDER, ALLDOMAINS, APPLICATION, DESTROY_SESSION, DOMAINS, FORGOTPASSWORD, FORMDELETE, FORMINSERT,
    FORMUPDATE, GETDATA, GETMODIFIEDDATA, GETSYNC, LOGIN, LOGOUT, REMINDERHINT, RESENDEMAIL, SIGNUP,
    USERCONFIG, UpgradeAppUser, VAULT1DELETE, VAULT1INSERT, VAULT1UPDATE, VAULT2DELETE, VAULT2INSERT,
    VAULT2UPDATE, VERIFYEMAIL
}
