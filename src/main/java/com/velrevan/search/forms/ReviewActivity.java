package com.velrevan.search.forms;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.velrevan.search.R;
import com.velrevan.search.form.SearchSuggestionFragment;

/**
 * Hosts the write-review search (SearchSuggestionFragment: pick the business to review) in
 * fragmentContainer. Its empty arguments let it fall back to the running city and area.
 */
public class ReviewActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.DeeperAndroidTheme);
        setContentView(R.layout.activity_reviewform);

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.fragmentContainer);
        frameLayout.removeAllViews();

        if (savedInstanceState != null) return;
        SearchSuggestionFragment dialogFragment = new SearchSuggestionFragment();
        dialogFragment.setArguments(new Bundle());
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();
        ft.replace(R.id.fragmentContainer, dialogFragment, "SearchSuggestionFragment");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The back stack entry is never popped by back, because onBackPressed finishes the whole
        // activity in one press.
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
