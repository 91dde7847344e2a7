/*
 * Lists the device's phone contacts in a searchable list and opens a friend timeline for the
 * tapped contact. onCreate calls loadContacts if contacts permission is already held; otherwise
 * onRequestPermissionsResult or the return from app settings in onActivityResult calls it.
 * loadContacts queries phone rows sorted by name, and an AsyncTask reads them off the main thread
 * into contactList, drops duplicates, then builds the adapter and click handler on the main
 * thread. The cursor is shared by that task and onDestroy, and both lock on it, so a close never
 * lands in the middle of a row read.
 */
package com.velrevan.search.social;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.AndroidMPermissionSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

public class FriendsSerachFragment extends AppCompatActivity {

    /**
     * Filled on the background thread by LoadContact, then handed to the adapter; the item click
     * handler indexes this list by row position.
     */
    ArrayList<SelectUser> contactList;
    private ContentResolver cr;
    private ListView contactListView;
    private SelectUserAdapter contactAdapter;
    private ImageButton backButton;
    private EditText searchEditText;
    private Cursor contactCursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the inflated views take this theme.
        setTheme(R.style.FriendsListTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friendssearch);
        contactList = new ArrayList<>();
        cr = getContentResolver();
        backButton = (ImageButton) findViewById(R.id.back_button);
        contactListView = (ListView) findViewById(R.id.contact_list_view);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);

        // When this returns false, loading waits for onRequestPermissionsResult or
        // onActivityResult, both of which call loadContacts for request code 1.
        if (AndroidMPermissionSupport.checkAndRequestContactsPermission(this)) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // A null projection returns every column, and COLLATE NOCASE sorts names without regard to
        // case, so "alice" comes before "Bob".
        contactCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");
        LoadContact lc = new LoadContact();
        // doInBackground runs on a worker thread; onPostExecute then runs on the main thread,
        // which is where the list view may be touched.
        lc.execute();
        // The back and search listeners are attached here rather than in onCreate, so they exist
        // only once a load has started.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsSerachFragment.this.onBackPressed();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text turns black once it is non-empty; nothing here changes the color back
                // when it is cleared.
                if (searchEditText.getText().length() > 0) {
                    searchEditText.setTextColor(LocalList.getColorCompat(R.color.black_color, getResources()));
                }
                // Keep only the contacts whose name or number contains the typed text
                SelectUserAdapter adapter = contactAdapter;
                // The adapter exists only after onPostExecute, so text typed before the list
                // arrives filters nothing and is not applied later.
                if (adapter == null) {
                    return;
                }
                // Both the query and each field are lowercased with the default locale, so "ann"
                // matches "Joanne".
                String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                adapter.users.clear();
                // An empty query restores every entry from userSet.
                if (query.length() == 0) {
                    adapter.users.addAll(adapter.userSet);
                } else {
                    for (SelectUser user : adapter.userSet) {
                        // Numbers are matched as stored, so "98765" matches "+91 98765 43210" but
                        // "9876543210" does not, because of the spaces.
                        if (user.name.toLowerCase(Locale.getDefault()).contains(query)
                                || user.info.toLowerCase(Locale.getDefault()).contains(query)) {
                            adapter.users.add(user);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // READ_CONTACTS is seeded as granted and then overwritten by the real results; if the
        // request did not include it, the seed stays and loading goes ahead.
        final Map<String, Integer> perms = new HashMap<>();
        if (requestCode == 1) {
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

            // An empty result array, as when the request is cancelled, leaves the screen
            // unchanged.
            if (grantResults.length > 0) {
                // Each grant result is paired with the permission at the same index.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (requestCode == 1) {
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        loadContacts();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                        DialogInterface.OnClickListener goToSettingsListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Request code 1 is the code onActivityResult checks to test the
                                // permission again and load.
                                AndroidMPermissionSupport.openAppSettingsForResult(FriendsSerachFragment.this, 1);
                            }
                        };

                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        };

                        new AlertDialog.Builder(this)
                                .setTitle("Permission Denied")
                                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                                .setPositiveButton("setting", goToSettingsListener)
                                .setNegativeButton("cancel", cancelListener)
                                .show();
                    } else {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed on destroy, not on stop, so a load still reading when the user leaves finishes for
        // the return. loadContacts always queries a fresh cursor, so a later load does not reuse this one.
        if (contactCursor != null) {
            synchronized (contactCursor) {
                contactCursor.close();
            }
        }
    }

    /**
     * An inner class, so it reads and fills the activity's contactCursor and contactList directly.
     */
    class LoadContact extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            String name, phoneNumber;

            if (contactCursor != null) {
                Log.e("count", contactCursor.getCount() + "");
                contactCursor.getCount();
                while (true) {
                    // Each row is read under the cursor's lock, and reading stops once onDestroy has closed it.
                    synchronized (contactCursor) {
                        if (contactCursor.isClosed() || !contactCursor.moveToNext()) {
                            break;
                        }
                        // Rows come from the phone table, one per number, so a contact with two
                        // numbers yields two entries with different info.
                        name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        phoneNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    // Built outside the lock because it no longer needs the cursor, which keeps
                    // onDestroy's wait short.
                    SelectUser selectUser = new SelectUser();
                    selectUser.name = name;
                    selectUser.info = phoneNumber;
                    contactList.add(selectUser);
                }
                // Whether duplicate contacts collapse depends on SelectUser's equals and hashCode.
                // Passing through a LinkedHashSet keeps the name order the query produced.
                HashSet<SelectUser> listToSet = new LinkedHashSet<SelectUser>();
                listToSet.addAll(FriendsSerachFragment.this.contactList);
                FriendsSerachFragment.this.contactList.clear();
                FriendsSerachFragment.this.contactList.addAll(listToSet);
            } else {
                Log.e("Cursor close 1", "----------------");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the loop, so the adapter receives the de-duplicated
            // list.
            FriendsSerachFragment.this.contactAdapter = new SelectUserAdapter(FriendsSerachFragment.this.contactList, FriendsSerachFragment.this);
            FriendsSerachFragment.this.contactListView.setAdapter(FriendsSerachFragment.this.contactAdapter);
            FriendsSerachFragment.this.contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("search", "here---------------- listener");
                    // The tapped position indexes contactList, not the adapter's filtered users.
                    String number = contactList.get(i).info;
                    Log.e("sam", "number=" + number);

                    // The cleaned number travels to FriendsTimeLinePage as the
                    // "friend_contact_number" extra.
                    number = formatPhoneNumber(number);
                    Intent intent = new Intent(FriendsSerachFragment.this, FriendsTimeLinePage.class);
                    intent.putExtra("friend_contact_number", number);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Strips a raw number to digits and one optional leading plus. For example, "+91 98765-43210"
     * loses "+91", then spaces and the dash, giving "9876543210"; "+1 (555) 123" becomes
     * "+1555123".
     */
    static String formatPhoneNumber(String phoneNumber) {

        // Matches "+91" anywhere in the string, any comma, and zeros only at the very start of the
        // raw text, so "0 98765" loses its zero but " 098765" keeps it.
        String internPattern = "\\+91|,|^0+";

        try {

            phoneNumber = phoneNumber.replaceAll(internPattern, "");
            System.out.println("phoneNumber1=" + phoneNumber);

            phoneNumber = phoneNumber.replaceAll("[^0-9+]", "");
            System.out.println("phoneNumber2=" + phoneNumber);
            // Keeps the first character and removes any later plus, so "+44+20" becomes "+4420".
            phoneNumber = phoneNumber.charAt(0) + phoneNumber.substring(1).replaceAll("\\+", "");

            System.out.println("phoneNumber=" + phoneNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneNumber;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("sam", "resultCode=" + resultCode);
        // Code 1 is the one used when opening app settings; the permission is checked again here
        // rather than read from resultCode.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                loadContacts();
            } else {
                LocalList.logMessage("Alex jdhjvdkhjdvkh no permission ");
            }
        }
    }
}
