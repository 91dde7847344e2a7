/*
 * Fragment that shows a titled menu as an expandable list with a back arrow. onCreateView inflates
 * the layout, looks up its views and sets the title from the menu string. It makes the arrow call
 * the host activity's onBackPressed, then attaches a FooterMenuAdapter through populateList. The
 * fragment instance is retained, while its view references live only between onCreateView and
 * onDestroyView.
 */
package com.velrevan.search.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class MenuListFragment extends Fragment {

    private View rootView;
    private ExpandableListView expandableListView;
    private TextView titleView;
    private ImageView backButton;

    /**
     * Builds a fresh adapter for the current activity and list each time the view is created,
     * because the list from an earlier view is discarded.
     */
    private void populateList() {
        FooterMenuAdapter adapter = new FooterMenuAdapter(getActivity(),
                                                         expandableListView);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // With the instance retained across configuration changes, the rootView and its
        // adapter are dropped in onDestroyView and rebuilt for the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.menu_list_layout, viewGroup, false);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        backButton = rootView.findViewById(R.id.menu_back_image);
        titleView = rootView.findViewById(R.id.titleTextView);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.menu));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        populateList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields stops the retained fragment from holding the destroyed views, and
        // through them the old activity, until onCreateView runs again.
        rootView = null;
        expandableListView = null;
        titleView = null;
        backButton = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
