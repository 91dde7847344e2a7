/*
 * Feeds a list of ContactAction entries into a list view, drawing each row's text and highlighting
 * the row whose text matches the current selection. Rows are recycled through a view holder kept
 * in the view's tag. Tapping a row's text or its container closes the open dialog through
 * DialogManager and then reports the entry's two values to the ReviewTabListener.
 */
package com.velrevan.search.detailpage.reviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velrevan.search.VectorApp;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.DialogManager;
import com.visa.R;

import java.util.ArrayList;

public class ContactActionAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<ContactAction> items;

    private ReviewTabListener listener;

    /**
     * Text of the currently chosen entry; getView compares each row's text against it, ignoring
     * case.
     */
    private String selected = "";

    public ContactActionAdapter(Activity activity, ArrayList<ContactAction> items, String name, ReviewTabListener listener) {
        this.inflater = LayoutInflater.from(VectorApp.getInstance());
        this.items = items;
        this.selected = name;

        this.listener = listener;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ContactViewHolder viewHolder;
        // A null view means there is no recycled row yet, so the layout is inflated and its holder
        // stored as the tag; otherwise the stored holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.sheet_item_filter_see_all, viewGroup, false);
            viewHolder = new ContactViewHolder();
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            viewHolder.container = (LinearLayout) view.findViewById(R.id.sheet_text_container);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) view.getTag();
        }

        final ContactAction contact = items.get(i);

        viewHolder.text.setText(contact.getAction());


        // For example, with selected set to "Hotels", a row showing "HOTELS" matches and gets
        // header_orange while all others get txt_orange; both branches set a colour because a
        // recycled row keeps its previous one.
        if (selected.equalsIgnoreCase(contact.getAction())) {
            viewHolder.text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.header_orange));
        } else {
            viewHolder.text.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.txt_orange));
        }

        // The same handler goes on both container and text so a tap anywhere on the row has the
        // same effect; the dialog is dismissed before the listener is called.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismissDialog();

                try {
                    listener.onFilterChanged(contact.getAction(), contact.getLabel());
                } catch (Exception e) {

                }

            }
        });

        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.dismissDialog();

                try {
                    listener.onFilterChanged(contact.getAction(), contact.getLabel());
                } catch (Exception e) {

                }

            }
        });

        return view;
    }

    static class ContactViewHolder {
        TextView text;
        LinearLayout container;
    }
}
