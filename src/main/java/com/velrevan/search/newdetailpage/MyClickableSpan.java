/*
 * Provides a clickable text span that opens the phone dialer for a stored number with dashes
 * removed, plus a dial method that does the same after setting a preference flag.
 */
package com.velrevan.search.newdetailpage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velrevan.search.Prefs;

public class MyClickableSpan extends ClickableSpan {
	String phoneNumber;
	Context context;
	public MyClickableSpan(String phoneNumber,Context context) {
		this.phoneNumber = phoneNumber;
		this.context=context;
	}

	@Override
	public void onClick(View widget) {
		
		// Only dashes are stripped: "080-1234" dials "0801234", while spaces and other characters
		// pass into the tel: URI unchanged.
		String dialNumber = phoneNumber.replaceAll("-", "");
		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:"+dialNumber));
		// NEW_TASK lets the dialer start from a context that is not an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);

	}

	@Override
	public void updateDrawState(TextPaint paint) {
		// Draws the span in a fixed colour resource and drops the default link underline.
		paint.setColor(context.getResources().getColor(2131624104));

		paint.setUnderlineText(false);
	}
	
	public final void dial()
	{
		// The preference is written before the dialer starts, so it is stored even if the launch
		// throws.
		Prefs.putBoolean2(context, Prefs.shareJdApp, true);
		String dialNumber = phoneNumber.replaceAll("-", "");

		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:"+dialNumber));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	
	}

}
