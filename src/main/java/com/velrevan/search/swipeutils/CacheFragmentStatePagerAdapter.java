package com.velrevan.search.swipeutils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * A caching extension for {@link FragmentStatePagerAdapter}.
 */
public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private FragmentManager fragmentManager;
    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager=fm;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = createFragment();
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns the currently cached fragment or {@code null}.
     * @param position
     *      The position of the fragment in the adapter.
     * @return
     *      The cached fragment or {@code null} if no fragment has been
     *      created for that position.
     */
    public final Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Creates a new fragment.
     */
    protected abstract Fragment createFragment();

}
