/*
 * Lets the user pick a country from CountryUtils' list and returns it to the caller as result
 * extras. Callers build the launch intent with getStartIntent, whose flag is read in onCreate and
 * passed to the adapter. As the user types, a Timer delays filtering by 200 ms after the last
 * keystroke, and the empty view appears when no entry matches. Choosing an entry sets RESULT_OK
 * with its name, country code and calling code, then finishes; closing gives no result. The timer
 * is cancelled when the activity is destroyed.
 */
package com.velrevan.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.adapters.SearchFilterAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.util.CountryEntry;
import com.velrevan.search.util.CountryUtils;
import com.velrevan.search.webview.SharedPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class CountryPickerActivity extends AppCompatActivity implements SearchFilterAdapter.ItemClickListener {

    private RecyclerView recyclerView;
    private SearchFilterAdapter adapter;
    private EditText searchEdit;
    private boolean withIndicator;
    /**
     * A cancelled java.util.Timer cannot schedule again, which is why each keystroke replaces this
     * field with a new instance.
     */
    private Timer timer = new Timer();
    private View emptyView;

    private void filterCountries(String query) {
        // Filtering runs off the main thread, and the listener gets the match count back on the
        // main thread; a count of 0 shows emptyView, and any other count hides it.
        adapter.getFilter().filter(query, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int i) {
                if(i > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static Intent getStartIntent(Context context, boolean withIndicator){
        Intent intent = new Intent(context, CountryPickerActivity.class);
        // onCreate reads this key back with a default of false, so an intent built without this
        // method shows the list without the indicator.
        intent.putExtra("EXTRA_IN_WITH_INDICATOR", withIndicator);
        return intent;
    }

    private void initRecyclerView() {
        // adapter and emptyView are set only here, and filterCountries uses both, so this has to
        // run before any search text can arrive.
        emptyView = findViewById(R.id.org_cat_layout);
        recyclerView = (RecyclerView) findViewById(R.id.vw_term_suggestion);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new SearchFilterAdapter(CountryUtils.getCountries(), withIndicator, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike a SearchView listener, nothing calls this by override; the text watcher calls it, and
     * it always returns true.
     */
    public boolean onQueryTextChange(String newText) {
        filterCountries(newText);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

         return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy(){
        // This cancels the current timer, which is the only one that can hold a pending task, so
        // no filter runs after destruction.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_country_list, menu);
        menu.findItem(R.id.search_item);

        return true;
    }

    @Override
    public void onItemClick(CountryEntry country) {
        Intent data = new Intent();
        // These three keys are what the caller reads from the result; finish then returns
        // RESULT_OK along with them.
        data.putExtra("EXTRA_OUT_COUNTRY_NAME", country.getName());
        data.putExtra("EXTRA_OUT_COUNTRY_CODE", country.getCountryCode());
        data.putExtra("EXTRA_OUT_CALLING_CODE", country.getCallingCode());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Same locale wrapping as elsewhere: the saved "user_lang" value, or "en", has to be
        // applied before any resources are loaded.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_picker);


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        if(mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        HomepageHelper.applyStatusBarStyle(this);

        // This has to be read before initRecyclerView, which hands the flag to the adapter.
        withIndicator = getIntent().getBooleanExtra("EXTRA_IN_WITH_INDICATOR", false);

        searchEdit = findViewById(R.id.et_search1);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text schedules nothing; it is filtered at once with an empty query so the
                // full list returns.
                if(searchEdit.getText().toString().trim().length()>0) {
                    // This gives the debounce: each non-blank keystroke drops the pending task and
                    // schedules a new one, so typing three letters 100 ms apart cancels two tasks
                    // and filters once, 200 ms after the last letter.
                    timer.cancel();
                    timer.purge();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own background thread, so the filter
                            // call is posted back to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The text is checked again because it may have been cleared
                                    // during the delay; clearing does not cancel the pending task,
                                    // so without this check a stale query could replace the full
                                    // list.
                                    if(searchEdit.getText().toString().trim().length()>0)
                                        onQueryTextChange(searchEdit.getText().toString().trim());
                                }
                            });
                        }
                    }, 200);
                } else {
                    onQueryTextChange("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        View closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no country
                // extras.
                CountryPickerActivity.this.finish();
            }
        });
        initRecyclerView();

    }
}
