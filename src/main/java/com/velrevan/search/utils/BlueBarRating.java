/*
 * Builds rating captions for text views from a name, a rating value and a count of raters, either
 * as styled HTML text or, for the friends variant, as HTML with inline rating-bar images. Each
 * entry point first stores an application context in static state, and the friends variant also
 * stores two rating values there. Html.fromHtml then calls the shared image getter once for each
 * img tag, in document order, and the getter reads that state to pick a drawable. When the count
 * is zero, or a single-rater or multi-rater caption has no name, the view or its container is
 * hidden.
 */
package com.velrevan.search.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;

import java.text.DecimalFormat;

public class BlueBarRating
{
  /**
   * Application context used by the image getter to load drawables; every entry point sets it
   * before any HTML is parsed.
   */
  static Context context;
  /**
   * Rating for the first image of a caption; the getter resets it to 0 after one use.
   */
  static int firstRating = 1;
  /**
   * Rating for every image drawn after the first, or for the only image when firstRating is 0.
   */
  static int rating = 1;

  // The first image drawn uses firstRating once; later images use rating.
  private static Html.ImageGetter imageGetter = new Html.ImageGetter()
  {
    // Values 1 to 5 each map to one bluebar_ratingbar drawable; the source attribute is ignored
    // because the img tags carry none.
    public Drawable getDrawable(String source)
    {
      Drawable drawable = null;
      // A positive firstRating means this is the first image of the current caption.
      if (BlueBarRating.firstRating > 0)
      {
        if (BlueBarRating.firstRating == 1)
          drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar1);
        else if (BlueBarRating.firstRating == 2)
          drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar2);
        else if (BlueBarRating.firstRating == 3)
          drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar3);
        else if (BlueBarRating.firstRating == 4)
          drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar4);
        else if (BlueBarRating.firstRating == 5)
          drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar5);
        // Reset so later images in the same parse fall through to rating; setFriendsRatingText
        // must set firstRating again before each parse.
        BlueBarRating.firstRating = 0;
      }
      else if (BlueBarRating.rating == 1)
        drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar1);
      else if (BlueBarRating.rating == 2)
        drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar2);
      else if (BlueBarRating.rating == 3)
        drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar3);
      else if (BlueBarRating.rating == 4)
        drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar4);
      else if (BlueBarRating.rating == 5)
        drawable = BlueBarRating.context.getResources().getDrawable(R.drawable.bluebar_ratingbar5);
      // The bounds lie above the baseline and are stretched by a quarter of the height, so the bar
      // sits raised beside the text: for a 40 px drawable, top is -(10 + 40) = -50 and bottom is
      // -1.
      drawable.setBounds(0, -(drawable.getIntrinsicHeight() / 4 + drawable.getIntrinsicHeight()), drawable.getIntrinsicWidth(), -1);
      return drawable;
    }
  };

  /**
   * Stores the context and both ratings in the statics before calling Html.fromHtml, because the
   * getter reads them while parsing; a firstRatingValue of 0 selects templates with one image,
   * otherwise two images are drawn, first with firstRatingValue and then with ratingValue.
   */
  public static void setFriendsRatingText(Context ctx, TextView textView, String name, int firstRatingValue, int ratingValue, int raterCount)
  {
      context = ctx.getApplicationContext();
      firstRating = firstRatingValue;
      rating = ratingValue;

      // No raters hides the text view and leaves its previous text in place.
      if (raterCount == 0) {
          textView.setVisibility(View.GONE);
      } else if (raterCount == 1) {
          String str = name;
          if (firstRatingValue == 0) {
              str = " <font color='#222222'>" + name + "</font>";
              String sample = "<html><body>" + str + " <img style=\"vertical-align: middle\"  /> " + " rated this</body></html>";
              textView.setVisibility(View.VISIBLE);
              textView.setText(Html.fromHtml(sample, imageGetter, null));

          } else {

              str = " <font color='#222222'>" + name + "</font>";
              // Two img tags: the getter uses firstRating for the first and rating for the second.
              String sample = "<html><body><img style=\"vertical-align: middle\"  /> , " + str + " <img style=\"vertical-align: middle\"  />  rated this</body></html>";
              textView.setVisibility(View.VISIBLE);
              textView.setText(Html.fromHtml(sample, imageGetter, null));
          }
      } else {
          // The caption counts raters other than the named one: raterCount 2 gives "& 1 more
          // friend", and 5 gives "& 4 more friends".
          String str = "";
          if (firstRatingValue == 0) {
              str = String.valueOf(raterCount - 1);
              if (raterCount == 2) {
                  str = "& " + str + " more friend";
              } else {
                  str = "& " + str + " more friends";
              }
              String nameStr = " <font color='#222222'>" + name + "</font>";
              String friendsStr = " <font color='#222222'>" + str + "</font>";
              String sample = "<html><body>" + nameStr + " <img style=\"vertical-align: middle\"  /> " + friendsStr + "  rated this</body></html>";

              textView.setVisibility(View.VISIBLE);
              textView.setText(Html.fromHtml(sample, imageGetter, null));
          } else {
              str = String.valueOf(raterCount - 1);
              if (raterCount == 2) {
                  str = "& " + str + " more friend";
              } else {
                  str = "& " + str + " more friends";
              }
              String nameStr = " <font color='#222222'>" + name + "</font>";
              String friendsStr = " <font color='#222222'>" + str + "</font>";

              String sample = "<html><body> <img style=\"vertical-align: middle\"  /> , " + nameStr + "  <img style=\"vertical-align: middle\"/> " + friendsStr + " rated this </body></html>";
              textView.setVisibility(View.VISIBLE);
              textView.setText( Html.fromHtml(sample, imageGetter, null));
          }
      }
  }

  /**
   * When showMessage is true, message replaces any rating caption and both views are shown,
   * whatever the count; otherwise the caption follows the count and name rules below.
   */
  public static void setRatingText(Context ctx, TextView textView, RelativeLayout layout, String name, String ratingValue, int raterCount, boolean showMessage, String message)
  {
    context = ctx.getApplicationContext();

    if (showMessage) {
      textView.setText(message);
      textView.setVisibility(View.VISIBLE);
      layout.setVisibility(View.VISIBLE);

    } else {
        if (raterCount == 0) {
            textView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        } else  if (raterCount == 1) {
            // A single rater needs a non-null, non-empty name; otherwise both the text and its
            // container are hidden.
            if (name != null && name.length() > 0 && !name.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                // DecimalFormat("#.#") keeps at most one decimal and drops a zero fraction, so
                // "3.0" shows as "3" and "4.56" as "4.6"; ratingValue must parse as a float, or
                // parseFloat throws.
                textView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + new DecimalFormat("#.#").format(Float.parseFloat(ratingValue)) + "/5 </font>" + "<font color=#222222>rated this</font>"));
            } else{
                textView.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
        } else if (name != null && name.length() > 0 && !name.isEmpty() && raterCount >= 2) {
            textView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            textView.setText(name + " ");
            DecimalFormat dcf = new DecimalFormat("#.#");
            // More than two raters uses the plural: raterCount 3 shows "& 2 friends rated this",
            // and raterCount 2 shows "& 1 friend rated this".
            if (raterCount > 2) {
                textView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + dcf.format(Float.parseFloat(ratingValue)) + "/5</font>"
                        + "<font color=#222222> & " + (raterCount - 1) + " friends rated this</font>"

                        + "<font color=#222222>"));
            } else {
                textView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + dcf.format(Float.parseFloat(ratingValue)) + "/5</font>"
                        + "<font color=#222222> & " + (raterCount - 1) + " friend rated this</font>"));
            }
        } else {
            textView.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
        }
      }
  }

  /**
   * Same count and name rules as setRatingText, but the caption goes into a new TextView added to
   * the flow layout.
   */
  public static void addRatingView(Context ctx, FlowLayout flowLayout, RelativeLayout layout, String name, String ratingValue, int raterCount)
  {
    // Clearing first keeps repeated calls from stacking captions; in the hidden branches the
    // layout is left empty.
    flowLayout.removeAllViews();
    context = ctx.getApplicationContext();
    // Built with the caller's context, not the stored application context, since it becomes part
    // of the caller's view tree.
    TextView rateTextView = new TextView(ctx);
    rateTextView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    rateTextView.setEllipsize(TextUtils.TruncateAt.END);
    rateTextView.setSingleLine(true);
    rateTextView.setMaxLines(1);
    // The text is 14dp, single-line and ellipsized at
    // the end.
    rateTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
    if (raterCount == 0) {
      flowLayout.setVisibility(View.GONE);
      layout.setVisibility(View.GONE);
    } else if (raterCount == 1)
    {
      if (name != null && name.length() > 0 && !name.isEmpty())
      {
    	  flowLayout.setVisibility(View.VISIBLE);
          layout.setVisibility(View.VISIBLE);
          rateTextView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + new DecimalFormat("#.#").format(Float.parseFloat(ratingValue)) + "/5 </font>" + "<font color=#222222>rated this</font>"));
          // The view is added only in branches that show the layout, so a hidden layout holds no
          // children.
          flowLayout.addView(rateTextView);
      }
      else{
    	  flowLayout.setVisibility(View.GONE);
          layout.setVisibility(View.GONE);
      }
    }
      else if (name != null && name.length() > 0 && !name.isEmpty() && raterCount >= 2)
      {
    	  flowLayout.setVisibility(View.VISIBLE);
          layout.setVisibility(View.VISIBLE);
          rateTextView.setText(name + " ");
          DecimalFormat decimalFormat = new DecimalFormat("#.#");
          if (raterCount > 2)
          {
            rateTextView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + decimalFormat.format(Float.parseFloat(ratingValue)) + "/5</font>" + "<font color=#222222> & " + (raterCount - 1) + " friends rated this</font>" + "<font color=#222222>"));
            flowLayout.addView(rateTextView);
          }
          else
          {
            rateTextView.setText(Html.fromHtml("<font color=#222222>" + name + " </font> <font color=#fe5f00>" + decimalFormat.format(Float.parseFloat(ratingValue)) + "/5</font>" + "<font color=#222222> & " + (raterCount - 1) + " friend rated this</font>"));
            flowLayout.addView(rateTextView);
          }
        }
        else
        {
          flowLayout.setVisibility(View.GONE);
          layout.setVisibility(View.GONE);
          return;
        }
  }

  /**
   * A smaller 13dp variant with lighter name text that styles the caller's text view in place and
   * only toggles the container's visibility, not the text view's own.
   */
  public static void setCompactRatingText(Context ctx, TextView textView, RelativeLayout layout, String name, String ratingValue, int raterCount)
  {
    context = ctx.getApplicationContext();
    textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    textView.setEllipsize(TextUtils.TruncateAt.END);
    textView.setSingleLine(true);
    textView.setMaxLines(1);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
    // Zero raters hides the container and returns before any text is set, so old text stays in the
    // view.
    if (raterCount == 0) {
      layout.setVisibility(View.GONE);
      return;
    }
    if (raterCount == 1)
    {
      if (name != null && name.length() > 0 && !name.isEmpty())
      {
    	layout.setVisibility(View.VISIBLE);
        textView.setText(Html.fromHtml("<font color=#666666>" + name + " </font> <font color=#fe5f00>" + new DecimalFormat("#.#").format(Float.parseFloat(ratingValue)) + "/5 </font>" + "<font color=#666666>rated this</font>"));
        return;
      }
      layout.setVisibility(View.GONE);
      return;
    }
    // With two or more raters and a name, the text is set before the container is made visible, so
    // it never shows with stale text.
    if ((name != null) && (name.length() > 0) && (!name.isEmpty()) && (raterCount >= 2))
    {
      textView.setText(name + " ");
      DecimalFormat decimalFormat = new DecimalFormat("#.#");
      if (raterCount > 2)
      {
        textView.setText(Html.fromHtml("<font color=#666666>" + name + " </font> <font color=#fe5f00>" + decimalFormat.format(Float.parseFloat(ratingValue)) + "/5</font>" + "<font color=#666666> & " + (raterCount - 1) + " friends rated this</font>" + "<font color=#666666>"));
        layout.setVisibility(View.VISIBLE);
        return;
      }
      textView.setText(Html.fromHtml("<font color=#666666>" + name + " </font> <font color=#fe5f00>" + decimalFormat.format(Float.parseFloat(ratingValue)) + "/5</font>" + "<font color=#666666> & " + (raterCount - 1) + " friend rated this</font>"));
      layout.setVisibility(View.VISIBLE);
      return;
    }
    // Reached for a missing name with two or more raters, or a negative count.
    layout.setVisibility(View.GONE);
  }
}
