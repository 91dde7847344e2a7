/*
 * Shows a list of PlaceResult entries in a RecyclerView and reports selections to its host.
 * newInstance packs the list into the argument bundle, onAttach requires the host Context to
 * implement the listener interface, and onCreateView reads the bundle back to install a
 * CategoryAdapter. The listener is held only between onAttach and onDetach.
 */
package com.velrevan.search.eraserMap;

import com.velrevan.search.R;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.eraserMap.model.PlaceResult;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * A fragment representing a list of Items.
 */
public class ObjectListFragment extends Fragment{

    private int columnCount = 1;
    private OnListFragmentInteractionListener listener;
    private Context context;

    /**
     * Filled from the arguments in onCreateView, not in newInstance; it stays null when no list
     * was packed.
     */
    private ArrayList<PlaceResult> objects;

    public static ObjectListFragment newInstance(ArrayList<Object> objectlist, ArrayList<PlaceResult> objectarraylist,  int columnCount) {
        ObjectListFragment fragment = new ObjectListFragment();
        Bundle args = new Bundle();
        // Only a columnCount of 2 stores the type marker and the list; any other value leaves the
        // bundle empty, and onCreateView then installs no adapter.
        if(columnCount==2) {
            args.putInt("objecttype",2);
            args.putParcelableArrayList("objectarraylist",objectarraylist);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ObjectListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a host without the interface fails at once with a
        // RuntimeException naming the context rather than later when a row is tapped.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // With the field at its initial value of 1 a linear list is used; a value above 1
            // would give a grid with that many columns.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            int objecttype =0;
            if (getArguments() != null) {
                // Bundle.getInt yields 0 for a missing key, so a bundle without the marker skips
                // the list branch.
                objecttype = getArguments().getInt("objecttype");
                if (objecttype==2) {
                    objects = getArguments().getParcelableArrayList("objectarraylist");
                    // An empty list installs no adapter, leaving the RecyclerView blank.
                    if(objects.size()>0) {

                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setAdapter(new CategoryAdapter(null, objects, listener, false, ""));
                        }else {
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                    }
                }
            }


        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is no longer reachable through this fragment.
        listener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        void onItemSelected(PlaceResult mplace, boolean mallcat) throws JSONException;
    }
}
