/*
 * Shows a company's shopfront products as a grid and hands off to a model-list screen for
 * searches. onCreate parses the "filterArray" JSON extra into four parallel lists (titles,
 * descriptions, ids, images), and GridAdapter reads them by position, so all four must stay the
 * same length. Text submitted with the Go key, or a voice result arriving in onActivityResult,
 * goes through search, which saves the query and docid in Prefs and starts ShowModelList. Tapping
 * a grid cell does the same with that cell's title and id. onResume registers an "app_finish"
 * receiver and refreshes the cart badge from a Prefs entry keyed by the "docid" extra, and
 * onDestroy unregisters the receiver.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.utils.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyShopProductPage extends ReuseActivity {
    /**
     * Set in onCreate to this activity and used by the listeners, the receiver calls and the
     * adapter.
     */
    Context context;
    private GridViewWithHeaderAndFooter gridView;
    private EditText searchInput;
    private TextView countText;
    private RelativeLayout badgeLayout;
    /**
     * Filled by loadItems; index i in titles, descriptions, ids and images describes the same
     * product, and the grid's row count is the size of titles.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> descriptions = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    /**
     * The voice and clear buttons share one slot: searchWatcher shows exactly one of them
     * depending on whether the trimmed text is empty.
     */
    private ImageButton voiceButton;
    private ImageButton clearButton;
    /**
     * Created by loadItems the first time the grid has no adapter; later loads only notify it.
     */
    private GridAdapter adapter = null;
    private TextWatcher searchWatcher;
    private final int mode = 1;
    /**
     * Set when the voice button is tapped; onActivityResult applies a speech result only while it
     * is true, and nothing here resets it.
     */
    private boolean speechRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.companyproductpage);
        context = CompanyShopProductPage.this;
        TextView textView;
        HeaderFooter headerFooter = (HeaderFooter) findViewById(R.id.header_footer);
        // setHeader has to run first because the title view is looked up inside
        // HeaderFooter.headerView.
        headerFooter.setHeader(context);
        textView = (TextView) HeaderFooter.headerView.findViewById(R.id.txt_title);
        textView.setText(getIntent().getStringExtra("compname"));
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.grid);
        searchInput = (EditText) findViewById(R.id.search_input);
        countText = (TextView) findViewById(R.id.cartCount);
        badgeLayout = (RelativeLayout) findViewById(R.id.text_count);
        clearButton = (ImageButton) findViewById(R.id.clearButton);
        voiceButton = (ImageButton) findViewById(R.id.voiceButton);
        try {
            // If the extra is not a valid JSON array, the JSONException is printed, loadItems is
            // skipped and the grid gets no adapter.
            JSONArray filterArray = new JSONArray(getIntent().getStringExtra("filterArray"));
            loadItems(filterArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The recognizer starts only when ConnectionDetector reports a connection; otherwise a
        // toast is shown. Request code 1 is the case handled in onActivityResult.
        voiceButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    speechRequested = true;

                    try {
                        ConnectionDetector.getInstance();
                        if (ConnectionDetector.isConnected()) {
                            Intent intent = new Intent(
                                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                            intent.putExtra(
                                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            startActivityForResult(intent, 1);
                        } else {
                            LocalList.showToast(context, "Service not available");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clearing the text fires searchWatcher, which hides this button and shows the voice
        // button again.
        clearButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                searchInput.setText("");
            }
        });

        // Only IME_ACTION_GO starts a search. Returning false leaves the key event to the default
        // editor handling as well.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView,
                                          int action, KeyEvent keyEvent) {

                if (action == EditorInfo.IME_ACTION_GO) {
                    String text = searchInput.getText().toString()
                            .trim();
                    search(text);
                }
                return false;
            }
        });

        // Decides visibility from the trimmed text: "shoes" shows clear and hides voice, while "
        // " trims to empty and keeps voice visible.
        searchWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence charsequence1,
                                      int i, int j, int k) {
                try {
                    String text = searchInput.getText().toString()
                            .trim();
                    if (text.length() > 0) {
                        voiceButton.setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.GONE);
                        voiceButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            public void beforeTextChanged(CharSequence charsequence1,
                                          int i, int j, int k) {
            }

            public void afterTextChanged(Editable editable) {
            }
        };
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A failed registration is caught and printed so that the badge update below still
            // runs.
            context.registerReceiver(finishReceiver23, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The badge is touched only for a verified number; otherwise countText keeps whatever
            // the layout shows.
            if (Prefs.hasKey(context, Prefs.mobiVerified) && Prefs.getBooleanValue(context, Prefs.mobiVerified)) {

                // A missing docid extra, or no stored entry for it, means an empty cart: the badge
                // shows 0 and cannot be tapped.
                if (!Prefs.hasKey(context, getIntent().getStringExtra("docid")) || getIntent().getStringExtra("docid") == null) {
                    countText.setText("0");
                    badgeLayout.setClickable(false);
                } else {
                    // stored as "orderId:timestamp:count"
                    final String[] data = (Prefs.getDecryptedString(context, getIntent().getStringExtra("docid"))).split(":");
                    if (data.length > 0) {
                        // data[1] is a millisecond timestamp; for example, saved at 1,000,000 and
                        // read at 4,700,000 gives a diff of 3,700,000, which exceeds 3,600,000, so
                        // the entry is removed.
                        long diff = System.currentTimeMillis() - Long.valueOf(data[1]);
                        // entries older than an hour are dropped
                        if (diff > 3600000) {
                            Prefs.removeKey(context, getIntent().getStringExtra("docid"));
                            countText.setText("0");
                            badgeLayout.setClickable(false);
                        } else {
                            // Without a third field there is no count, and the badge is reset to
                            // 0.
                            if (data.length > 2) {
                                try {
                                    // A count starting with "0", such as "0" or "05", leaves the
                                    // badge as it was. Any other count is shown, and a tap opens
                                    // Ordersummary with the shop id and the stored order id
                                    // data[0].
                                    if (data[2] != null && !data[2].isEmpty() && !data[2].startsWith("0", 0)) {
                                        countText.setText(data[2]);
                                        badgeLayout.setClickable(true);
                                        badgeLayout.setOnClickListener(new View.OnClickListener() {

                                            public void onClick(View v) {
                                                Intent intent = new Intent(context,
                                                        Ordersummary.class);
                                                intent.putExtra(LocalList.SHOP_EN_ID, getIntent().getStringExtra(LocalList.SHOP_EN_ID));
                                                intent.putExtra("curOid", data[0]);
                                                context.startActivity(intent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                countText.setText("0");
                                badgeLayout.setClickable(false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the entry, such as a non-numeric timestamp, falls back to
            // a 0, non-clickable badge.
            e.printStackTrace();
            countText.setText("0");
            badgeLayout.setClickable(false);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering before super.onDestroy; an exception from a receiver that was never
            // registered is caught.
            context.unregisterReceiver(finishReceiver23);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Any "app_finish" broadcast closes this screen, so other code can shut it down without a
     * reference to it.
     */
    private BroadcastReceiver finishReceiver23 = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    public void search(String searchString) {
        final String search = searchString;
        // Posted to the main looper so that the keyboard change and the activity start run on the
        // UI thread whatever thread calls search.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public void run() {
                try {

                    // getCurrentFocus can return null when nothing has focus; the resulting
                    // exception is caught and the search continues.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            CompanyShopProductPage.this
                                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The query and the "docid" extra are stored under "search" and "com_docid" before
                // ShowModelList starts, matching what a grid-cell tap stores.
                Prefs.putString2(context, "search",
                        search);
                Prefs.putString2(context,
                        "com_docid",
                        getIntent().getStringExtra("docid"));
                // The "shopSearch" extra is re-read from the field, not taken from the parameter;
                // for voice input they agree because the text is set before search is called.
                String shophomesrch = searchInput.getText().toString()
                        .trim();
                final Intent intent = new Intent(context,
                        ShowModelList.class);
                intent.putExtra("shopSearch", shophomesrch);
                SystemLog.logDebug("CompanyShopProductPage",
                        "FromProfile " + "Freetext search from profile:",
                        Boolean.parseBoolean("true"));
                intent.putExtra("fromProfile", true);
                Bundle bundle = new Bundle();
                // Forwards the "vendorprofile" parcelable from this screen's extras unchanged.
                bundle.putParcelable("vendorprofile", getIntent()
                        .getExtras().getParcelable("vendorprofile"));
                intent.putExtras(bundle);

                intent.putExtra(LocalList.EXTRA_CASE, "spcall");


                // "shopfront_detail" marks a free-text search, whereas a grid-cell tap sends
                // "shopfront" together with a "shopCatID".
                intent.putExtra(LocalList.EXTRA_STYPE, "shopfront_detail");
                intent.putExtra(LocalList.EXTRA_ASFLG, "1");
                intent.putExtra(LocalList.EXTRA_ENFLG, "0");
                intent.putExtra(LocalList.SHOP_EN_ID,
                        getIntent().getStringExtra(LocalList.SHOP_EN_ID));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    private void loadItems(JSONArray filterArray) {

        // Each element adds exactly one entry to every list. A key that is absent, blank or
        // unreadable becomes "", so the lists stay aligned. For example,
        // {"title":"Shoes","id":"7"} yields "Shoes", "", "7" and "". Stored values keep their
        // original untrimmed text.
        for (int j = 0; j < filterArray.length(); j++) {
            try {
                if (filterArray.getJSONObject(j).has("title") && filterArray.getJSONObject(j).getString("title") != null && !filterArray.getJSONObject(j).getString("title").trim().isEmpty()) {
                    titles.add(filterArray.getJSONObject(j).getString("title"));
                } else {
                    titles.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                titles.add("");
            }
            try {
                if (filterArray.getJSONObject(j).has("m_desc") && filterArray.getJSONObject(j).getString("m_desc") != null && !filterArray.getJSONObject(j).getString("m_desc").trim().isEmpty()) {
                    descriptions.add(filterArray.getJSONObject(j).getString("m_desc"));
                } else {
                    descriptions.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                descriptions.add("");
            }
            try {
                if (filterArray.getJSONObject(j).has("id") && filterArray.getJSONObject(j).getString("id") != null && !filterArray.getJSONObject(j).getString("id").trim().isEmpty()) {
                    ids.add(filterArray.getJSONObject(j).getString("id"));
                } else {
                    ids.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ids.add("");
            }
            try {
                if (filterArray.getJSONObject(j).has("g_img") && filterArray.getJSONObject(j).getString("g_img") != null && !filterArray.getJSONObject(j).getString("g_img").trim().isEmpty()) {
                    images.add(filterArray.getJSONObject(j).getString("g_img"));
                } else {
                    images.add("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                images.add("");
            }
        }

        try {
            // The first load creates and attaches the adapter; any later load only refreshes the
            // existing one.
            if (gridView.getAdapter() == null) {
                adapter = new GridAdapter();
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    private static class ShopOnlineHolder {
        private TextView titleView;
        private TextView descView;
        private ImageView image;
        private View divider;
        private RelativeLayout container;
    }

    /**
     * Reads the four shared lists by position, so it always reflects their current contents after
     * notifyDataSetChanged.
     */
    public class GridAdapter extends BaseAdapter {

        public int getCount() {
            return titles.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * A new row is inflated only when no recycled view is passed in; otherwise the holder is
         * taken from the view's tag.
         */
        public View getView(final int position, View view, ViewGroup viewgroup) {
            View v = view;
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ShopOnlineHolder holder = null;
                if (v == null) {
                    v = new View(context);
                    holder = new ShopOnlineHolder();
                    v = inflater.inflate(R.layout.company_product_adapter, null);
                    holder.container = (RelativeLayout) v.findViewById(R.id.rlLayout);
                    holder.titleView = (TextView) v.findViewById(R.id.title);
                    holder.descView = (TextView) v.findViewById(R.id.small_avail);
                    holder.image = (ImageView) v.findViewById(R.id.image);
                    holder.divider = v.findViewById(R.id.prodDivider);
                    v.setTag(holder);
                } else {
                    holder = (ShopOnlineHolder) v.getTag();
                }
                // Upper-cases the first letter of each space-separated word, so "red shoe box"
                // becomes "Red Shoe Box". An empty title, or a double space, gives an empty piece
                // whose charAt(0) throws, and the catch shows the raw title instead.
                String t = titles.get(position),
                        ucfirst;
                try {
                    ucfirst = "";
                    String[] split = t.split(" ");
                    int i = 0;
                    for (String s : split) {
                        if (i > 0) ucfirst += " ";
                        ucfirst += Character.toUpperCase(s.charAt(0)) + s.substring(1);
                        i = i + 1;
                    }
                    holder.titleView.setText(ucfirst);
                } catch (Exception e) {
                    try {
                        holder.titleView.setText(t);
                    } catch (Exception e1) {
                        e.printStackTrace();
                    }
                }

                // The description is hidden when it is blank or the literal text "null" in any
                // letter case.
                if (descriptions.get(position) != null && !descriptions.get(position).trim().isEmpty() && !descriptions.get(position).equalsIgnoreCase("null")) {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(descriptions.get(position));
                } else {
                    holder.descView.setVisibility(View.GONE);
                }

                // Loads the image URL with a placeholder and no disk cache, center-cropped into
                // the row's image view.
                Glide.with(context).load(images.get(position)).placeholder(R.drawable.jdloader).diskCacheStrategy(DiskCacheStrategy.NONE).crossFade().centerCrop().into(holder.image);
                holder.divider.setVisibility(View.VISIBLE);
                // The listener is set on every bind, so a recycled row always acts on its current
                // position.
                holder.container.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        // Stores the same Prefs keys as search, then sends this cell's title as
                        // the query and its id as "shopCatID".
                        Prefs.putString2(context,
                                "com_docid",
                                getIntent().getStringExtra("docid"));
                        Prefs.putString2(context,
                                "search", titles.get(position));
                        Intent modelListIntent = new Intent(context, ShowModelList.class);
                        modelListIntent.putExtra("shopSearch", titles.get(position));
                        modelListIntent.putExtra("fromProfile", true);
                        modelListIntent.putExtra("shopCatID", ids.get(position));
                        modelListIntent.putExtra(LocalList.EXTRA_CASE, "spcall");
                        modelListIntent.putExtra(LocalList.EXTRA_STYPE, "shopfront");
                        modelListIntent.putExtra(LocalList.EXTRA_ASFLG, "1");
                        modelListIntent.putExtra(LocalList.EXTRA_ENFLG, "0");
                        modelListIntent.putExtra(LocalList.SHOP_EN_ID, getIntent().getStringExtra(LocalList.SHOP_EN_ID));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("vendorprofile", getIntent().getExtras().getParcelable("vendorprofile"));
                        modelListIntent.putExtras(bundle);
                        modelListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(modelListIntent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return v;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, the speech request started by the voice button, is handled.
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    // The key string is the value of RecognizerIntent.EXTRA_RESULTS; the first
                    // entry in that list is the recognizer's best match.
                    ArrayList<String> speechList = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (speechRequested) {
                        // Setting the text fires searchWatcher, which swaps to the clear button.
                        // The cursor is then moved to the end before the search starts.
                        searchInput.setText(speechList.get(0));
                        searchInput.addTextChangedListener(searchWatcher);
                        searchInput.setSelection(searchInput.getText()
                                .length());
                        search(searchInput.getText().toString());
                    }
                }
            }
        }
    }
}
