package com.velrevan.search.justdialconatctdatabse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.velrevan.search.gcm.MatrixGcmListenerService;
import com.velrevan.search.webview.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ContactListModel contact(String name, String number) {
        ContactListModel c = new ContactListModel();
        c.setName(name);
        c.setNumber(number);
        c.setRawnumber(number);
        return c;
    }

    @Test
    public void aContactUpdatePushMarksTheStoredContactAsAnAppUserSilently() {
        SharedPrefs.putString(app, "jd_user_number", "9876543210");
        ContactListRepository contacts = new ContactListRepository(app);
        contacts.insert(contact("asha rao", "9820012345"));

        Map<String, String> data = new HashMap<>();
        data.put("disp_type", "contact_update");
        data.put("data", "[{\"number\":\"9820012345\",\"upi\":\"Y\",\"follower\":\"12\",\"showpush\":\"nopush\"}]");
        Robolectric.buildService(MatrixGcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        ContactListModel stored = (ContactListModel) contacts.queryByRawNumber("9820012345").get(0);
        assertEquals(Integer.valueOf(1), stored.getIsJdUser());
        assertEquals("1", stored.getJdpay());
        assertEquals("12", stored.getFollower());
        assertEquals("Asha Rao", stored.getPhoneName());
        // "nopush": the update is not shown
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }

    @Test
    public void searchFindsContactsByNameOrNumberAndAppUsersListOnlyThem() {
        ContactListRepository contacts = new ContactListRepository(app);
        ContactListModel user = contact("Ravi Kumar", "9811100001");
        user.setIsJdUser(1);
        contacts.insert(user);
        contacts.insert(contact("Meena Iyer", "9811100002"));
        contacts.insert(contact("Kumar Stores", "9822200003"));

        assertEquals(2, contacts.searchContacts("kumar", 10L, 0L).size());
        assertEquals(1, contacts.searchContacts("98222", 10L, 0L).size());
        List<?> appUsers = contacts.getJdUsers(0L, 10L);
        assertEquals(1, appUsers.size());
        assertEquals("Ravi Kumar", ((ContactListModel) appUsers.get(0)).getName());
    }

    @Test
    public void theSecondPageOfASearchHoldsTheNextContact() {
        ContactListRepository contacts = new ContactListRepository(app);
        contacts.insert(contact("Zubin Mehta", "9833300001"));
        contacts.insert(contact("Zubin Irani", "9833300002"));

        // searchContacts(text, limit, offset), as SmsInviteDialog and SendMoneyFragment call it
        List<?> first = contacts.searchContacts("zubin", 1L, 0L);
        List<?> second = contacts.searchContacts("zubin", 1L, 1L);
        assertEquals(1, first.size());
        assertEquals(1, second.size());
        assertNotEquals(((ContactListModel) first.get(0)).getRawnumber(), ((ContactListModel) second.get(0)).getRawnumber());
    }
}
