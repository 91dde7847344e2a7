/*
 * Supplies one SocialNewsFragment page per topic to a view pager. Each page gets its index, its
 * MediaHash and the NewsFragment listener.
 */
package com.velrevan.search.newsfeed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TopicPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MediaHash> topics;
    private NewsFragment listener;
    public TopicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setListener(NewsFragment listener) {
        this.listener = listener;
    }

    /**
     * topics starts null, so this must run before the pager calls getCount. Passing a null flag
     * throws NullPointerException when it is unboxed.
     */
    public void setTopics(ArrayList<MediaHash> topics, Boolean isSelectUpdated) {
        this.topics = topics;
        // the flag is only unboxed, its value is not kept
        isSelectUpdated.booleanValue();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment that receives its index under "pos" and its topic under
        // "cattablist". The listener is read at this point, so setListener should be called first.
        Fragment frag = new SocialNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos",position);
        bundle.putSerializable("cattablist", topics.get(position));
        ((SocialNewsFragment) frag).setTabListener(listener);
        frag.setArguments(bundle);
        return frag;
    }

}
