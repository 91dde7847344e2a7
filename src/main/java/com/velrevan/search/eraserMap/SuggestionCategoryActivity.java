package com.velrevan.search.eraserMap;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.eraserMap.adapters.CategoryListAdapter;
import com.velrevan.search.eraserMap.adapters.SuggestionItem;

/**
 * Lists the categories of a suggestion (its children), each with its items. The item tapped goes
 * back to the caller under EXTRA_ITEM.
 */
public class SuggestionCategoryActivity extends AppCompatActivity {
    /** The suggestion whose categories are shown, and on return the item picked. */
    public static final String EXTRA_ITEM = "suggestionitem";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SuggestionItem item = (SuggestionItem) getIntent().getSerializableExtra(EXTRA_ITEM);
        if (item != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(item.getTitle());
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CategoryListAdapter(this, item != null ? item.getChildren() : null));
        setContentView(list);
    }

    /** Hands the picked item back to the caller. */
    public void returnSelection(SuggestionItem item) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ITEM, item);
        setResult(RESULT_OK, data);
        finish();
    }
}
