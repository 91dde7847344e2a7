/*
 * Shows a cancelable alert dialog that lists names, one per row. A caller builds it with
 * newInstance, which stores the list in the fragment arguments. onCreate reads the list back into
 * nameList. onCreateDialog then inflates a layout, attaches an adapter over that list to the
 * layout's ListView and returns the dialog. The inner adapter reuses row views through a holder
 * kept in each row's tag.
 */
package com.velrevan.search.progress;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrevan.search.R;

import java.util.ArrayList;

public class CustomDialogFragment extends DialogFragment {


    private ArrayList<String> nameList;

    /**
     * Returns null for a null list, so callers must check before showing the dialog. Otherwise the
     * list travels in the arguments Bundle, which lets it survive the fragment being recreated.
     */
    public static CustomDialogFragment newInstance(ArrayList<String> list) {
        CustomDialogFragment dfrag = null;
        if (list == null) {
            return null;
        } else {
            dfrag = new CustomDialogFragment();
            Bundle bundle = new Bundle();
            Log.d("DevTag", "nameList :" + list);
            bundle.putStringArrayList("nameList", list);
            dfrag.setArguments(bundle);
        }
        return dfrag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so the adapter built there sees this list.
        // getArguments() is null if the fragment was created without newInstance.
        nameList = getArguments().getStringArrayList("nameList");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_cust, null);
        AlertDialog.Builder builder = null;
        // Both branches build the same builder, so the SDK level makes no difference here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setView(dialogLayout);
        builder.setTitle("People who Like this");
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // The ListView is looked up in the inflated layout rather than in the dialog, because the
        // dialog has not been shown yet.
        ListView listView = (ListView) dialogLayout.findViewById(R.id.listView);
        listView.setAdapter(new MyAdapter(getActivity(), nameList));
        return dialog;
    }

    public class MyAdapter extends ArrayAdapter<ArrayList> {
        public MyAdapter(Context context, ArrayList nameList) {
            super(context, R.layout.user_list_item, nameList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            MyAdapterViewHolder viewHolder = null;
            // A null convertView means there is no row to recycle. In that case a row is inflated
            // and its TextView is cached in a holder on the tag. A recycled row gets its holder
            // back from the tag and skips findViewById.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                view = inflater.inflate(R.layout.user_list_item, parent, false);
                viewHolder = new MyAdapterViewHolder();
                viewHolder.nameText = (TextView) view.findViewById(R.id.text1);
                view.setTag(viewHolder);
            } else {
                viewHolder = (MyAdapterViewHolder) view.getTag();
            }
            // Reads the fragment's nameList, which is the same list that was handed to the
            // adapter's constructor, so position indexes match the adapter's count.
            viewHolder.nameText.setText(nameList.get(position));

            return view;
        }
    }

    public class MyAdapterViewHolder {
        private TextView nameText;
    }
}
