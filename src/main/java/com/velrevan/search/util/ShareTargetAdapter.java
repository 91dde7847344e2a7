package com.velrevan.search.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.List;

/**
 * The share targets of ShareBottomSheet, one app per cell. A tap sends the text (with the link) or
 * the image straight to the tapped app and closes the sheet.
 */
public class ShareTargetAdapter extends RecyclerView.Adapter<ShareTargetAdapter.TargetHolder> {

    private final Activity activity;
    private final List<ResolveInfo> targets;
    private final String shareLink;
    private final String shareText;
    /** Set only for an image share; null for a text share. */
    private final Uri imageUri;
    private final ShareBottomSheet sheet;

    public ShareTargetAdapter(Activity activity, List<ResolveInfo> targets, String shareLink, String shareText, ShareBottomSheet sheet) {
        this.activity = activity;
        this.targets = targets;
        this.shareLink = shareLink;
        this.shareText = shareText;
        this.imageUri = null;
        this.sheet = sheet;
    }

    public ShareTargetAdapter(Activity activity, List<ResolveInfo> targets, String shareText, Uri imageUri, ShareBottomSheet sheet) {
        this.activity = activity;
        this.targets = targets;
        this.shareLink = "";
        this.shareText = shareText;
        this.imageUri = imageUri;
        this.sheet = sheet;
    }

    @NonNull
    @Override
    public TargetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_share_dialog, parent, false);
        return new TargetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TargetHolder holder, int position) {
        final ResolveInfo target = targets.get(position);
        PackageManager pm = activity.getPackageManager();
        holder.label.setText(target.loadLabel(pm));
        holder.icon.setImageDrawable(target.loadIcon(pm));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(target);
            }
        });
    }

    @Override
    public int getItemCount() {
        return targets == null ? 0 : targets.size();
    }

    private void share(ResolveInfo target) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        if (imageUri != null) {
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (shareText != null && shareText.trim().length() > 0) {
                share.putExtra(Intent.EXTRA_TEXT, shareText);
            }
        } else {
            share.setType("text/plain");
            String text = shareText == null ? "" : shareText;
            if (shareLink != null && shareLink.trim().length() > 0) {
                text = text.trim().length() > 0 ? text + " " + shareLink : shareLink;
            }
            share.putExtra(Intent.EXTRA_TEXT, text);
        }
        try {
            activity.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sheet.dismiss();
    }

    static class TargetHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView icon;

        TargetHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.social_label);
            icon = itemView.findViewById(R.id.social_icon);
        }
    }
}
