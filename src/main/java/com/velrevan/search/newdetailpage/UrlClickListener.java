package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.networkclasses.ConnectionDetector;

class UrlClickListener implements View.OnClickListener {
    final DetailPageWebAndCallSection section;
    final String locweb;

    UrlClickListener(DetailPageWebAndCallSection detailpagewebandcallsection, String s) {
        this.section=detailpagewebandcallsection;
        locweb = s;
    }

    @Override
    public void onClick(View view) {
        String s;
        try {
            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                s = this.locweb;
                if (Uri.parse(s).getScheme() == null) {
                    s = "http://" + this.locweb;
                }
                Intent intent = new Intent(this.section.context, InAppWebView.class);
                intent.putExtra("JD_URI", s);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast on the next line throws if the context is not an Activity. The catch
                // swallows it after the page has already started, so only the transition is lost.
                // Offline clicks do nothing.
                this.section.context.startActivity(intent);
                ((Activity) this.section.context).overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
