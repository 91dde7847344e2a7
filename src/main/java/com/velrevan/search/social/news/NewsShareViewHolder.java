/*
 * Gives share-capable news rows a helper that sends the article's share link to WhatsApp as plain
 * text. A subclass assigns shareButton and then calls bindShare with the article.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class NewsShareViewHolder extends RecyclerView.ViewHolder{
    public TextView captionView,subtitleView;
    public AppCompatImageView shareButton;
    RelativeLayout container;

    public NewsShareViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * If shareButton is still null, the outer try swallows the failure and no listener is set.
     */
    public void bindShare(final NewsItem2 article, final Activity activity, final NewsCallback callback){
        try {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PackageManager pack = activity.getPackageManager();
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // throws NameNotFoundException when WhatsApp is not installed
                        pack.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                        // setPackage limits the send intent to WhatsApp, so the chooser lists only
                        // its targets.
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.getShareUrl());
                        activity.startActivity(Intent.createChooser(sendIntent, "Share with"));
                    } catch (PackageManager.NameNotFoundException e) {
                        Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        // Any other failure, such as no activity able to handle the intent, is
                        // printed and the tap does nothing more.
                        e.printStackTrace();
                    }

                }
            });

        }
        catch (Exception ignored){

        }

    }
}
