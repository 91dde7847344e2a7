/*
 * Shows a web page inside a WebView when a connection is available, and otherwise a no-internet
 * panel whose retry button repeats the same check. The page URL arrives in the fragment arguments.
 * onAttach runs first and requires the host activity to implement the callback interface declared
 * here, which is kept in callBack.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.velrevan.search.R;
import com.velrevan.search.networkclasses.ConnectionDetector;

public class InAppFragment extends CommonFragmentClass {
	
	private String movieUrl = "";
	
	private ProgressBar progressBar;
	public WebView webView;
	
	//no internet layout
	private RelativeLayout noInternetLayout;
	private Button retryButton;
	
	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Holds the host activity cast to the interface below; it is set in onAttach.
	 */
	public onInAppFragmnetCallBackInterface callBack;
	
	public interface onInAppFragmnetCallBackInterface {
		public void onInAppAction();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		
		context = getActivity();
		View rootView = inflater.inflate(R.layout.viewpagerwebview, container,false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.webprogressbar_view_pager);
		webView = (WebView) rootView.findViewById(R.id.viewpager_webview);
		
		noInternetLayout = (RelativeLayout) rootView.findViewById(R.id.movie_no_internet_layout);
		retryButton = (Button) rootView.findViewById(R.id.movie_no_internet_retry_button);
		
		// getArguments() must be non-null here; a missing key yields a null URL, which is passed
		// on to loadWebPage when connected.
		movieUrl = getArguments().getString("movieViewPagerURL");
		
		// Afterwards only one state is visible: the WebView and progress bar when connected, or
		// the no-internet layout when not.
		ConnectionDetector.getInstance();
		if(ConnectionDetector.isConnected()) {
			noInternetLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			
			loadWebPage(webView, movieUrl, progressBar);
		} else {
			webView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			noInternetLayout.setVisibility(View.VISIBLE);
		}
		
		// Retry re-runs the same connectivity check with the stored movieUrl, so the page can
		// still load when the view was first created offline.
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ConnectionDetector.getInstance();
				if(ConnectionDetector.isConnected()) {
					noInternetLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					webView.setVisibility(View.VISIBLE);
					
					loadWebPage(webView, movieUrl, progressBar);
				} else {
					webView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					noInternetLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			this.activity = activity;
			context = activity;
			// Casting here makes a host activity without the interface fail at attach time,
			// rethrown with a message naming the activity.
			callBack = (onInAppFragmnetCallBackInterface)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement onInAppFragmnetCallBackInterface");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
