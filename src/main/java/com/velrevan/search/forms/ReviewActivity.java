package com.velrevan.search.forms;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.velrevan.search.R;

/**
 * Hosts WriteReviewDialogFragment in fragmentContainer using the framework FragmentManager, not
 * the support one.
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

        WriteReviewDialogFragment dialogFragment = new WriteReviewDialogFragment();
        FragmentManager fmanager = getFragmentManager();
        FragmentTransaction ft = fmanager.beginTransaction();
        ft.replace(R.id.fragmentContainer, dialogFragment, "WriteReviewDialogFragment");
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
