/*
 * Adapts a list of SelectUser entries to list rows showing a name, a detail line and a colored
 * circle with the user's initials. getView inflates select_user_item only when no recycled row is
 * passed in. It then fills a fresh ViewHolder, picks one of four backgrounds by position and
 * derives the initials from the name. Each returned row is tagged with its SelectUser so a click
 * handler can read it back.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrevan.search.homepage.HotKeysUtil;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.util.ImageViewRounded;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The class takes the user ArrayList as input and sets the view and returns it to the caller in the
 * getView method
 */
public class SelectUserAdapter extends BaseAdapter {

    /**
     * getCount and getItem read this list directly, so positions refer to it and not to userSet.
     */
    public List<SelectUser> users;
    Context context;
    HashSet<SelectUser> userSet;
    ViewHolder holder;

    public SelectUserAdapter(List<SelectUser> users, Context context) {
        this.users = users;
        this.context = context;
        // Copy of the initial list in insertion order, filled only in the constructor, so later
        // changes to users do not reach it. SelectUser defines no equals, so only the same object
        // added twice collapses.
        userSet = new LinkedHashSet<>();
        userSet.addAll(this.users);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.select_user_item, null);
            Log.e("Inside", "here--------------------------- In view1");

        } else {
            Log.e("Inside", "here--------------------------- In view2");

        }
        // A new holder is built on every call, even for a recycled row, and the shared holder
        // field is overwritten each time.
        holder = new ViewHolder();
        holder.nameView = (TextView) view.findViewById(R.id.select_user_name);
        holder.detailView = (TextView) view.findViewById(R.id.select_user_details);
        holder.imageView = (ImageViewRounded) view.findViewById(R.id.select_user_image);
        holder.initialsView = (TextView) view.findViewById(R.id.select_user_word);


        SelectUser user = users.get(position);
        holder.nameView.setText(user.name);
        holder.detailView.setText(user.info);

        // The four backgrounds cycle with position: position 5 gives 5 % 4 = 1, so
        // rounded_profile2.
        if(position % 4 == 0){
            LocalList.setBackgroundCompat(
                    LocalList.getDrawableCompat(R.drawable.rounded_profile1, context.getResources()), holder.initialsView);
        } else if(position % 4 == 1){
            LocalList.setBackgroundCompat(
                    LocalList.getDrawableCompat(R.drawable.rounded_profile2, context.getResources()), holder.initialsView);
        } else if(position % 4 == 2){
            LocalList.setBackgroundCompat(
                    LocalList.getDrawableCompat(R.drawable.rounded_profile3, context.getResources()), holder.initialsView);
        } else if(position % 4 == 3){
            LocalList.setBackgroundCompat(
                    LocalList.getDrawableCompat(R.drawable.rounded_profile4, context.getResources()), holder.initialsView);
        }

        try {
            // The image view is hidden and the initials shown on every call, before any step that
            // can throw.
            holder.initialsView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            String[] splitStr = HotKeysUtil.splitWords(user.name);
            String text="";
            // With two or more parts the text is the first letter of the first two, "Blue Sky" →
            // "BS". With one part it is the first two characters, "Sky" → "Sk". A one-character
            // name throws, and the catch clears the view's text.
            if (splitStr.length > 1)
                text = splitStr[0].substring(0, 1) + splitStr[1].substring(0, 1);
            else
                text = splitStr[0].substring(0, 2);
            holder.initialsView.setText(text);
        }catch (Exception e){
            e.printStackTrace();
            holder.initialsView.setText("");
        }

        // The tag carries the SelectUser for this position, so a listener on the row can fetch it
        // without the index.
        view.setTag(user);
        return view;
    }

    static class ViewHolder {
        TextView nameView;
        TextView detailView;
        ImageViewRounded imageView;
        TextView initialsView;
    }
}
