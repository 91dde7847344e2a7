package com.velrevan.search.social.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.tabsearch.TabSearchListener;
import com.velrevan.search.webview.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches the news: a search box (filled from the "searchtext" or "searchterm" argument) over the
 * user's recent news searches. A search is saved among the recent ones and opens the news feed
 * search for its text; a tap on a recent search does the same.
 * This is a plain version of the screen.
 */
public class NewsSearchFragment extends Fragment {

    private TabSearchListener listener;
    private EditText searchInput;
    private ArrayAdapter<String> suggestions;

    public void setListener(TabSearchListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        searchInput = new EditText(getActivity());
        searchInput.setSingleLine(true);
        searchInput.setHint(R.string.search_news_hint);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        String text = args.getString("searchtext");
        if (TextUtils.isEmpty(text)) text = args.getString("searchterm");
        if (!TextUtils.isEmpty(text)) searchInput.setText(text);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                search(v.getText().toString());
                return true;
            }
        });
        root.addView(searchInput);

        ListView list = new ListView(getActivity());
        suggestions = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(suggestions);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(suggestions.getItem(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        showInitialSuggestions();
        return root;
    }

    /** Searches the news for the text: saves it among the recent searches and opens the results. */
    private void search(String text) {
        if (text == null || text.trim().isEmpty()) return;
        NewsSearchRequest request = new NewsSearchRequest();
        request.setPage("1");
        request.setQuery(text.trim());
        request.setSearchTerm(text.trim());
        HomepageUtils.setNewsSearchRequest(request);
        if (listener != null) listener.hideKeyboard();
        VectorApp.getInstance().openFeedSearch(getActivity(), "News", text.trim());
        refreshSuggestions();
    }

    /** Shows the recent news searches, newest first. */
    public void showInitialSuggestions() {
        if (suggestions == null) return;
        suggestions.clear();
        try {
            JSONArray saved = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "NEWS_SEARCH", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                JSONObject entry = saved.optJSONObject(i);
                String term = entry != null ? entry.optString("searchTerm", entry.optString("query")) : "";
                if (!term.isEmpty()) suggestions.add(term);
            }
        } catch (Exception e) {
            // no saved searches yet
        }
        suggestions.notifyDataSetChanged();
    }

    /** Reloads the recent searches (after one was added or removed). */
    public void refreshSuggestions() {
        showInitialSuggestions();
    }
}
