/*
 * Base fragment whose onCreate and three-argument onCreateView only call super. Subclasses must
 * implement the one-argument onCreateView(Bundle) overload, which is marked for API 21.
 * goToSearchFragment pushes another fragment into the searpage_container view on the back stack.
 */
package com.velrevan.search.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velrevan.search.R;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getName();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @RequiresApi(api = 21)
    public abstract void onCreateView(Bundle savedInstanceState);

    public void goToSearchFragment(Fragment frag){
        // getFragmentManager is null while the fragment is detached, so call this only when
        // attached. commit throws IllegalStateException once state has been saved.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // These are the enter, exit, pop-enter and pop-exit animations.
        // BaseMvpFragment.goToNextFragment uses the same four ids with the two pairs swapped.
        ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // add, unlike replace, keeps the current fragment beneath the new one. Because of the
        // back-stack entry, Back removes the new fragment and reveals the old one.
        ft.add(R.id.searpage_container, frag);
        ft.addToBackStack(null);
        ft.commit();

    }
}
