/*
 * Landing fragment placed in OnlineShopActivity's shop container. It has no constructor arguments:
 * the host assigns its header views and context to package fields before adding it, and
 * onCreateView, onViewCreated and onResume use them directly. onViewCreated builds the recycler
 * list with a divider, creates OnlineShopMenuAdapter, hands it the activity and header views,
 * shows the shared progress dialog and loads the menu, or finishes the activity when offline.
 * Category browsing adds CategoryFragment on top, and its callback swaps it for
 * OnlineShopFilterFragment for the chosen category.
 */
package com.velrevan.search.shopfront.landingpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.ExpandListAdapter;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.shopfront.fragments.CategoryFragment;
import com.velrevan.search.shopfront.fragments.OnlineShopFilterFragment;
import com.velrevan.search.shopfront.landingpage.adapter.OnlineShopMenuAdapter;
import com.velrevan.search.shopfront.util.Decorator;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.Map;

/**
 * Fragment class which loads in OnlineShopActivity.
 * This is Fragment for showing Main Categories, filters, Offers and Popular products.
 */
public class ShopFrontFragment extends Fragment {

    private RecyclerView recyclerView;
    private Dialog progressDialog;

    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefresh;

    private CategoryFragment categoryFragment;
    /**
     * Package fields set by OnlineShopActivity before the fragment is added; a null value makes
     * onCreateView and onResume throw.
     */
    LinearLayout searchCard;
    TextView titleView,cartCountView;
    ImageButton headerIcon;
    /**
     * Created in onViewCreated and cleared in onDestroyView; OnlineShopActivity reads it to decide
     * whether offers can open.
     */
    OnlineShopMenuAdapter menuAdapter;
    Context context;

    boolean debugLog=true;


    @Override
    public void onResume() {
        super.onResume();

            // The header views are shared with fragments stacked above, so returning here shows
            // them again. The badge shows Util.getCartCount only when positive and is hidden
            // otherwise.
            searchCard.setVisibility(View.VISIBLE);
            headerIcon.setVisibility(View.VISIBLE);
            Util.getInstance();
            int cartItemCount = Util.getCartCount(context);
            SystemLog.logDebug("ShopFrontFragment","onResume() called->mCartTextView:"+cartCountView+" cartItemCount:"+cartItemCount,debugLog);
            if (cartCountView != null && cartItemCount > 0 ) {
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(String.valueOf(cartItemCount));
            } else {
                cartCountView.setVisibility(View.INVISIBLE);
            }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemLog.logDebug("ShopFrontFragment","onViewCreated() called",debugLog);
        try {
            //initialising MenuAdapter
            headerIcon.setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) view.findViewById(R.id.shopfront_recyclerview);
            // The dialog is stored on the Util singleton so that showDialog2 and dismissDialog act
            // on it, including the dismiss in the activity's onBackPressed.
            progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading please wait..");
            Util.getInstance().dialog = progressDialog;

            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    SystemLog.logDebug("ShopFrontFragment", "onViewCreated():called->Refresh", debugLog);
                    // Pull-to-refresh reloads with true. The spinner is stopped right away, not
                    // when loading ends.
                    menuAdapter.loadMenu(true);
                    swipeRefresh.setRefreshing(false);
                }
            });

            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            Decorator.Divider divider = new Decorator.Divider(context);
            // The 425 insets are applied only when the divider's debugLog is true. The
            // first-divider drawable is set only when the divider holds a non-null context.
            if (divider.debugLog) {
                divider.leftInset = 425;
            }
            if (divider.debugLog) {
                divider.rightInset = 425;
            }
            divider.useFirstDivider = true;
            if (divider.context != null) {
                divider.firstDivider = ContextCompat.getDrawable(divider.context,
                        R.drawable.list_item_divider_color_shopfront_landingpage_background);
            }
            recyclerView.addItemDecoration(divider);
            menuAdapter = new OnlineShopMenuAdapter(context, recyclerView);
            Activity activity = getActivity();
            SystemLog.logDebug("OnlineShopMenuAdapter", "setActivity() called:" + activity, true);
            menuAdapter.activity = activity;
            SystemLog.logDebug("OnlineShopMenuAdapter", "searchcardview:" + searchCard + " textview:" + menuAdapter.titleView, true);
            // The adapter takes the header views under different names: the search card as
            // categoryContainer and the cart badge as subtitleView.
            menuAdapter.categoryContainer = searchCard;
            menuAdapter.titleView = titleView;
            menuAdapter.subtitleView = cartCountView;
            // The dialog is shown before the connectivity check. Offline, it is dismissed, a toast
            // appears and the host activity finishes.
            Util.getInstance().showDialog2();
            if (ConnectionDetector.getInstance().isConnected()) {
                menuAdapter.loadMenu(false);
            } else {
                SystemLog.logDebug("ShopFrontFragment", "internet is not connected", debugLog);
                Util.getInstance().dismissDialog();

                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                getActivity().finish();
            }
        }catch (Exception e){
            // Any setup failure is logged and the dialog dismissed, so it never stays on screen
            // after an error.
            SystemLog.logDebug("ShopFrontFragment", "onViewCreated():Exception :" + e, debugLog);
            Util.getInstance().dismissDialog();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On API 21 and later, the status bar is drawn by the window and colored with the shop's
        // blue.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.shopfront_blue));
        }
        // Inflated with a null parent, so the view is not attached here and the root's XML layout
        // params are not applied.
        View rootView = inflater.inflate(R.layout.shopfront_fragment, null);
        searchCard.setVisibility(View.VISIBLE);
        return rootView;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the category fragment's callback and activity references so they do not outlive
        // this view.
        if(categoryFragment !=null) {
            categoryFragment.categoryCallBack = null;
            categoryFragment.activity = null;
        }

       // Detaching the adapter and layout manager lets the list release its adapter, and the
       // adapter reference is dropped too.
       if(recyclerView!=null){
           recyclerView.setAdapter(null);
           recyclerView.setLayoutManager(null);
           recyclerView= null;
       }

        if(menuAdapter!=null){
            menuAdapter=null;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Opens the popular-products list: case "pp", an empty category id and the shop flag "1".
     */
    public void showMoreOnClick(){

        Intent intent = new Intent(context, ShowModelList.class);
        intent.putExtra("case", "pp");
        intent.putExtra("qq_catid", "");
        intent.putExtra(LocalList.shopAsFlagKey, "1");
        intent.putExtra("shopSearch", "Popular Products");
        intent.putExtra("from_pop_prods", true);
        startActivity(intent);

    }
    /**
     * Each call builds a new CategoryFragment, keeps it in categoryFragment for the callback's
     * remove step and onDestroyView, and puts it on the back stack.
     */
    public void categoryOnClick(){
        SystemLog.logDebug("ShopFrontFragment","categoryOnClick() called",debugLog);
        categoryFragment = new CategoryFragment();
        categoryFragment.header = searchCard;
        categoryFragment.titleView = titleView;
        categoryFragment.menuButton = headerIcon;
        categoryFragment.subtitleView = cartCountView;
        categoryFragment.categoryCallBack = new CategoryCallBack(getActivity());
        categoryFragment.activity = getActivity();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.shop_content, categoryFragment,categoryFragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }


    private class CategoryCallBack implements ExpandListAdapter.ICategoryCallBack{

        Activity activity;
        public CategoryCallBack(Activity activity){
            this.activity = activity;
        }
        @Override
        public void onCategorySelected2(Map<String, String> details) {
            SystemLog.logDebug("ShopFrontFragment","onCategorySelected() called map:"+details,debugLog);
            try {
                OnlineShopFilterFragment fragment = new OnlineShopFilterFragment();
                // The filter fragment's header title is the chosen category's "catname".
                fragment.setHeaderViews(searchCard, titleView, details.get("catname"),cartCountView);
                Bundle bundle = new Bundle();
                // Keys missing from details come out as null and are stored as null in the bundle.
                String catid = details.get("qq_catid");
                SystemLog.logDebug("ShopFrontFragment","categoryId:"+catid,debugLog);
                bundle.putString("qq_catid", catid);
                String asflg = details.get("asflg");
                bundle.putString("asflg", asflg);
                String vid = details.get("vid");
                bundle.putString("vid", vid);
                String lvl = details.get("lvl");
                bundle.putString("lvl", lvl);
                String catname = details.get("catname");
                bundle.putString("catname", catname);
                // The value is read under LocalList.shopEnFlagKey but stored under "enflg".
                String enflg = details.get(LocalList.shopEnFlagKey);
                bundle.putString("enflg", enflg);
                fragment.setArguments(bundle);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Removing the category fragment and adding the filter in one back-stack
                // transaction means that popping it restores the category list.
                ft.remove(categoryFragment).add(R.id.shop_content, fragment,fragment.getClass().getSimpleName());
                ft.addToBackStack(null);
                ft.commit();
            }catch (Exception e){
                SystemLog.logError("ShopFrontFragment","Exception:onCategorySelected() called:"+e,debugLog);
            }
        }
    }
}
