/*
 * Hosts a VendorFragment as a child inside the shop result screen and handles the
 * location-permission result on its behalf. onCreateView inflates the layout and caches the
 * activity and context. onViewCreated then builds the shared progress dialog from that context,
 * sets the title, wires the home icon and adds the child only once. showProgressBar and
 * hideProgressBar toggle that one dialog, so they rely on onViewCreated having run first. When the
 * location request comes back, a grant is passed to the child fragment, and a denial opens a
 * dialog that leads the user to the app's settings page.
 */
package com.velrevan.search.shopfront.homeAndResultController;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.shopfront.homeAndResultFragments.VendorFragment;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.peldelia.R;

public class ShopResultHostFragment extends BaseFragment implements ContactsCallback {
    private Fragment resultFragment;
    public Dialog progressDialog;
    AppCompatActivity activity;
    Context context;
    /**
     * onRequestPermissionsResult compares the incoming request code with this value, so the
     * location request must be made with the same code for its result to be handled here.
     */
    public static int locationPermissionRequestCode = 100;

    public void hideProgressBar() {
        progressDialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_home_shop_category_result, container, false);
        // Both fields come from getActivity at view creation. The rationale check and the
        // AlertDialog builder later read these cached fields rather than asking the fragment
        // again.
        activity = (AppCompatActivity) getActivity();
        context = getActivity();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == locationPermissionRequestCode) {
            try {
                // Only grantResults[0] is read. An empty array, which Android delivers when the
                // request is cancelled, throws here, and the catch below only prints it.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Finds whatever fragment currently sits in the shopViewPager container and
                    // passes true to its requestLocationPermission. A null result or a different
                    // fragment type throws and ends in the catch.
                    VendorFragment shopSupportFragment = (VendorFragment) getChildFragmentManager().findFragmentById(R.id.shopViewPager);
                    shopSupportFragment.requestLocationPermission(true);
                } else {
                    // A denial that Android would still explain passes false; a denial where no
                    // rationale would be shown ("don't ask again" was chosen) passes true.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showLocationPermissionDialog(false);
                    } else {
                        showLocationPermissionDialog(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built here rather than in onCreateView because it needs the context cached there;
        // showProgressBar and hideProgressBar both use this instance.
        progressDialog = DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.pleaseWait));
        TextView titleView = view.findViewById(R.id.categoryTitleView);
        titleView.setText(VectorApp.getInstance().getResources().getString(R.string.popular_product));
        view.findViewById(R.id.homeImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The home icon asks the application object to refresh the current activity;
                    // any failure is only printed.
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The null check stops the child from being replaced again when only the view is recreated
        // and this fragment instance survives, so the existing VendorFragment keeps its state.
        if (resultFragment == null && (resultFragment = getChildFragmentManager().findFragmentByTag("shopresultvendorfragment")) == null) {
            resultFragment = new VendorFragment();
            Bundle arguments = getArguments();
            // The host's own arguments bundle is handed unchanged to the child, so whatever the
            // caller put here reaches VendorFragment.
            resultFragment.setArguments(arguments);
            // commit is asynchronous, so the child is not yet attached when this method returns.
            // The tag lets it be found by name later.
            getChildFragmentManager().beginTransaction().replace(R.id.shopViewPager, resultFragment, "shopresultvendorfragment").commit();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onContactsUpdate(String arg0, String arg1, String arg2) {

    }

    @Override
    public void onContactError(String arg0, String arg1) {

    }

    @Override
    public void onContactAdded(String arg0, String arg1) {

    }

    @Override
    public void onContactRemoved(String arg0, String arg1) {

    }

    public void showProgressBar() {
        progressDialog.show();
    }

    /**
     * Builds and shows an alert saying location access is off, with a settings button and a cancel
     * button that only closes it.
     */
    public void showLocationPermissionDialog(boolean showDontAsk) {
        String alertString = VectorApp.getInstance().getResources().getString(R.string.location_permission_disabled);
        String dontAsk = "";
        // When Android would no longer show a rationale, the hint text is filled in. Otherwise
        // dontAsk stays empty and the marker is simply removed from the message.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            dontAsk = VectorApp.getInstance().getResources().getString(R.string.dont_ask_again);
        }
        // "####" in the message marks where the don't-ask-again hint goes
        alertString = alertString.replace("####", dontAsk);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setTitle("Localfind");
        builder.setMessage(alertString);
        builder.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.setting),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a permanent denial, the permission can only be granted again from
                        // the app's settings page, so the button opens it through
                        // AndroidMPermissionSupport and then closes the alert.
                        AndroidMPermissionSupport.openAppSettings(activity, 777);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
