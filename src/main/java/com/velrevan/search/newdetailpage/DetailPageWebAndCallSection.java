/*
 * Fills a FlowLayout with tappable labels for a listing's phone numbers or web addresses, and
 * opens website entries in the browser. addPhoneLinks and addTextLinks share one layout. With two
 * or more entries, each gets its own padded TextView, and all but the last end in ", ". A single
 * entry is shown unchanged. webWrapper is made visible whenever the list is non-empty. Each label
 * carries a MyClickableSpan built from the full entry, so the tap target keeps the complete text
 * even where the shown text is shortened.
 */
package com.velrevan.search.newdetailpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.local.LocalList;
import com.velrevan.search.utils.FlowLayout;

import java.util.ArrayList;

public class DetailPageWebAndCallSection {
    /**
     * Package-visible so UrlClickListener can read it. It creates the labels, resolves resources
     * and starts activities.
     */
    Context context;

    public DetailPageWebAndCallSection(Context context) {
        this.context = context;
    }

    /**
     * An empty list adds nothing and leaves webWrapper's visibility as it was. Views are only
     * appended, never cleared, so a second call with the same list shows every label twice.
     */
    public final void addPhoneLinks(ArrayList<String> telArray, FlowLayout flowLayout, RelativeLayout webWrapper) {
        if (telArray.size() > 1) {
            webWrapper.setVisibility(View.VISIBLE);
            String phnNo;
            for (int i = 0; i < telArray.size(); i++) {
                // the shown text drops a "+(..)-" prefix and "80-"; the first entry is shown as is
                if (i == telArray.size() - 1) {
                    // The last entry gets no trailing comma. Example: "+(12)-34-5678" has "+" at 0
                    // and its first "-" at 5, so trimStr is "+(12)-" and the label reads
                    // "34-5678".
                    String phoneCode = telArray.get(i).trim();
                    String trimStr = "";
                    try {
                        // A failing substring is swallowed, leaving trimStr empty, so only "80-"
                        // is removed.
                        if (phoneCode.contains("+(") && phoneCode.contains(")-"))
                            trimStr = phoneCode.substring(phoneCode.indexOf("+"), phoneCode.indexOf("-") + 1);
                    } catch (Exception e) {
                    }
                    // replace removes every "80-" anywhere in the text, e.g. "180-55" becomes
                    // "155".
                    phnNo = phoneCode.replace(trimStr, "").replace("80-", "");
                } else {
                    String phoneCode = telArray.get(i).trim();
                    if (i == 0)
                        phnNo = telArray.get(0).trim() + ", ";
                    else {
                        String trimStr = "";
                        try {
                            if (phoneCode.contains("+(") && phoneCode.contains(")-"))
                                trimStr = phoneCode.substring(phoneCode.indexOf("+"), phoneCode.indexOf("-") + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Middle entries are stripped the same way as the last one; the ", " is
                        // appended before the replacements run.
                        phnNo = (telArray.get(i).trim() + ", ").replace(trimStr, "").replace("80-", "");
                    }

                }
                // Each span covers the whole label. The ClickableSpan only receives taps because
                // LinkMovementMethod is set on the TextView below.
                SpannableStringBuilder mSpannableString1 = new SpannableStringBuilder(phnNo);

                TextView labelTextView = new TextView(context);
                labelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mSpannableString1.setSpan(new StyleSpan(Typeface.NORMAL), 0, mSpannableString1.length(), 0);
                // The span gets the trimmed original entry rather than the shortened phnNo, so a
                // tap uses the full number.
                mSpannableString1.setSpan(new MyClickableSpan(telArray.get(i).trim(), context), 0, mSpannableString1.length(), 0);
                mSpannableString1.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131624077)), 0, mSpannableString1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Left padding is 1dp and top and bottom are 2dp, converted to pixels; e.g.
                // density 3.0 gives 3 px left and 6 px top and bottom.
                labelTextView.setPadding(((int) context.getResources().getDisplayMetrics().density), (int) (2 * context.getResources().getDisplayMetrics().density), 0, (int) (2 * context.getResources().getDisplayMetrics().density));
                labelTextView.setText(mSpannableString1);
                labelTextView.setMovementMethod(LinkMovementMethod.getInstance());
                flowLayout.addView(labelTextView);
            }
        } else {
            // A lone entry is shown untrimmed, with no stripping, comma or padding, and its span
            // gets the raw entry.
            if (telArray.size() == 1) {
                webWrapper.setVisibility(View.VISIBLE);
                String phoneVal = telArray.get(0);
                SpannableStringBuilder mSpannableString = new SpannableStringBuilder(phoneVal);
                mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131624077)), 0, mSpannableString.length(), 0);
                mSpannableString.setSpan(new MyClickableSpan(telArray.get(0), context), 0, mSpannableString.length(), 0);
                TextView labelTextView1 = new TextView(context);
                mSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, mSpannableString.length(), 0);
                mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131624077)), 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                labelTextView1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                labelTextView1.setText(mSpannableString);
                labelTextView1.setMovementMethod(LinkMovementMethod.getInstance());
                flowLayout.addView(labelTextView1);
            }
        }

    }

    /**
     * Same labelling as addPhoneLinks, applied to urlAray, including the comma joining and the
     * "+(..)-" and "80-" stripping of the shown text.
     */
    public final void addTextLinks(ArrayList<String> urlAray, FlowLayout flowLayout, RelativeLayout webWrapper) {
        if (urlAray.size() > 1) {
            webWrapper.setVisibility(View.VISIBLE);
            String phnNo = "";
            for (int i = 0; i < urlAray.size(); i++) {
                if (i == urlAray.size() - 1) {
                    String phoneCode = urlAray.get(i).trim();
                    String trimStr = "";
                    try {
                        if (phoneCode.contains("+(") && phoneCode.contains(")-"))
                            trimStr = phoneCode.substring(phoneCode.indexOf("+"), phoneCode.indexOf("-") + 1);
                    } catch (Exception e) {
                    }
                    phnNo = phoneCode.replace(trimStr, "").replace("80-", "");
                } else {
                    String phoneCode = urlAray.get(i).trim();
                    if (i == 0)
                        phnNo = urlAray.get(0).trim() + ", ";
                    else {
                        String trimStr = "";
                        try {
                            if (phoneCode.contains("+(") && phoneCode.contains(")-"))
                                trimStr = phoneCode.substring(phoneCode.indexOf("+"), phoneCode.indexOf("-") + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        phnNo = (urlAray.get(i).trim() + ", ").replace(trimStr, "").replace("80-", "");
                    }

                }
                SpannableStringBuilder mSpannableString1 = new SpannableStringBuilder(phnNo);

                TextView labelTextView = new TextView(context);
                labelTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mSpannableString1.setSpan(new StyleSpan(Typeface.NORMAL), 0, mSpannableString1.length(), 0);
                // As in addPhoneLinks, the span receives the full trimmed entry, not the shortened
                // label text.
                mSpannableString1.setSpan(new MyClickableSpan(urlAray.get(i).trim(), context), 0, mSpannableString1.length(), 0);
                mSpannableString1.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131624077)), 0, mSpannableString1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                labelTextView.setPadding(((int) context.getResources().getDisplayMetrics().density), (int) (2 * context.getResources().getDisplayMetrics().density), 0, (int) (2 * context.getResources().getDisplayMetrics().density));
                labelTextView.setText(mSpannableString1);
                labelTextView.setMovementMethod(LinkMovementMethod.getInstance());
                flowLayout.addView(labelTextView);

            }
        } else {
            // A single entry keeps its raw text: no trimming, stripping or padding.
            if (urlAray.size() == 1) {
                webWrapper.setVisibility(View.VISIBLE);
                String phoneVal = urlAray.get(0);
                SpannableStringBuilder mSpannableString = new SpannableStringBuilder(phoneVal);

                TextView labelTextView1 = new TextView(context);
                mSpannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, mSpannableString.length(), 0);
                mSpannableString.setSpan(new MyClickableSpan(urlAray.get(0), context), 0, mSpannableString.length(), 0);
                mSpannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131624077)), 0, mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                labelTextView1.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                labelTextView1.setText(mSpannableString);
                labelTextView1.setMovementMethod(LinkMovementMethod.getInstance());
                flowLayout.addView(labelTextView1);
            }
        }

    }

    /**
     * Opens a website entry of the listing in the browser. The entry is stored url-encoded and may
     * come without a scheme.
     */
    public final void launchWebIntent(String website) {
        String url = LocalList.urlDecode(website).trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the browser.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
