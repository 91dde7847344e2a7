/*
 * Holds a lead-form banner shown among results and sets up its login-dependent state once, when
 * the holder is built. The constructor reads the running country from preferences and shows its
 * code. For a signed-in user it then prefills and locks the name and number fields. Otherwise it
 * hides those fields and wires the login and sign-up buttons, both of which log an analytics event
 * and call resultPageView.resetResults(). bindItem later fills the heading and button text from a
 * JdMartForm and makes the action button open the form in a web view, but only while the user is
 * signed in.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.JDCustomEditText;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartResultActivity;
import com.velrevan.search.jdmart.JdMartForm;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

public class B2bBannerViewHolder extends RecyclerView.ViewHolder {

     private TextView headingText;
     private TextView countryText;
     JDCustomEditText nameInput;
     JDCustomEditText numberInput;
     private TextView actionButton;
     private TextView loginButton;
     private TextView signUpButton;

    public B2bBannerViewHolder(View item, Activity activity, ResultPageView resultPageView) {
        super(item);

        // The country value stored under "jd_running_country" is turned into the code shown next
        // to the number field.
        String userCountry=PrefUtil.getValue(VectorApp.getInstance(), "jd_running_country");
        String pinPrefix = HomepageUtils.getCountryCode(VectorApp.getInstance(), userCountry);

        loginButton = itemView.findViewById(2131362391);
        signUpButton = itemView.findViewById(2131362389);
        countryText = itemView.findViewById(2131363436);
        nameInput = itemView.findViewById(2131362390);
        numberInput = itemView.findViewById(2131362388);
        headingText = itemView.findViewById(2131362397);
        actionButton = itemView.findViewById(2131362498);
        // Passing resource 0 removes the input backgrounds entirely.
        nameInput.setBackgroundResource(0);
        numberInput.setBackgroundResource(0);
        countryText.setText(pinPrefix);

        JdMartUtils.log("holder called");
                try {
                    // Login state is checked only here. bindItem does not revisit these fields, so
                    // a holder created before a login keeps the signed-out layout until a new
                    // holder is made.
                    if (HomepageUtils.isUserLoggedIn()) {
                        JdMartUtils.log("holder called1");
                        // Missing preferences fall back to empty strings, so the fields show blank
                        // text rather than failing.
                        nameInput.setText(PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", ""));
                        numberInput.setText(PrefUtil.getString(VectorApp.getInstance(), "jd_user_number", ""));
                        // Both fields are disabled so the prefilled account details cannot be
                        // edited from the banner.
                        numberInput.setEnabled(false);
                        nameInput.setEnabled(false);
                        loginButton.setVisibility(View.GONE);
                        signUpButton.setVisibility(View.GONE);
                        countryText.setText(pinPrefix);
                    } else {
                        JdMartUtils.log("holder called2");
                        loginButton.setVisibility(View.VISIBLE);
                        signUpButton.setVisibility(View.VISIBLE);
                        // GONE removes the inputs from the layout, so a signed-out user sees only
                        // the buttons.
                        nameInput.setVisibility(View.GONE);
                        numberInput.setVisibility(View.GONE);
                        countryText.setText(pinPrefix);
                        loginButton.setOnClickListener(view -> {
                            // Analytics failures are caught in their own try, so resetResults
                            // still runs after a failed log.
                            try {
                                LinkedHashMap<String, String> eventParams = new LinkedHashMap<String, String>();
                                eventParams.put("click", "B2B_result_page_bd7");
                                VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "B2B_result_page_bd7");
                            }catch (Exception e) {

                            }

                            resultPageView.resetResults();

                    });

                        signUpButton.setOnClickListener(view -> {

                            try {
                                LinkedHashMap<String, String> eventParams = new LinkedHashMap<String, String>();
                                eventParams.put("click", "B2b_result_page_bd7");
                                VectorApp.getInstance().logAnalyticsEvent(activity, eventParams, "B2B_result_page_bd7");
                            }catch (Exception e) {

                            }

                            resultPageView.resetResults();

                    });

                        // Login state is read again at this moment; within this signed-out branch
                        // it normally picks the first drawable. The signed-in branch above sets no
                        // action-button background.
                        if (!HomepageUtils.isUserLoggedIn()) {
                            actionButton.setBackground(ContextCompat.getDrawable(activity, 2131231803));
                        } else {

                            actionButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.submitdrw));

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * A null form leaves the heading, the button text and any earlier listener in place. Each call
     * replaces the action button's listener, capturing this form, activity and position as they
     * are at bind time.
     */
    public void bindItem(JdMartForm form, Activity activity, int position) {
        if (form!=null) {


            headingText.setText(form.getHeading());
            actionButton.setText(form.getButtonText());



            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A tap while signed out does nothing here; those users are offered the login
                    // and sign-up buttons instead.
                    if (HomepageUtils.isUserLoggedIn()) {
                        // Parameters are appended with '&', so form.getUrl() is expected to
                        // already carry a query string. For example, "form?id=9" at position 3
                        // becomes
                        // "form?id=9&pagename=b2b_prsltpg&leadtype=get_best_price&position=3".
                        String formUrl = form.getUrl() + "&pagename=b2b_prsltpg&leadtype=get_best_price&position=" + position;
                        HomepageUtils.openWebView(activity,
                                formUrl,
                                "Tradeport");

                        // The activity-level event fires only when the host is a
                        // JdMartResultActivity; the AnalyticsTracker event below is logged either
                        // way.
                        if (activity instanceof JdMartResultActivity) {
                            ((JdMartResultActivity)activity).trackEvent("abd_verfied");
                        }

                        AnalyticsTracker.getInstance().logEvent("b2b_prsltpg", "abd_verfied");
                    }

                }
            });
        }
    }



}
