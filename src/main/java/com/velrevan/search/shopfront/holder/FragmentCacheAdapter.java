package com.velrevan.search.shopfront.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.WeakHashMap;

/**
 * Remembers the fragments it created, by position, so that notifyDataSetChanged can refresh the
 * live fragments through updateFragment instead of recreating them.
 */
public abstract class FragmentCacheAdapter extends FragmentStatePagerAdapter {

    /**
     * Caches the fragments returned by the adapter, keyed by their position.
     */
    private WeakHashMap<Integer, Fragment> fragmentCache = new WeakHashMap<>();

    /**
     * Creates instance of  {@link Fragment} that will be held by adapter for given position.
     * @param position position of the {@link Fragment}.
     * @return instance of {@link Fragment}
     */
    public abstract Fragment createFragment(int position);

    /**
     * Updates the given {@link Fragment} that is currently being held in
     * adapter cache for given position
     * @param position position of the {@link Fragment}
     * @param fragment {@link Fragment} instance in cache.
     */
    public abstract void updateFragment(int position, @NonNull Fragment fragment);

    public FragmentCacheAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {

        // Each call builds a new fragment and replaces any cached entry for that position.
        Fragment fragment = createFragment(position);
        fragmentCache.put(position,fragment);
        return fragment;
    }
 protected  int findPosition(Fragment fragment)
 {
     // Scans positions and compares by identity. The first position holding this exact instance
     // wins.
     for (Integer id: fragmentCache.keySet()) {

         if (id!=null && fragmentCache.get(id)!=null && fragmentCache.get(id)==fragment)
         {
             return id;
         }
     }


     //In case fragment is not in the map, we can return -1
     return -1;

 }

    /**
     * A cached fragment whose position is now at or beyond getCount() is reported as POSITION_NONE
     * so the pager drops it. For example, when the count drops from 5 to 3, the fragment at 4
     * goes.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof Fragment) {
            int index = findPosition((Fragment) object);
            if (index >= 0) {
                // this means that the fragment was previously in the cache
                if (index >=getCount()) {
                    // if the index is more than or equal to
                    // the total number of fragments available in
                    // the adapter it is deleted
                    return POSITION_NONE;
                }
                // the fragment was at index/position thus can return it back
                return index;
            }
        }
        // in other cases we don't know the fragment therefore pass it over
        // to the super class.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)  {
        super.destroyItem(container, position, object);
        // The cache entry is dropped after the pager destroys the item, so the cache only tracks
        // fragments the pager still holds.
        fragmentCache.remove(position);

    }

    @Override
    public void notifyDataSetChanged() {
        // The pager reconciles items first. After that, only cached positions below the new count
        // are updated.
        super.notifyDataSetChanged();
        // here we update all the fragment currently in cache.

        for (Integer i:
                fragmentCache.keySet()) {
            if (i != null && fragmentCache.get(i) != null &&
                    i < getCount()) {
                updateFragment(i, fragmentCache.get(i));
            }
        }
    }
}
