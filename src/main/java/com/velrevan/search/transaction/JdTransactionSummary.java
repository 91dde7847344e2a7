/*
 * Shows the items of one order fetched from the server and, when opened from a deep link, offers
 * to cancel the whole order or one product in it. onCreate shows a progress dialog and calls
 * fetchOrderInfo. Its response fills models and binds the list adapter. Only on the first
 * deep-link fetch, it then checks item statuses to pick a confirm dialog, a toast or the
 * cannot-cancel dialog. Confirming calls cancelOrder or cancelAllOrders, which on success clear
 * models and fetch again without the deep-link checks. The progressDialog field is shared by all
 * these steps and is replaced when a cancel starts, so each callback closes whichever dialog is
 * current.
 */
package com.velrevan.search.transaction;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.newdetailpage.MyClickableSpan;
import com.velrevan.search.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdTransactionSummary extends ReuseActivity {
	private ImageView backButton;
	private ListView listView;
	ArrayList<JdTranSummaryModel> models;
	JdTranSummaryAdapter adapter;
	/**
	 * Built once in onCreate and shared by the fetch and both cancel requests.
	 */
	RetryPolicy retryPolicy;
	Context context;
	/**
	 * Reassigned in showCancelConfirmDialog, so callbacks that check isShowing act on the most
	 * recent dialog, not the one created in onCreate.
	 */
	Dialog progressDialog;
	private TextView orderIdView;
	/**
	 * Reused as the scratch model for each order_summary element. Each new instance is added to
	 * models, so earlier entries are not overwritten.
	 */
	private JdTranSummaryModel currentModel;
	private String tag = "JdTransactionSummary";
	/**
	 * Set only by the order-level deep-link scan in fetchOrderInfo and reset to false in onCreate.
	 */
	private boolean alreadyCancelled=false;
	private boolean cannotCancel=false;



	@Override
	protected void onResume() {
		super.onResume();
		// The receiver finishes this screen when an "app_finish" broadcast arrives. Registration
		// happens on each resume and is undone only in onDestroy. Failures in either call are
		// printed and ignored.
		try {
			this.registerReceiver(finishReceiver31, new IntentFilter(
					"app_finish"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			this.unregisterReceiver(finishReceiver31);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		super.onDestroy();
	}

	private BroadcastReceiver finishReceiver31 = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_jd_trans_summary);
		context= JdTransactionSummary.this;
		orderIdView = (TextView) findViewById(R.id.order_id);
		backButton = (ImageView) findViewById(R.id.back_btn);
		listView = (ListView) findViewById(R.id.list_view);
		models = new ArrayList<>();
		// Gives a 40 s timeout with one retry. Volley grows the timeout by timeout × multiplier,
		// so the retry waits up to 80 s.
		retryPolicy = new DefaultRetryPolicy(40000, 1, 1f);
		progressDialog = CustomProgressDialog.createProgressDialog(this,
				"Loading please wait..");
		alreadyCancelled=false;
		cannotCancel=false;
		// The dialog was just created, so it is shown here and stays up until the fetch response
		// or error closes it.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		// Only a true frmdeeplinking extra lets the first fetch run the cancel checks. A missing
		// extra or false takes the plain display path.
		if(getIntent().hasExtra("frmdeeplinking") && getIntent().getBooleanExtra("frmdeeplinking",false)){
			fetchOrderInfo(true);
		}else{
			fetchOrderInfo(false);
		}
	}



	@Override
	public void onBackPressed() {
		// If the task lookup below throws, currentapp becomes null and the default back behaviour
		// runs.
		String currentapp = null;
		String chkact = null;
		int numbers = 0;
		try {
			ActivityManager am = (ActivityManager) this
					.getSystemService(Context.ACTIVITY_SERVICE);

			// The first in the list of RunningTasks is always the foreground
			// task.
			ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
			currentapp = foregroundTaskInfo.baseActivity.getClassName();
			chkact = am.getRunningTasks(1).get(0).topActivity.getClassName();
			numbers = am.getRunningTasks(1).get(0).numRunning;
			LocalList.logMessage("ACtivity numberofactivityrunning" + numbers);

		} catch (Exception e) {
			currentapp = null;
		}
		// This checks the task's base activity, so the home redirect applies only when this screen
		// started the task. A numRunning of 1 means no other activity of the task is running
		// beneath it.
		if (currentapp != null
				&& !currentapp.trim().isEmpty()
				&& currentapp
				.contains("JdTransactionSummary")) {
			if(numbers==1) {
				// Last activity in the task: go back to the home screen instead of closing the app
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			} else {
				super.onBackPressed();
			}
		}
		else {
			super.onBackPressed();
		}
	}


	/**
	 * Requests single-order details for the orderid extra and appends one model per order_summary
	 * element to models without clearing it, so callers that fetch again clear models first.
	 * Passing fromDeepLink true runs the cancel checks after loading. The cancel handlers pass
	 * false, so a refetch after cancelling only redraws the list.
	 */
	public final void fetchOrderInfo(final boolean fromDeepLink) {
		StringBuilder b = new StringBuilder();
		b.append(LocalList.apiPathRead + "fetch_order_info.php?")
				.append("type_flag=32&type=singleOrderDetails&order_id=")
				.append(getIntent().getStringExtra("orderid"))
				.append("&rdm=0.7664294566530004&wap=1&source=2&version=")
				.append(LocalList.apiVersion).append("&native=1");
		LocalList.logMessage(b.toString());
		Request request = new JsonObjectRequest(b.toString(), new Response.Listener<JSONObject>() {
			@Override
			public final void onResponse(JSONObject response) {

				try {
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}

					JSONArray jsonarraySummary = null;
					jsonarraySummary = response
							.getJSONArray("order_summary");
					orderIdView.setText("Order ID: " + response.getString("order_id"));
					orderIdView.setVisibility(View.VISIBLE);
					// A missing key or wrong type throws JSONException, which leaves the loop
					// before the adapter is built. Any models added before that point stay in the
					// list.
					for (int i = 0; i < jsonarraySummary.length(); i++) {

						currentModel = new JdTranSummaryModel();

						// companyname, pay_mode and order_id are order-level values, copied into
						// every item's model.
						currentModel.abbr = response.getString("companyname");
						currentModel.paymentMode = response.getJSONObject("payment").getString("pay_mode");
						currentModel.orderId = response.getString("order_id");
						
						JSONObject productResponse = jsonarraySummary.getJSONObject(i);
						// This overwrites the order_id value set above, so orderId ends up holding the
						// item's Fnp_orderid, the same value as fnpOrderId.
						currentModel.orderId = productResponse.getString("Fnp_orderid");
						currentModel.docId = productResponse.getString("docid");
						
						JSONObject product = productResponse.getJSONObject("product");
						currentModel.productId = product.getString("product_id");
						currentModel.prodName = product.getString("product_name");
						currentModel.image = product.getString("product_image");
						currentModel.jdPrice = product.getString("product_price");
						
						JSONObject delivery = productResponse.getJSONObject("delivery");
						currentModel.jdAddress2 = delivery.getString("delivery_city");
						currentModel.jdAddress1 = delivery.getString("delivery_address");
						currentModel.jdArea = delivery.getString("delivery_area");
						currentModel.jdPict = delivery.getString("delivery_pincode");
						
						currentModel.orderDate = productResponse.getString("updatedon");
						
						JSONObject order = productResponse.getJSONObject("order");
						currentModel.qty = order.getString("quantity");
						currentModel.desc = productResponse.getString("status_message");
						currentModel.deliveryCharge = order.getString("delivery_charge");
						currentModel.isGuarantee = productResponse.getString("jdguarantee");
						currentModel.status = productResponse.getString("status");
						currentModel.fnpOrderId = productResponse.getString("Fnp_orderid");
						models.add(currentModel);
					}
					// A new adapter is created for each response, over the same models list.
					adapter = new JdTranSummaryAdapter(
							JdTransactionSummary.this, models);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					if (progressDialog.isShowing())
						progressDialog.cancel();

					// With a pid, the first item whose productId matches decides. Status 3 shows the
					// already-cancelled toast, 10–13 shows the cannot-cancel dialog, and any other
					// status asks to cancel that single product.
					if (getIntent().hasExtra("frmdeeplinking") && getIntent().getBooleanExtra("frmdeeplinking",false) && getIntent().hasExtra("pid") && getIntent().getStringExtra("pid").length() > 0) {
						if (fromDeepLink) {
							for (int modelIndex = 0; modelIndex < models.size(); modelIndex++) {
								JdTranSummaryModel data = models.get(modelIndex);
								// Items whose productId differs from pid match no branch and are
								// skipped. If no item matches, nothing is shown.
								if (data.productId.equalsIgnoreCase(getIntent().getStringExtra("pid")) && !data.status.equalsIgnoreCase("3") && !data.status.equalsIgnoreCase("10") && !data.status.equalsIgnoreCase("11") && !data.status.equalsIgnoreCase("12") && !data.status.equalsIgnoreCase("13")) {
									showCancelConfirmDialog(false);
									break;
								} else if (data.productId.equalsIgnoreCase(getIntent().getStringExtra("pid")) && data.status.equalsIgnoreCase("3")) {
									LocalList.showToast(context, "Your order is alreday cancelled");
									break;
								} else if (data.productId.equalsIgnoreCase(getIntent().getStringExtra("pid")) && (data.status.equalsIgnoreCase("10") || data.status.equalsIgnoreCase("11") || data.status.equalsIgnoreCase("12") || data.status.equalsIgnoreCase("13"))) {
									showCannotCancelDialog();
									break;
								}
							}
						}
					} else if (getIntent().hasExtra("frmdeeplinking") && getIntent().getBooleanExtra("frmdeeplinking",false)) {
						if (fromDeepLink) {
							for (int modelIndex = 0; modelIndex < models.size(); modelIndex++) {
								JdTranSummaryModel data = models.get(modelIndex);
								// Items are matched on fnpOrderId against the orderid extra. For
								// example, matching items with statuses "11" then "4": the first
								// sets cannotCancel, the second opens the confirm dialog for the
								// whole order and stops the scan.
								if (data.fnpOrderId.equalsIgnoreCase(getIntent().getStringExtra("orderid")) && !data.status.equalsIgnoreCase("3") && !data.status.equalsIgnoreCase("10") && !data.status.equalsIgnoreCase("11") && !data.status.equalsIgnoreCase("12") && !data.status.equalsIgnoreCase("13")) {
									cannotCancel = false;
									showCancelConfirmDialog(true);
									break;
								} else if (data.fnpOrderId.equalsIgnoreCase(getIntent().getStringExtra("orderid")) && data.status.equalsIgnoreCase("3")) {
									// The break stops the scan, so later items are not checked.
									// The toast itself is shown after the loop.
									alreadyCancelled = true;
									break;
								} else if (data.fnpOrderId.equalsIgnoreCase(getIntent().getStringExtra("orderid")) && (data.status.equalsIgnoreCase("10") || data.status.equalsIgnoreCase("11") || data.status.equalsIgnoreCase("12") || data.status.equalsIgnoreCase("13"))) {
									cannotCancel = true;
								}
							}
							// cannotCancel is also cleared when a cancellable item is found.
							// Otherwise these flags are reset only in onCreate.
							if (alreadyCancelled) {
								LocalList.showToast(context, "Your order is alreday cancelled");
							} else if (cannotCancel) {
								showCannotCancelDialog();
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (progressDialog.isShowing())
						progressDialog.cancel();
				}
				// Runs whether parsing succeeded or threw, so the dialog never stays up after a
				// response.
				if (progressDialog.isShowing())
					progressDialog.cancel();
			}
		}, new Response.ErrorListener() {

			@Override
			public final void onErrorResponse(VolleyError error) {
				// On a network or server error the list keeps whatever it showed before. Only the
				// dialog is closed.
				VolleyLog.d(tag,
						"Error: " + error.getMessage());

				if (progressDialog.isShowing())
					progressDialog.cancel();
			}
		});

		request.setRetryPolicy(retryPolicy);
		// With caching off, the refetch after a cancel asks the server again instead of reusing
		// the earlier response.
		request.setShouldCache(false);
		VectorApp.getInstance().addToDefaultQueue(request);

	}

	/**
	 * Builds a dialog with no title from global_contact_layout, saying the order cannot be
	 * cancelled now and showing contactNumber as a tappable, coloured span.
	 */
	public final void showCannotCancelDialog(){
		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.global_contact_layout);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		try {
			// The width is 85% of the display width: for example, 1080 px gives (int)(1080 × 0.85)
			// = 918 px. If the lookup throws, the width copied from the window attributes is kept.
			int windowSize = getWindowManager().getDefaultDisplay().getWidth();
			double setWindowSize = 0.85;
			layoutParams.width = (int) (windowSize * setWindowSize);

		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView deleteButton = (TextView) dialog
				.findViewById(R.id.delete_text);
		String contactNumber = "5550100000";
		String text1 = "This order cannot be cancelled now, please call ";
		int start = text1.length();
		// The span covers the ten characters of contactNumber, which are appended right after
		// text1.
		int end =start+ 10;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				text1 + contactNumber);
		TextView open=new TextView(context);
		spannableStringBuilder.setSpan(new StyleSpan(Typeface.NORMAL),  start, end, 0);
		spannableStringBuilder.setSpan(new MyClickableSpan("+915550100000",context), start,end, 0);
		// SPAN_EXCLUSIVE_INCLUSIVE makes the colour also extend to any text inserted at the span's
		// end.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), start,end,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Padding is 1 dp on the left and 2 dp on top and bottom, converted to pixels with the
		// display density.
		deleteButton.setPadding((int)context.getResources().getDisplayMetrics().density,(int)(2*context.getResources().getDisplayMetrics().density),0,(int) (2*context.getResources().getDisplayMetrics().density));
		deleteButton.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
		deleteButton.setText(spannableStringBuilder);
		// LinkMovementMethod is what passes taps on the text to the clickable span.
		deleteButton.setMovementMethod(LinkMovementMethod.getInstance());
		TextView cancelButton = (TextView) dialog
				.findViewById(R.id.cancel_text);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.show();
		// The 85% width and the curved background are applied to the window after show().
		dialog.getWindow().setAttributes(layoutParams);
		dialog.getWindow().setBackgroundDrawable(
				getResources().getDrawable(R.drawable.white_curved_edge));
	}

	/**
	 * When cancelAll is true, the whole order is cancelled through cancelAllOrders. When false,
	 * only the product named by the pid extra is cancelled through cancelOrder. Both read orderid
	 * from the intent.
	 */
	public final void showCancelConfirmDialog(final boolean cancelAll){
		AlertDialog.Builder builder = new AlertDialog.Builder(context ,R.style.AppCompatAlertDialogStyle);
		builder.setTitle("Justdial");
		builder.setMessage("Are you sure you want to cancel the order?");

		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if (cancelAll) {
					// show dailog saying cancellling order...
					LocalList.logMessage("Sam cancel all order");
					// Replaces the shared progressDialog, so the cancel callbacks and any later
					// fetch close this one.
					progressDialog = CustomProgressDialog
							.createProgressDialog(context,
									"cancelling your order...");
					progressDialog.show();

					cancelAllOrders(getIntent().getStringExtra("orderid"));
				} else {
					// show dailog saying cancellling product...
					progressDialog = CustomProgressDialog
							.createProgressDialog(context,
									"cancelling your product...");
					progressDialog.show();

					cancelOrder(getIntent().getStringExtra("orderid"),
							getIntent().getStringExtra("pid"));
				}
			}
		});

		builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}


	/**
	 * Success is recognised only when results.msg is a non-blank string containing "done",
	 * compared after lowercasing. On success the list is cleared and refetched with fromDeepLink
	 * false. Other responses and parse errors close the progress dialog and show a toast.
	 */
	private void cancelOrder(final String olrid, final String pid) {
		try {
			StringBuilder builder = new StringBuilder();
			builder.append(LocalList.apiPathRead)
					.append("jdshop.php?")
					.append("case=orderUpdate")
					.append("&rdm=0.3175825487155737")
					.append("&oid=")
					.append(olrid)
					.append("&pid=")
					.append(pid)
					.append("&wap=1&source=2&version=")
					.append(LocalList.apiVersion)
					.append("&native=1");
			Request request = new JsonObjectRequest(builder.toString(), new Response.Listener<JSONObject>() {
				@Override
				public final void onResponse(JSONObject response) {

					if (response != null) {
						try {
							if (response.has("results") && (response.get("results") instanceof JSONObject) && (response.getJSONObject("results") != null) && (response.getJSONObject("results").has("msg")) && (response.getJSONObject("results").get("msg") instanceof String) && (response.getJSONObject("results").getString("msg") != null) && (response.getJSONObject("results").getString("msg").trim().length() > 0) && (response.getJSONObject("results").getString("msg").toLowerCase(Locale.getDefault()).contains("done"))) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}

								// models is cleared before the refetch because fetchOrderInfo
								// appends to it.
								models.clear();
								adapter.notifyDataSetChanged();
								fetchOrderInfo(false);
							}
						} catch (Exception e) {

						}
					}
					// On success the dialog was already dismissed above, so this block runs only
					// on a failed check or a caught exception. It then shows the failure toast.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						LocalList.showToast(context, "Unable to cancel now, Please try again later.");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(VolleyError error) {
					// Errors close the progress dialog and show a toast.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
				}
			});
			request.setRetryPolicy(retryPolicy);
			request.setShouldCache(false);
			// Unlike fetchOrderInfo, which uses addToDefaultQueue, both cancel requests go through
			// addToRequestQueue with this tag.
			VectorApp.getInstance().addToRequestQueue(request, "user_delete_history");
		} catch (Exception e) {

		}
	}
	
	/**
	 * Uses the same request setup and response handling as cancelOrder. The difference is that the
	 * pid parameter is sent with no value, so the request carries only the order id.
	 */
	private void cancelAllOrders(final String olrid) {
		try {
			LocalList.logMessage("Sam cancel hdkjfshjsfh order");
			StringBuilder builder = new StringBuilder();
			builder.append(LocalList.apiPathRead)
					.append("jdshop.php?")
					.append("case=orderUpdate")
					.append("&rdm=0.5432668416755203")
					.append("&oid=")
					.append(olrid)
					.append("&pid=")
					.append("&wap=1&source=2&version=")
					.append(LocalList.apiVersion)
					.append("&native=1");
			LocalList.logMessage("Sam cancel order" + builder.toString());
			Request request = new JsonObjectRequest(builder.toString(), new Response.Listener<JSONObject>() {
				@Override
				public final void onResponse(JSONObject response) {

					if (response != null) {
						try {
							if (response.has("results") && (response.get("results") instanceof JSONObject) && (response.getJSONObject("results") != null) && (response.getJSONObject("results").has("msg")) && (response.getJSONObject("results").get("msg") instanceof String) && (response.getJSONObject("results").getString("msg") != null) && (response.getJSONObject("results").getString("msg").trim().length() > 0) && (response.getJSONObject("results").getString("msg").toLowerCase(Locale.getDefault()).contains("done"))) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}

								// Cleared first for the same reason as in cancelOrder: the refetch
								// appends to models.
								models.clear();
								adapter.notifyDataSetChanged();
								fetchOrderInfo(false);
							}
						} catch (Exception e) {

						}
					}
					// Reached with the dialog still showing only when the success check failed or
					// threw. In that case the failure toast follows.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
						LocalList.showToast(context, "Unable to cancel now, Please try again later.");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public final void onErrorResponse(VolleyError error) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
				}
			});
			request.setRetryPolicy(retryPolicy);
			request.setShouldCache(false);
			VectorApp.getInstance().addToRequestQueue(request, "user_delete_history");
		} catch (Exception e) {

		}
	}



}
