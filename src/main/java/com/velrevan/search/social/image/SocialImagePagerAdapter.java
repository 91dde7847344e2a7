/*
 * Supplies one SocialImageFragment2 page per image, giving each the image, a shared title and a
 * shared start time as arguments. FragmentStatePagerAdapter calls getItem only when a page needs a
 * new fragment, so the arguments Bundle is what lets a recreated page rebuild its content.
 */
package com.velrevan.search.social.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velrevan.search.model.ImageItem;

import java.util.ArrayList;

public class SocialImagePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ImageItem> imageList;
    private String title;
    private long startTime = 0l;

    public SocialImagePagerAdapter(FragmentManager fm, ArrayList<ImageItem> imageList, String title, long startTime) {
        super(fm);
        this.imageList = imageList;
        this.title = title;
        this.startTime = startTime;


    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new SocialImageFragment2();
        Bundle args = new Bundle();
        args.putParcelable("imagedata", imageList.get(position));
        args.putString("name", title);
        args.putLong("time", startTime);
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }
}
