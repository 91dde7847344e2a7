/*
 * Activity that inflates the artist details layout into the base container, hides the home button
 * and gives the list a vertical linear layout manager; it reads several header views but sets no
 * data on them.
 */
package com.velrevan.search.movieresultpage.EventArtist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velrevan.search.R;
import com.velrevan.activity.BaseActivity;

public class ArtistDetailsPage extends BaseActivity implements MvpView,
        View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // baseLayoutContainer must already be in the content view when super.onCreate returns.
        // Passing it as root attaches artist_details_layout as its child, so later lookups find
        // views from both layouts.
        FrameLayout frlt = findViewById(R.id.baseLayoutContainer);
        LayoutInflater mInflater = getLayoutInflater();
        mInflater.inflate(R.layout.artist_details_layout, frlt);
        // The home button comes from the base layout, so this lookup only works after the base
        // content is in place.
        findViewById(R.id.homeBtn).setVisibility(View.GONE);

        TextView tvname = findViewById(R.id.titleEnter);
        TextView tvtype = findViewById(R.id.desc1);
        TextView coldplay = findViewById(R.id.titleText);
        TextView share = findViewById(R.id.share_text_view);
        ImageView image = findViewById(R.id.logoView);
        AppCompatImageView imgback = findViewById(R.id.iv_back_btn);
        AppCompatImageView sharebtn = findViewById(R.id.share_poster);
        recyclerView = findViewById(R.id.recycler_view);
        // LinearLayoutManager defaults to vertical orientation, so rows stack top to bottom.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }
}
