/*
 * Base for Mosby MVP fragments (V an MvpView, P its MvpPresenter).
 * Its onCreate and onCreateView only call super. goToNextFragment pushes a fragment over the
 * current one in searpage_container and records it on the back stack, so Back returns.
 */
package com.velrevan.search.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velrevan.search.R;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    private static final String TAG = BaseMvpFragment.class.getName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void goToNextFragment(Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        // Every fragment pushed here gets the same tag "Fragment", so a tag lookup cannot tell
        // them apart. As in BaseFragment, add keeps the old fragment beneath, and commit needs an
        // attached fragment whose state is not yet saved.
        ft.add(R.id.searpage_container, fragment, "Fragment");
        ft.addToBackStack(null);
        ft.commit();
    }
}
