package com.velrevan.search.detailpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.movieresultpage.model.ClassInfo;
import com.velrevan.search.movieresultpage.model.ShowTime;

import java.util.List;

/**
 * The ticket classes of one show (DialogHelper.showTwoLineDialog): one row per class with its
 * name and price.
 */
public class ShowClassAdapter extends BaseAdapter {

    private Activity activity;
    private List<ClassInfo> classes;

    public ShowClassAdapter(Activity activity, ShowTime showTime) {
        this.activity = activity;
        this.classes = showTime.getTwoLineData();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.show_class_item, parent, false);
        }
        ClassInfo classInfo = classes.get(position);
        ((TextView) convertView.findViewById(R.id.class_name)).setText(classInfo.getClassName());
        ((TextView) convertView.findViewById(R.id.class_price)).setText(classInfo.getPrice() == null ? "" : "\u20B9 " + classInfo.getPrice());
        return convertView;
    }
}
