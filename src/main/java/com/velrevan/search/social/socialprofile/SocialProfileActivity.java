package com.velrevan.search.social.socialprofile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.R;

/**
 * Hosts SocialProfileFragment, handing it the intent's extras as its arguments ("profile" marks
 * the user's own profile, "frompublisher" a publisher's profile).
 */
public class SocialProfileActivity extends AppCompatActivity {

    /** Set when the profile shown is a publisher's ("pprofile") rather than a user's ("uprofile"). */
    public boolean isBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_profile_activity);
        isBlocked = getIntent().getBooleanExtra("frompublisher", false);
        if (savedInstanceState == null) {
            SocialProfileFragment fragment = new SocialProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /** Whether this screen shows the user's own profile. */
    public boolean isShowingOwnProfile() {
        return getIntent().getBooleanExtra("profile", false);
    }

    public boolean isFollowingUser() {
        return isShowingOwnProfile();
    }
}
