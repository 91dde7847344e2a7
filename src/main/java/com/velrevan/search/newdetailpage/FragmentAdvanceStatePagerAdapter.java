/*
 * Extends FragmentStatePagerAdapter with a position-to-fragment cache, so pages that already exist
 * can be updated in place instead of rebuilt. getItem records each new fragment under its
 * position, and destroyItem drops it. notifyDataSetChanged then calls the subclass's
 * refreshFragment for each cached page still within getCount. getItemPosition reports cached pages
 * at or past the new count as POSITION_NONE, so the pager removes them.
 */
package com.velrevan.search.newdetailpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.WeakHashMap;

public abstract class FragmentAdvanceStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Matched by identity in getItemPosition; a fragment is found only under the position it was
     * created for.
     */
    private WeakHashMap<Integer, Fragment> fragmentCache;

    /**
     * Strongly holds the key objects of fragmentCache so its entries stay until destroyItem.
     */
    private final HashSet<Integer> cachedKeys = new HashSet<Integer>();

    public FragmentAdvanceStatePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentCache = new WeakHashMap<Integer, Fragment>();
    }

    /**
     * Subclasses build the page here; getItem wraps the call so every created page lands in the
     * cache.
     */
    public abstract Fragment createFragment(int position);


    @Override
    public Fragment getItem(int position) {
        Fragment page = createFragment(position);
        Integer key = position;
        cachedKeys.add(key);
        fragmentCache.put(key, page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Positions never created through getItem are skipped; otherwise the map entry and its
        // strong key are dropped together.
        if (this.fragmentCache.containsKey(position)) {
            this.fragmentCache.remove(position);
            this.cachedKeys.remove(position);
        }
    }

    public abstract void refreshFragment(int i, Fragment fragment);

    @Override
    public final void notifyDataSetChanged() {
        // super runs first, so the pager re-queries getItemPosition before pages are refreshed.
        // Example: the count falls from 5 to 3 with pages 2 and 4 cached. Page 2 is refreshed,
        // while page 4 gets POSITION_NONE and is not refreshed.
        super.notifyDataSetChanged();
        for (Integer index : this.fragmentCache.keySet()) {
            if (!(index == null || this.fragmentCache.get(index) == null)) {
                if (index.intValue() < getCount()) {
                    refreshFragment(index.intValue(), this.fragmentCache.get(index));
                }
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            Fragment o = (Fragment) object;
            for (Integer index : this.fragmentCache.keySet()) {
                if (index != null) {
                    if (this.fragmentCache.get(index) != null) {
                        // Identity, not equals, decides the match.
                        if (this.fragmentCache.get(index) == o) {
                            int position = index.intValue();
                            // a negative cached position falls back to the default lookup
                            if (position < 0) {
                                break;
                            }
                            if (position >= getCount()) {
                                return POSITION_NONE;
                            }
                            return position;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        // Objects that are not fragments, and fragments not in the cache, get the base class's
        // answer.
        return super.getItemPosition(object);
    }
}
