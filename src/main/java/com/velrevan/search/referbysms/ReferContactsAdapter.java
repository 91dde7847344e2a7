/*
 * Binds a list of ContactListModel rows into one of two row layouts, chosen once per adapter by
 * listType: "1" gives checkbox rows for picking several contacts, and "2" gives tappable contact
 * rows for picking one. Checkbox rows toggle entries in selectedContacts, which callers read
 * through getSelectedContacts. A tap on a contact row turns the contact into a JSON string and
 * hands it to the ContactSelectionListener. It then dismisses the hosting ReferBySmsDialog or
 * SmsInviteDialog and hides the soft keyboard half a second later. Pictures load through Glide,
 * with a bundled drawable or a coloured letter tile when a contact has none.
 */
package com.velrevan.search.referbysms;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.VectorApp;
import com.velrevan.search.justdialconatctdatabse.AesCipher;
import com.velrevan.search.justdialconatctdatabse.ContactListModel;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.shopfront.util.ImageViewRounded;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, held by reference; changes to the list show only after the caller notifies the
     * adapter.
     */
    ArrayList<ContactListModel> contacts;
    /**
     * Row layout selector read in onCreateViewHolder: "1" for checkbox rows, "2" for contact rows.
     */
    private String listType;
    private ContactSelectionListener selectionListener;
    private Activity activity;
    /**
     * The first constructor sets bottomSheet and leaves inviteDialog null, while the second sets
     * inviteDialog and passes a null bottomSheet; a row click dismisses bottomSheet when it is
     * non-null, else inviteDialog.
     */
    private ReferBySmsDialog bottomSheet;
    private SmsInviteDialog inviteDialog;
    /**
     * Selected contacts for checkbox rows, keyed by contact.getNumber() with the name as value;
     * two contacts with the same number share one entry, and the later put replaces the name.
     */
    private HashMap<String, String> selectedContacts = new HashMap<>();
    /**
     * Supplies letter-tile colours; getRandomColor is called on every bind, so a row's tile colour
     * can change when the row is bound again.
     */
    ColorGenerator colorGenerator = ColorGenerator.DEFAULT;
    /**
     * Adapter-wide switch compared with "1", ignoring case, in onBindViewHolder; when set, it
     * overrides each contact's own getJdpay value.
     */
    private final String jdPayFlag;

    public ReferContactsAdapter(Activity activity, ArrayList<ContactListModel> contacts,
                                String listType, ContactSelectionListener selectionListener,
                                ReferBySmsDialog bottomSheet, String jdPayFlag) {

        this.activity = activity;
        this.contacts = contacts;
        this.listType = listType;
        this.selectionListener = selectionListener;
        this.bottomSheet = bottomSheet;
        this.jdPayFlag = jdPayFlag;
    }

    /**
     * The same list shown in SmsInviteDialog, which is dismissed once a contact is picked.
     */
    public ReferContactsAdapter(Activity activity, ArrayList<ContactListModel> contacts,
                                String listType, ContactSelectionListener selectionListener,
                                SmsInviteDialog inviteDialog, String jdPayFlag) {
        // The cast picks the other constructor; a bare null would match both the ReferBySmsDialog
        // and the SmsInviteDialog overloads and not compile. inviteDialog is assigned after
        // delegation, leaving bottomSheet null, so clicks dismiss this dialog.
        this(activity, contacts, listType, selectionListener, (ReferBySmsDialog) null, jdPayFlag);
        this.inviteDialog = inviteDialog;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Returns the live map, not a copy, so later taps still change what the caller holds.
     */
    public HashMap<String, String> getSelectedContacts() {
        return selectedContacts;
    }

    /**
     * Swaps only the reference; getItemCount reads the new list at once, so the caller must notify
     * the adapter for the rows to redraw.
     */
    public void setContacts(ArrayList<ContactListModel> contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckboxContactViewHolder) {
            CheckboxContactViewHolder checkboxContactViewHolder = (CheckboxContactViewHolder) holder;

            ContactListModel contact = contacts.get(position);

            checkboxContactViewHolder.nameText.setText(contact.getName());
            // Displays getRawnumber, while selection below is keyed by getNumber.
            checkboxContactViewHolder.numberText.setText(contact.getRawnumber());

            // Drops any checked-change listener so the programmatic setChecked calls below trigger
            // none.
            checkboxContactViewHolder.checkBox.setOnCheckedChangeListener(null);

            // Restores the tick from selectedContacts, since a holder's checkbox keeps whatever
            // state it was last given.
            if (selectedContacts != null && selectedContacts.containsKey(contact.getNumber())) {
                checkboxContactViewHolder.checkBox.setChecked(true);
            } else {
                checkboxContactViewHolder.checkBox.setChecked(false);
            }

            // A tap anywhere on the row toggles the checkbox and the map together: tapping an
            // unticked row for number N puts N→name, and tapping it again removes N.
            checkboxContactViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkboxContactViewHolder.checkBox.isChecked()) {
                        checkboxContactViewHolder.checkBox.setChecked(false);
                        if (selectedContacts.containsKey(contact.getNumber())) {
                            selectedContacts.remove(contact.getNumber());
                        }
                    } else {
                        checkboxContactViewHolder.checkBox.setChecked(true);
                        selectedContacts.put(contact.getNumber(), contact.getName());
                    }


                }
            });

            // Picture order is getProfilepic, then getDisplayPicture, each skipped when null or
            // blank after trim, else the bundled jd_new drawable; in this branch the URI is parsed
            // from the untrimmed string.
            if (contact.getProfilepic() != null && contact.getProfilepic().trim().length() > 0) {
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(contact.getProfilepic()))
                        .asBitmap()
                        .into(checkboxContactViewHolder.profileImage);

            } else if (contact.getDisplayPicture() != null && contact.getDisplayPicture().trim().length() > 0) {
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(contact.getDisplayPicture()))
                        .asBitmap()
                        .into(checkboxContactViewHolder.profileImage);

            } else {
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.jd_new).asBitmap()
                        .into(checkboxContactViewHolder.profileImage);

            }


        } else if (holder instanceof ContactItemViewHolder) {
            ContactItemViewHolder contactItemViewHolder = (ContactItemViewHolder) holder;
            ContactListModel contact = contacts.get(position);

            try {
                String name = contact.getName();
                // Every character outside ASCII letters and digits becomes a space, so "A.B-C"
                // shows as "A B C" and non-Latin letters are blanked too; a null name throws here,
                // and the catch sets the name unchanged.
                String replaceTxt = name.replaceAll("[^a-zA-Z0-9]", " ");
                contactItemViewHolder.nameText.setText(replaceTxt);
            } catch (Exception e) {
                contactItemViewHolder.nameText.setText(contact.getName());
            }

            // Unlike checkbox rows, this row shows getNumber rather than getRawnumber.
            contactItemViewHolder.numberText.setText(contact.getNumber());


            if (contact.getProfilepic() != null && contact.getProfilepic().trim().length() > 0) {

                // Both images are cleared first so no picture from an earlier bind stays on screen
                // while Glide loads.
                contactItemViewHolder.profileImage.setImageDrawable(null);
                contactItemViewHolder.letterImage.setImageDrawable(null);

                contactItemViewHolder.profileImage.setVisibility(View.VISIBLE);
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(contact.getProfilepic().trim())).asBitmap()
                        .into(contactItemViewHolder.profileImage);


            } else if (contact.getDisplayPicture() != null && contact.getDisplayPicture().trim().length() > 0) {

                contactItemViewHolder.profileImage.setImageDrawable(null);
                contactItemViewHolder.letterImage.setImageDrawable(null);

                contactItemViewHolder.profileImage.setVisibility(View.VISIBLE);
                Glide.with(VectorApp.getInstance())
                        .load(Uri.parse(contact.getDisplayPicture().trim())).asBitmap()
                        .into(contactItemViewHolder.profileImage);


            } else {
                contactItemViewHolder.profileImage.setImageDrawable(null);
                contactItemViewHolder.letterImage.setImageDrawable(null);

                // With no picture, the photo view is hidden and the letter tile shown; the photo
                // branches above only clear letterImage's drawable and leave its visibility as it
                // was.
                contactItemViewHolder.profileImage.setVisibility(View.GONE);
                contactItemViewHolder.letterImage.setVisibility(View.VISIBLE);

                // First letter of the trimmed name; a null or empty name leaves the tile text
                // empty.
                String letter = "";
                if (contact.getName() != null && contact.getName().length() > 0) {
                    letter = String.valueOf(contact.getName().trim().charAt(0));
                }
                SpeechLogger.logWarning("manu", "profile pic letter ===" + letter + " post==" + position);
                TextDrawable avatarImage = TextDrawable.builder().buildRect(letter, colorGenerator.getRandomColor());

                contactItemViewHolder.letterImage.setImageDrawable(avatarImage);
            }

            // && binds tighter than ||, so this reads (contact jdpay is "1") or (jdPayFlag is
            // "1"). With jdpay "1" and the flag null, the badge shows and the invite text hides;
            // with the flag "1", both hide for every contact; with neither, the badge hides and
            // the invite text shows.
            if (contact.getJdpay() != null && contact.getJdpay().trim().length() > 0 &&
                    contact.getJdpay().equalsIgnoreCase("1")
                    || this.jdPayFlag != null && this.jdPayFlag.equalsIgnoreCase("1")) {
                SpeechLogger.logWarning("manu", "jdplay is true");

                if (this.jdPayFlag != null && this.jdPayFlag.equalsIgnoreCase("1")) {
                    contactItemViewHolder.jdPayBadge.setVisibility(View.GONE);
                } else {
                    contactItemViewHolder.jdPayBadge.setVisibility(View.VISIBLE);
                }
                contactItemViewHolder.inviteText.setVisibility(View.GONE);
            } else {

                contactItemViewHolder.jdPayBadge.setVisibility(View.GONE);
                contactItemViewHolder.inviteText.setVisibility(View.VISIBLE);
            }
            contactItemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Round-trips the contact through Gson into a JSONObject so its fields can be
                    // edited: the allCountryRating key is dropped, and user is replaced by its
                    // AesCipher.decrypt result, with optString giving "" when user is absent.
                    Gson jsonMapper = new Gson();
                    String jsonString = jsonMapper.toJson(contact);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonString);

                        if (jsonObject.has("allCountryRating")) {
                            jsonObject.remove("allCountryRating");
                        }
                        jsonObject.put("user", AesCipher.decrypt(jsonObject.optString("user")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }



                    // Logs the Gson output from before these edits, not the string sent to the
                    // listener.
                    SpeechLogger.logWarning("manu","jdplay is true"+jsonString);

                    // The listener is called before either dialog is dismissed.
                    selectionListener.onDataSelected(jsonObject.toString());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    } else {
                        inviteDialog.dismiss();
                    }

                    try {
                        // Keyboard hiding waits 500 ms, after the dismiss, and uses the window
                        // token of the activity's content view; the Handler posts to the looper of
                        // the thread that handles the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
                            }
                        }, 500);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                        }
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // Both layouts are inflated with the application context from VectorApp, not the
            // parent's, with attachToRoot false as RecyclerView requires.
            if (listType != null && listType.equalsIgnoreCase("1")) {
                View view = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.item_refer_checkbox_lay, parent, false);
                return new CheckboxContactViewHolder(view);
            } else if (listType != null && listType.equalsIgnoreCase("2")) {
                View view = LayoutInflater.from(VectorApp.getInstance())
                        .inflate(R.layout.contact_alphabetic_adapter_lay, parent, false);

                return new ContactItemViewHolder(view);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returning the position gives each row its own view type, so the RecyclerView pool reuses a
     * holder only for the same position, and onCreateViewHolder runs for each position not yet
     * created.
     */
    @Override
    public int getItemViewType(int position) {
        //Set this for different viewHolder de-referencing
        return position;
    }

    /**
     * Holder for listType "1" rows; it uses the same row, picture, name and number view ids as
     * ContactItemViewHolder and adds the checkbox.
     */
    static class CheckboxContactViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, numberText;
        private ImageViewRounded profileImage;
        private CheckBox checkBox;
        private RelativeLayout itemLayout;


        public CheckboxContactViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.order_relativeLayout);
            profileImage = itemView.findViewById(R.id.alphaCellItemLetterImageview);
            checkBox = itemView.findViewById(R.id.checkbox);
            nameText = itemView.findViewById(R.id.alphaCellItemTextView);
            numberText = itemView.findViewById(R.id.noOfOutletCoverage);
        }
    }

    /**
     * Holder for listType "2" rows: the photo and the letter tile sit in separate views, plus the
     * pay badge and the invite text toggled in onBindViewHolder.
     */
    static class ContactItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, numberText, inviteText;
        private ImageViewRounded profileImage, jdPayBadge;
        private ImageView letterImage;
        private RelativeLayout itemLayout;

        public ContactItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.order_relativeLayout);
            profileImage = itemView.findViewById(R.id.alphaCellItemLetterImageview);
            letterImage = itemView.findViewById(R.id.alphaCellItemLetter);
            jdPayBadge = itemView.findViewById(R.id.listViewRowNonBrandFirstlayoutItemImageview);
            nameText = itemView.findViewById(R.id.alphaCellItemTextView);
            numberText = itemView.findViewById(R.id.noOfOutletCoverage);
            inviteText = itemView.findViewById(R.id.invitation_sent_text_view);
        }
    }
}
