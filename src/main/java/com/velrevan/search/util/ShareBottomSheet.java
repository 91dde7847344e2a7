package com.velrevan.search.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShareBottomSheet extends BottomSheetDialogFragment {

    private RecyclerView shareList;
    private RelativeLayout hintLayout;
    /**
     * Static, so one value is shared by every instance; it is passed to the adapter in image mode.
     */
    private static Uri shareImageUri;


    private String shareLink;
    private View rootView;

    private String shareText;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom bottom sheet theme in onCreate, before onCreateDialog builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Peek height of 200 dp in pixels; for example, density 2.0 gives 400. It is set
                // in the show listener, where the sheet's frame view can be found.
                behavior.setPeekHeight((int)(VectorApp.getInstance().getResources().getDisplayMetrics().density*200));
            }
        });
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A view inflated earlier is returned as is, so the arguments are read and the targets
        // listed only once per fragment instance.
        if (rootView != null) return rootView;
        rootView = inflater.inflate(R.layout.share_bottom_sheet, container, false);
        shareList = rootView.findViewById(R.id.share_list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        shareList.setLayoutManager(layoutManager);
        hintLayout = rootView.findViewById(R.id.share_hint_layout);
        hintLayout.setVisibility(View.GONE);
        if (getArguments() != null && getArguments().getBoolean("imageshare", false)) {
            setupImageShare(getArguments().getString("extratext", ""));
        } else {
            shareLink = getArguments().getString("sharelink", "");
            shareText = getArguments().getString("sharetext");

            setupTextShare();
        }
        return rootView;
    }

    private void setupTextShare() {
        PackageManager pm = getActivity().getPackageManager();

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        List<ResolveInfo> shareIntents = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> sharetargets = new ArrayList<>();
        Map<Integer, ResolveInfo> rs = new HashMap<>();
        Map<Integer, Integer> val = new HashMap<>();

        // A target whose package is "com.whatsapp", "com.facebook.katana" or
        // "com.google.android.gm" gets rank 0, 1 or 2, and one whose package contains
        // "com.velrevan.search" gets 3. Ranks are keyed by the target's index in the query result,
        // so two entries from one package stay distinct. Every other target is appended to
        // sharetargets in query order.
        for (int i = 0; i < shareIntents.size(); i++) {
            ResolveInfo ss = shareIntents.get(i);
            if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.whatsapp")) {
                val.put(i, 0);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.facebook.katana")) {
                val.put(i, 1);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.google.android.gm")) {
                val.put(i, 2);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.contains("com.velrevan.search")) {
                val.put(i, 3);
                rs.put(i, ss);
            }


            if (ss.activityInfo.packageName != null && (ss.activityInfo.packageName.equals("com.facebook.katana")
                    || ss.activityInfo.packageName.equals("com.google.android.gm")
                    || ss.activityInfo.packageName.equals("com.whatsapp")
                    || ss.activityInfo.packageName.contains("com.velrevan.search"))) {

            } else
                sharetargets.add(ss);
        }

        int index = 0;
        // Ranked targets are inserted at the front in rank order, skipping the exact package
        // "com.velrevan.search". For example, query order gm, other, whatsapp gives ranks {0:2,
        // 2:0}; sorted, the keys come out 2 then 0, and the list becomes whatsapp, gm, other.
        for (Map.Entry<Integer, Integer> current : sortByValue(val).entrySet()) {
            if (rs.get(current.getKey()) != null && !"com.velrevan.search".equals(rs.get(current.getKey()).activityInfo.packageName))
                sharetargets.add(index++, rs.get(current.getKey()));
        }
        // In text mode the adapter receives the link and text; in image mode it receives the extra
        // text and the shared image URI.
        ShareTargetAdapter adapter = new ShareTargetAdapter(getActivity(), sharetargets, shareLink, shareText, this);
        shareList.setAdapter(adapter);
    }

    private void setupImageShare(String shareText) {
        PackageManager pm = getActivity().getPackageManager();

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        List<ResolveInfo> shareIntents = pm.queryIntentActivities(sendIntent, 0);

        List<ResolveInfo> sharetargets = new ArrayList<>();
        Map<Integer, ResolveInfo> rs = new HashMap<>();
        Map<Integer, Integer> val = new HashMap<>();

        // Ranks here are 0 for exactly "com.velrevan.search" (kept in this mode, unlike text
        // mode), 1 for "com.facebook.katana", 2 for "com.whatsapp", 3 for packages containing
        // "com.google.android.gm", and 4 for those containing "com.google.android.apps.plus". Each
        // target that matches none of these is appended in query order.
        for (int i = 0; i < shareIntents.size(); i++) {
            ResolveInfo ss = shareIntents.get(i);
            if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.velrevan.search")) {
                val.put(i, 0);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.facebook.katana")) {
                val.put(i, 1);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.whatsapp")) {
                val.put(i, 2);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.contains("com.google.android.gm")) {
                val.put(i, 3);
                rs.put(i, ss);
            } else if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                val.put(i, 4);
                rs.put(i, ss);
            }

            if (ss.activityInfo.packageName != null && ss.activityInfo.packageName.equals("com.facebook.katana")
                    || ss.activityInfo.packageName.equals("com.google.android.apps.plus")
                    || ss.activityInfo.packageName.equals("com.google.android.gm")
                    || ss.activityInfo.packageName.equals("com.whatsapp")
                    || ss.activityInfo.packageName.equals("com.velrevan.search")) {

            } else
                sharetargets.add(ss);
        }

        int index = 0;
        for (Map.Entry<Integer, Integer> current : sortByValue(val).entrySet()) {
            // Every ranked target goes to the head of the list in rank order, ahead of the
            // unranked ones.
            sharetargets.add(index++, rs.get(current.getKey()));
        }
        ShareTargetAdapter adapter = new ShareTargetAdapter(getActivity(), sharetargets, shareText, shareImageUri, this);
        shareList.setAdapter(adapter);

    }

    /**
     * Returns the entries ordered by ascending value in a LinkedHashMap, whose iteration keeps
     * that order. Collections.sort is stable, so equal values keep the order in which the input
     * map iterated them. An empty map gives an empty map.
     */
    public static Map<Integer, Integer> sortByValue(Map<Integer, Integer> unsortMap) {

        // 1. Convert Map to List of Map
        List<Map.Entry<Integer, Integer>> list =
                new LinkedList<>(unsortMap.entrySet());

        // 2. Sort list with Collections.sort(), provide a custom Comparator
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> o1,
                               Map.Entry<Integer, Integer> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // 3. Loop the sorted list and put it into a new insertion order Map LinkedHashMap
        Map<Integer, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }


        return sortedMap;
    }
}
