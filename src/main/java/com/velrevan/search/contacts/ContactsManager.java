package com.velrevan.search.contacts;

import com.velrevan.search.VectorApp;
import com.velrevan.search.accountsync.AccountHelper;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;

import java.sql.SQLException;
import java.util.List;

/**
 * The user's synced contacts: starts a contact sync through the sync account and reads the
 * contacts that the sync stored in the contact database.
 */
public class ContactsManager {

    private static ContactsManager instance;

    public static synchronized ContactsManager getInstance() {
        if (instance == null) {
            instance = new ContactsManager();
        }
        return instance;
    }

    /** Asks the sync manager to run the contact sync now. */
    public void startSync() {
        AccountHelper.requestSync();
    }

    /** The stored contacts that aren't blocked, or null when the database can't be read. */
    public List<ContactListModel> getContacts() {
        try {
            return new ContactListRepository(VectorApp.getInstance()).getUnblockedContacts();
        } catch (SQLException e) {
            return null;
        }
    }
}
