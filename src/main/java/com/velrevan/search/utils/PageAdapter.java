/*
 * Serves a fixed list of fragments to a pager by position; page count and order follow the list,
 * which is held by reference, not copied.
 */
package com.velrevan.search.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentPagerAdapter {
private List<Fragment> fragments;

public PageAdapter(FragmentManager fragmentManager, List<Fragment> fragments){
super(fragmentManager);
this.fragments = fragments;
}

@Override
public final Fragment getItem(int position){
// position must lie within 0..size-1, or List.get throws.
return this.fragments.get(position);
}

@Override
public final int getCount(){
return this.fragments.size();
}

}
