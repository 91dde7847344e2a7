/*
 * Shows a draggable floating cricket ticker card over an activity. show() inflates a ViewPager
 * into a host FrameLayout and fills it through TickerPagerAdapter from a TickerSection. It also
 * starts a java.util.Timer whose AdvanceTask hops to the UI thread to run PageAdvancer, which
 * steps through the pages. Touches on the host go to a GestureDetector bound to this object:
 * dragging moves the card by translation, a tap opens the current card's link, and a fling calls
 * hideBanner(), which clears a preference and posts a refresh event. Until the "isshown"
 * preference is set, the touch-down, tap, scroll and fling callbacks instead show a spotlight
 * intro, which sets that flag a second later; dismiss() stops the timer, fades the card, shows a
 * hint, then posts a round of refresh events before emptying the host.
 */
package com.velrevan.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.cricketticker.FitChart;
import com.velrevan.search.cricketticker.NonSwipeableViewPager;
import com.velrevan.search.cricketticker.CricketTickerManager;
import com.velrevan.search.cricketticker.TickerChartSlice;
import com.velrevan.search.cricketticker.TickerInterval;
import com.velrevan.search.cricketticker.TickerItem;
import com.velrevan.search.cricketticker.TickerRow;
import com.velrevan.search.cricketticker.TickerSection;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.social.SocialRefreshEvent;
import com.velrevan.search.social.events.SocialEventD;
import com.velrevan.search.social.events.CommentRefreshEvent;
import com.velrevan.search.social.events.BannerRefreshEvent;
import com.velrevan.search.social.events.FriendTaggingEvent;
import com.velrevan.search.social.events.BusinessListEvent;
import com.velrevan.search.social.events.ContactsSyncEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent2;
import com.velrevan.search.social.events.FeedRefreshEvent;
import com.velrevan.search.social.events.PostRefreshEvent;
import com.velrevan.search.social.events.ProfileRefreshEvent;
import com.velrevan.search.social.events.SessionEvent;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.velrevan.search.webview.WebAppBridge;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CricketTickerBanner implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Passed to the spotlight builder to switch its reveal animation on; it starts true.
     */
    private boolean                    enabled            = true;
    /**
     * Current translation of the host in pixels. show() sets it for the slide-in, onScroll()
     * updates it while dragging, and onFling() reads it to decide whether the card sits near a
     * screen edge.
     */
    private int                        posX;
    private int                        posY;
    /**
     * Host position (getX/getY) captured in onDown(); onScroll() adds the finger's raw movement to
     * it to get the new translation.
     */
    private int                        startX;
    private int                        startY;
    /**
     * Raw screen coordinates of the finger at onDown(), the reference point for the drag delta.
     */
    private float                      rawStartX;
    private float                      rawStartY;
    /**
     * Card size in pixels, 150dp for both sides, computed in show(); it is zero until show() runs.
     */
    private int                        bannerWidth;
    private int                        bannerHeight;
    /**
     * Host frame that the pager is placed into. show() sets it and it is null before that, in
     * which case dismiss() only stops the timer.
     */
    private FrameLayout                container;
    private Activity                   activity;
    /**
     * Created by show() with this object as listener. Because this class also implements
     * OnDoubleTapListener, GestureDetector registers it for the double-tap callbacks as well,
     * which is what makes onSingleTapConfirmed() fire.
     */
    private GestureDetector            gestureDetector;

    /**
     * Single timer that drives page auto-advance. show() creates it when null, and dismiss()
     * cancels it and drops the reference, since a cancelled Timer throws if given new tasks.
     */
    private Timer                      timer;
    /**
     * Next page index for PageAdvancer, shared by every advancer this banner creates; show()
     * leaves its value unchanged.
     */
    int                                currentPage          = 0;
    /**
     * Set once the enable spotlight from showSpotlightIntro() has been shown, so that spotlight
     * appears at most once per banner instance.
     */
    public boolean                     shownOnce            = false;
    
    /**
     * Only keeps the activity. The host, card size, detector and timer are set up later by show(),
     * so the gesture methods have nothing to act on before then.
     */
    public CricketTickerBanner(Activity activity) {
        this.activity = activity;
        
    }

    private void adjustPosition(float x1, float y1, float x2, float y2) {

    }

    /**
     * Slides view horizontally from xTranslationFrom to xTranslation over one second at constant
     * speed. The Y animator starts and ends at yTranslation, so the vertical offset is only held
     * in place, and yTranslationFrom takes no part.
     */
    private void animateToPosition(View view, float xTranslation, float yTranslation, float xTranslationFrom, float yTranslationFrom) {
    	AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY",yTranslation, yTranslation);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "translationX",xTranslationFrom,xTranslation);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(1000);
        animatorSet.start();
    }


    /**
     * Turns the ticker off only through shared state: writes false to the "cricketenable"
     * preference, sets the app's pendingRequests counter to 3 and posts a BannerRefreshEvent. It
     * neither cancels the timer nor touches the view, so what follows depends on the receivers of
     * that event.
     */
    public void hideBanner() {
        PrefUtil.putBoolean2(VectorApp.getInstance(), "cricketenable", false);
        VectorApp.getInstance().pendingRequests = 3;
        EventBus.getDefault().post(new BannerRefreshEvent());

    }

    /**
     * Closes the card in two stages. At once it stops the timer, disables the ticker preference,
     * starts a 500 ms fade and shows either a spotlight or a toast. 500 ms later, when the fade
     * has ended, it posts refresh events and empties and hides the host. Each stage sits in
     * catches that swallow failures, so a failing step leaves the rest of its block undone without
     * any report.
     */
    public void dismiss() {
        try{
        // Auto-advance stops first so no task moves the pager while it is torn down. cancel()
        // stops further runs, and purge() drops the cancelled tasks from the timer's queue.
        if (timer != null) {
            timer.cancel(); 
            timer.purge();
            timer = null;
           }
        // Without a host there is nothing to fade or remove, and the preference is then left as it
        // is.
        if (container != null) {
            // Same state change as hideBanner(), but without the BannerRefreshEvent.
            PrefUtil.putBoolean2(VectorApp.getInstance(), "cricketenable", false);
            VectorApp.getInstance().pendingRequests = 3;
            
            // The fade and the delayed removal below both use 500 ms, so the views go away just as
            // the card becomes fully transparent.
            container.animate().alpha(0.0f).setDuration(500);
            
            try{
            // The spotlight hint needs HomeActivity's back icon and drawer. It is used only there,
            // and only when nothing is playing and the drawer is closed. Every other case marks
            // the ticker as closed by the user on the manager and shows a toast pointing to the
            // left menu.
            if (activity != null && activity instanceof HomeActivity && !((HomeActivity) activity).isPlaying()) {
            	if (((HomeActivity) activity).drawerLayout != null && !((HomeActivity) activity).drawerLayout.isDrawerOpen(Gravity.START)) {
                    String msg = "mDrawer.isDrawerOpen====" + ((HomeActivity) activity).drawerLayout.isDrawerOpen(Gravity.START);
                    
            			// The usage id "cricketticker" keeps this spotlight apart from the
            			// "crickettickerenabled" one shown by showSpotlightIntro().
            			showSpotlight(activity, ((HomeActivity) activity).backIcon2, "cricketticker",
            					VectorApp.getInstance().getResources().getString(R.string.inthankyousuggestion),
            					VectorApp.getInstance().getResources().getString(R.string.inthankyousuggestion2));
            	}
            	else {
                     CricketTickerManager.getInstance().closedByUser=true;
            		 HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_it_from_left_menu));
            	}
            }else {
                CricketTickerManager.getInstance().closedByUser=true;
            	HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.enable_it_from_left_menu));
           }
            }catch (Exception e){}
            // new Handler() binds to the calling thread's Looper, so dismiss() has to run on a
            // thread that has one, normally the UI thread. Otherwise the constructor throws and
            // the outer catch skips the delayed clean-up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The host field is read again when the delayed task runs, not when it was
                    // posted.
                    if (container != null) {
                    	try{
                        if (activity != null && activity instanceof HomeActivity && !((HomeActivity) activity).isPlaying()) {
                        	 // Only when no "ownerInfoDocID" is stored: inside HomeActivity with
                        	 // nothing playing, the card's position is passed to adjustPosition();
                        	 // in every other case a SocialEventD is posted.
                        	 if(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID","")==null||PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID","").length()<=0) {
                        		 float y=((HomeActivity) activity).bottomLayout.getX()-VectorApp.getInstance().getResources().getDisplayMetrics().density * 50;
                        	        adjustPosition(y, 0, container.getX(), container.getY());
                        	 }
                        }else {
                    		 if(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID","")==null||PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID","").length()<=0) {
                    			 EventBus.getDefault().post(new SocialEventD());
                    		 }
                    		}
                       
                      }catch (Exception e){}
                    	// Ten refresh events go out in a fixed order from one try block, so an
                    	// exception from any post skips the ones after it.
                    	try{
                    		 EventBus.getDefault().post(new FriendTaggingEvent());
                             EventBus.getDefault().post(new CommentRefreshEvent());
                             EventBus.getDefault().post(new SocialRefreshEvent());
                             EventBus.getDefault().post(new BusinessListEvent());
                             EventBus.getDefault().post(new ContactsSyncEvent());
                             EventBus.getDefault().post(new ProfileRefreshEvent2());
                             EventBus.getDefault().post(new FeedRefreshEvent());
                             EventBus.getDefault().post(new PostRefreshEvent());
                             EventBus.getDefault().post(new ProfileRefreshEvent());
                             EventBus.getDefault().post(new SessionEvent());
                    	}catch (Exception e){
                    		
                    	}
                    	// Finally the host is emptied and set to GONE. Its alpha stays at 0 until
                    	// show() sets it back to 1.
                    	try{
                    		container.clearAnimation();
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    	}catch (Exception e){
                    		
                    	}
                    	
                    }
                }
            }, 500);

        }
        }catch (Exception e){
            
        }
    }

    
    // Moves the ticker pager to its next page; run on the UI thread.
    private class PageAdvancer implements Runnable {
    	/**
    	 * Pager and item count handed over by show(); pageCount is the number of items, not the
    	 * last index.
    	 */
    	private ViewPager   pager;
    	private int pageCount;
    	
		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}
		public void setPager(ViewPager pager) {
			this.pager = pager;
		}
		@Override
		protected void finalize() throws Throwable {
			super.finalize();
		}
		
		/**
		 * Shows the shared currentPage and then steps it. ViewPager clamps an index past the end
		 * to the last page, so the last page stays on screen for two ticks before the wrap. With
		 * two items the ticks show 0, 1, 1 (asked for 2), then a smooth scroll to 0, then 0 again
		 * as the count restarts. With three items they show 0, 1, 2, 2 (asked for 3), then a jump
		 * to 0 without animation. Any exception, such as an unset pager, is swallowed.
		 */
		@Override
		public void run() {
			
			try {
			// With exactly two items the wrap back to page 0 is animated.
			if(pageCount==2) {
				if(currentPage<=pageCount) {
					pager.setCurrentItem(currentPage,true);
					currentPage++;
				}else {
					currentPage=0;
					pager.setCurrentItem(0,true);
				}
			}else {
				if(currentPage<=pageCount) {
					// An index equal to pageCount is clamped by ViewPager to the last page.
					if(currentPage==pageCount) {
						pager.setCurrentItem(currentPage,true);
					}else {
						pager.setCurrentItem(currentPage,true);
					}
					currentPage++;
				}else {
					// Past the end: the count restarts and page 0 is shown without the scroll
					// animation.
					currentPage=0;
					pager.setCurrentItem(currentPage,false);
				}
			}
			}catch (Exception e) {
				
			}
		}
    }

    /**
     * TimerTask that runs on the Timer's background thread and only forwards the PageAdvancer to
     * the activity's UI thread, because a ViewPager may only be changed there.
     */
    private class AdvanceTask extends TimerTask {
    	private Activity hostActivity;
    	private PageAdvancer   advancer;
    	
		public void setActivity(Activity hostActivity) {
			this.hostActivity = hostActivity;
		}
		public void setAdvancer(PageAdvancer advancer) {
			this.advancer = advancer;
		}

    	@Override
    	protected void finalize() throws Throwable {
    		super.finalize();
    		this.hostActivity = null;
    		this.advancer = null;
    	}
    	
    	@Override
    	public void run() {
    		// Both references come from setters; if either was never set, the tick does nothing.
    		if(this.hostActivity != null && this.advancer != null) {
    			this.hostActivity.runOnUiThread(this.advancer);
    		}
    	}
    }

    
    /**
     * Turns pages around a vertical axis like the faces of a cube. The page leaving to the left
     * rotates around its right edge, and the page coming from the right rotates around its left
     * edge. Pages more than one width away are hidden. For example, at position -0.5 the left page
     * is turned -45 degrees about its right edge, while the right page, at 0.5, is turned 45
     * degrees about its left edge.
     */
    class DepthPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 0) { // [-1,0]
                view.setAlpha(1f);
                view.setPivotX(view.getWidth());
                view.setRotationY(-90 * Math.abs(position));

            } else if (position <= 1) { // (0,1]
                view.setAlpha(1f);
                view.setPivotX(0);
                view.setRotationY(90 * Math.abs(position));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }
    
    /**
     * Schedules advanceTask on timer with a 100 ms first delay and a period taken from the
     * adapter's TickerInterval; an interval of 8 seconds gives a tick every 8000 ms. The section
     * is reached through a pager found inside container, so the interval applies only when that
     * pager is already attached there. When it is not, when the interval is missing or not
     * positive, or when the lookup throws, the period is 5000 ms. Nothing is scheduled if timer or
     * advanceTask is null.
     */
    public void scheduleAutoAdvance(Timer timer, AdvanceTask advanceTask) {
    	try {
    		if(container!=null&&container.findViewById(R.id.tickerviewPager)!=null) {
    			ViewPager pager = (ViewPager)container.findViewById(R.id.tickerviewPager);
    			TickerInterval interval = ((TickerPagerAdapter)pager.getAdapter()).section.getTickerInterval();
    			
	    		if(interval != null && interval.getSeconds() >0 ) {
	    			// 1000L keeps the millisecond period in long arithmetic.
	    			if(timer!=null&&advanceTask!=null)
	    				timer.schedule(advanceTask, 100, 1000L * interval.getSeconds());
	    		} else {
	    			if(timer!=null&&advanceTask!=null)
	        			timer.schedule(advanceTask, 100, 1000 * 5);
	    		}
	    		
    		} else {
    			if(timer!=null&&advanceTask!=null)
        			timer.schedule(advanceTask, 100, 1000 * 5);
    		}
    	} catch(Exception ex) {
    		if(timer!=null&&advanceTask!=null)
    			timer.schedule(advanceTask, 100, 1000 * 5);
    	}
    }

    /**
     * Builds the ticker in containerFrame from tickerDetails. Both branches do the same build:
     * inflate the pager layout, route touches to a new GestureDetector, set the page transformer
     * and adapter, schedule auto-advance and add the pager. When the host already holds a pager,
     * the old timer is cancelled first and the card stays where it is. On a first show the card is
     * placed near the top right and slides in. Any exception ends show() silently.
     */
    public void show(FrameLayout containerFrame,final RelativeLayout containParent,final Activity activity,final TickerSection tickerDetails) {
        try{
        containerFrame.setAlpha(1.0f);
        containerFrame.setVisibility(View.VISIBLE);
        // The card side is 150dp in pixels; with density 3 that is 450 px, used for both width and
        // height.
        bannerWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 150);
        bannerHeight = bannerWidth;
        this.container = containerFrame;
        containerFrame.setAlpha(1.0f);
        // A pager already inside the host means the ticker is being refreshed rather than shown
        // for the first time.
        if (container.findViewById(R.id.tickerviewPager) != null){
            // The old task still holds the old pager, so its timer is cancelled and dropped before
            // a fresh one is made below.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        	
          View  view = null;
            // Old pages are removed first. The new layout is inflated without a parent and added
            // to the host at the end.
            container.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             view  = layoutInflater.inflate(R.layout.cricketticker_viewpager, null);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) container.getLayoutParams();
            int requiredWidth=VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
            int requiredheight=VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 2;
            int  tempWidx = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
            int  tempWidy = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
                // The GestureDetector(listener) constructor binds to the calling thread's Looper,
                // so show() needs a Looper thread, normally the UI thread.
                gestureDetector = new GestureDetector(this);
            // Every touch on the host goes to the detector. An ACTION_UP that the detector does
            // not report as handled is still returned as consumed.
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int pointerIndex = event.getActionIndex();
                    int action = event.getActionMasked();
                    int pointerId = event.getPointerId(pointerIndex);
                    // getAction() is compared whole, so only the primary pointer's up counts; a
                    // secondary pointer's ACTION_POINTER_UP does not.
                    Boolean actionUp = event.getAction() == MotionEvent.ACTION_UP;
                    if (!gestureDetector.onTouchEvent(event) && actionUp) {
                        return true;
                    } else {
                        return gestureDetector.onTouchEvent(event);
                    }
                }
            });

            // The cast requires the layout's tickerviewPager to be a NonSwipeableViewPager;
            // anything else throws ClassCastException and show() stops.
            ViewPager mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.tickerviewPager);
    		try {
    			// A failure here is ignored, and pages then change without the rotation effect.
    			mViewPager.setPageTransformer(true, new DepthPageTransformer());
    		}catch(Exception ex) {
    			
    		}
    		// The adapter keeps the section; later taps and scheduleAutoAdvance() read it back
    		// through the pager's adapter.
    		mViewPager.setAdapter(new TickerPagerAdapter(activity, tickerDetails));
    		
    		PageAdvancer pageAdv= new PageAdvancer();
    		// PageAdvancer wraps on the item count. A section whose item list is null throws here,
    		// and show() stops before anything is added.
    		pageAdv.setPageCount(tickerDetails.getItems().size());
    		pageAdv.setPager(mViewPager);
			final AdvanceTask task = new AdvanceTask();
			task.setActivity(activity);
			task.setAdvancer(pageAdv);
			// An existing timer is reused; in this branch the cancel above guarantees a fresh one.
			if(this.timer == null) {
				this.timer = new Timer();
			}
    		scheduleAutoAdvance(this.timer, task);

    		container.addView(view);

        } else {
            
            View  view = null;
            // First show: the same build as above, with a timer created only if none is left from
            // before.
            container.removeAllViews();
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             view  = layoutInflater.inflate(R.layout.cricketticker_viewpager, null);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) container.getLayoutParams();
            int requiredWidth=VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
            int requiredheight=VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 2;
            int  tempWidx = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
            int  tempWidy = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels / 4;
                gestureDetector = new GestureDetector(this);
            container.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int pointerIndex = event.getActionIndex();
                    int action = event.getActionMasked();
                    int pointerId = event.getPointerId(pointerIndex);
                    Boolean actionUp = event.getAction() == MotionEvent.ACTION_UP;
                    if (!gestureDetector.onTouchEvent(event) && actionUp) {
                        return true;
                    } else {
                        return gestureDetector.onTouchEvent(event);
                    }
                }
            });

            ViewPager mViewPager = (NonSwipeableViewPager) view.findViewById(R.id.tickerviewPager);
    		try {
    			mViewPager.setPageTransformer(true, new DepthPageTransformer());
    		}catch(Exception ex) {
    			
    		}
    		mViewPager.setAdapter(new TickerPagerAdapter(activity, tickerDetails));
    		
    		PageAdvancer pageAdv= new PageAdvancer();
    		pageAdv.setPageCount(tickerDetails.getItems().size());
    		pageAdv.setPager(mViewPager);
			final AdvanceTask task = new AdvanceTask();
			task.setActivity(activity);
			task.setAdvancer(pageAdv);
			if(this.timer == null) {
				this.timer = new Timer();
			}
    		scheduleAutoAdvance(this.timer, task);

    		container.addView(view);
        
    		// Places the card one card-width in from the right edge and half a card-height down.
    		// With a 1080 px wide screen and a 450 px card, posX is 630 and posY is 225.
    		posX = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - bannerWidth;
    		posY = bannerHeight/2;
    		container.setTranslationY(posY);
    		
    		// Slides the banner in from beyond the right edge of the screen.
    		animateToPosition(container, posX, posY, (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels)+400, posY);
         }
        }catch (Exception e){
            
        }
    }


    /**
     * Shows a SpotlightView over view with the given heading and subheading. It uses white text on
     * a faded mask and a literal line-and-arc colour, and it closes on touch or back press.
     * performedSteps becomes the builder's usage id, which names this spotlight; the click
     * listener does nothing. Any failure while building or showing is swallowed, and then no
     * spotlight appears.
     */
    public void showSpotlight(Activity mActivity, View view, String performedSteps, String title, String subTitle) {
        try{
        SpotlightView.Builder builder = new SpotlightView.Builder(mActivity);
        builder.introAnimationDuration(400);
        builder.enableRevealAnimation(enabled);
        builder.performClick(true);
        builder.fadeinTextDuration(400);
        builder.headingTvColor(VectorApp.getInstance().getResources().getColor(R.color.white));
        builder.headingTvSize(32);
        builder.headingTvText(title);
        // The heading colour is read from the application's resources and the subheading colour
        // from mActivity's; both point at the same colour resource.
        builder.subHeadingTvColor(mActivity.getResources().getColor(R.color.white));
        builder.subHeadingTvSize(16);
        builder.subHeadingTvText(subTitle);
        builder.maskColor(VectorApp.getInstance().getResources().getColor(R.color.black_faded));
        builder.target(view);
        builder.lineAnimDuration(400);
        builder.lineAndArcColor(Color.parseColor("#eb273f"));
        builder.dismissOnTouch(true);
        builder.dismissOnBackPress(true);
        builder.enableDismissAfterShown(true);
        builder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
            }
        });
        builder.usageId(performedSteps);
        builder.show();
        }catch (Exception e){
            
        }
    }

    /**
     * Shows the enable spotlight over the host and, one second later, writes true to "isshown" in
     * preferences. Once that flag is set, the gesture callbacks stop calling here and act on the
     * card instead. The flag is written on every call, while shownOnce limits the spotlight itself
     * to one showing per banner.
     */
    public void showSpotlightIntro() {
        try{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                         PrefUtil.putBoolean2(VectorApp.getInstance(), "isshown", true);
                }
            }, 1000);
        if(!shownOnce) {
        	showSpotlight(activity, this.container, "crickettickerenabled", VectorApp.getInstance().getResources().getString(R.string.cricketenabled), VectorApp.getInstance().getResources().getString(R.string.trampsubtext2));
        	shownOnce = true;
        }
        }catch (Exception e){
            
        }
    }
   
    
    /**
     * Returns true so the detector, and through the touch listener the host, keeps receiving the
     * rest of the gesture. After the intro has been seen, it records where the card and the finger
     * were at touch-down, the base for onScroll(). Before that, each touch-down only triggers
     * showSpotlightIntro().
     */
    @Override
    public boolean onDown(MotionEvent e) {
        if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "isshown",false)) {
        try{
        startX = (int) container.getX();
        startY = (int) container.getY();
        rawStartX = e.getRawX();
        rawStartY = e.getRawY();
        }catch (Exception el){
            
        }
        }
        else {
            showSpotlightIntro();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        
    }

    /**
     * Returning false leaves taps to onSingleTapConfirmed(), which the detector calls once it is
     * sure no double tap follows.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    /**
     * Opens a link for the page now on screen: the current item's own link when non-blank, else
     * the TickerInterval's link, else nothing. Before the intro flag is set, the tap shows the
     * intro instead.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "isshown",false)) {
        try {
            if(container!=null&&container.findViewById(R.id.tickerviewPager)!=null) {
                ViewPager pager = (ViewPager)container.findViewById(R.id.tickerviewPager);
                // The section comes back from the pager's adapter, so it is the one given to the
                // latest show().
                TickerSection section = ((TickerPagerAdapter)pager.getAdapter()).section;
                int currentItem = pager.getCurrentItem();
                // The index is checked against the item list, so a pager position outside it opens
                // nothing.
                if(currentItem >= 0 && currentItem < section.getItems().size()) {
                    TickerItem item = section.getItems().get(currentItem);
                    // Opens the card's own link, falling back to the ticker-wide one.
                    if(item != null && item.getLink() != null && item.getLink().trim().length() > 0) {
                        HomepageUtils.openUrl(activity, item.getLink(), "");
                    } else if(section.getTickerInterval() != null && section.getTickerInterval().getLink() != null && section.getTickerInterval().getLink().trim().length() > 0) {
                        HomepageUtils.openUrl(activity, section.getTickerInterval().getLink(), "");
                    }
                }
            }
        } catch (Exception el) {

        }
        }
        else {
            showSpotlightIntro();
        }
        return false;
    }

    /**
     * Drags the card: the new translation is the touch-down position plus the finger's raw
     * movement, then clamped. Raw screen coordinates are used because the card moves under the
     * finger, which would shift view-relative ones.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "isshown",false)) {
        try {
            this.posX = startX + (int)(e2.getRawX() - rawStartX);
            this.posY = startY + (int)(e2.getRawY() - rawStartY);
            // Vertical clamp: not above half a card-height, and if the bottom would reach the
            // screen end, pulled up to the screen height minus one and a half card-heights. With a
            // 2160 px screen and a 450 px card, a drag to 2000 becomes 1485 and one to 100 becomes
            // 225.
            if(this.posY <= (bannerHeight/2)) {
            	this.posY = (bannerHeight/2);
            }
            if((this.posY+bannerHeight) >= VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels) {
            	this.posY = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels-bannerHeight*3/2;
            }
            // Horizontal clamp: at or left of half a card-width the card snaps to a quarter width.
            // When its right side would reach the screen edge, it is held at the screen width
            // minus its width. With a 1080 px screen and a 450 px card, 200 becomes 112 and 700
            // becomes 630.
            if(this.posX <= (bannerWidth/2)) {
            	this.posX = (bannerWidth/4);
            }
            if((this.posX+bannerWidth) >= VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) {
            	this.posX = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels-(bannerWidth);
            }
            // Translation changes only where the card is drawn, so no layout pass runs for each
            // move.
            container.setTranslationX(this.posX);
            container.setTranslationY(this.posY);
           
        } catch (Exception el) {

        }
        }
        else {
            showSpotlightIntro();
        }
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A fling calls hideBanner() when it travels more than 120 px along an axis at more than 200
     * px/s on that axis, in any direction; each nested diagonal check ends in the same call.
     * Otherwise, a fast fling still hides the card when the last drag left it near an edge.
     * Returns true only when it has called hideBanner().
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        if(PrefUtil.getBooleanDefault(VectorApp.getInstance(), "isshown",false)) {
        try {
            // Example: start x 600, end x 450, vX -900 is 150 px to the left at 900 px/s, so the
            // card is hidden whatever the vertical movement.
            if (e1.getX() - e2.getX() > 120 && Math.abs(vX) > 200) {
                if (e2.getY() - e1.getY() > 120 && Math.abs(vY) > 200) {
                    hideBanner();
                } else if (e1.getY() - e2.getY() > 120 && Math.abs(vY) > 200) {
                    hideBanner();
                } else {
                    hideBanner();
                }
                return true;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(vX) > 200) {
                if (e2.getY() - e1.getY() > 120 && Math.abs(vY) > 200) {
                    hideBanner();
                } else if (e1.getY() - e2.getY() > 120 && Math.abs(vY) > 200) {
                    hideBanner();
                } else {
                    hideBanner();
                }
                return true;
            } else if (e1.getY() - e2.getY() > 120 && Math.abs(vY) > 200) {
                hideBanner();
                return true;
            } else if (e2.getY() - e1.getY() > 120 && Math.abs(vY) > 200) {
                hideBanner();
                return true;
            }
            // Edge test on the last dragged position. With a 1080 px wide screen and a 450 px
            // card, a posX of 968 or more (within 112 px of the right edge) hides the card, as
            // does a posX of -337 or less.
            if(Math.abs(vX) > 200){
                if(posX>0){
                    if( ((VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels)-posX) <= bannerWidth/4){
                        hideBanner();
                        return true;
                    }
                }else if(posX<0){
                    if( (0-posX)>= 3*bannerWidth/4) {
                        hideBanner();
                        return true;
                    }
                }
            }

            // Same test on the vertical axis with card height and screen height; on a 2160 px
            // screen with a 450 px card, a posY of 2048 or more hides it.
            if(Math.abs(vY) > 200){
                if(posY>0){
                    if( ((VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels)-posY) <= bannerHeight/4){
                        hideBanner();
                        return true;
                    }
                }else if(posY<0){
                    if( (0-posY)>= 3*bannerHeight/4) {
                        hideBanner();
                        return true;
                    }
                }
            }

        } catch (Exception e) {

        }}
        else {
            showSpotlightIntro();
        }
        return false;
    }
    
    /**
     * Builds one page per TickerItem of the section and picks the layout by the item's type. Each
     * instantiateItem() adds its view to the pager and returns that same view as the page key,
     * which lets isViewFromObject() compare by identity.
     */
    class TickerPagerAdapter extends PagerAdapter {
    	private LayoutInflater inflater;
    	/**
    	 * Replaced by the constructor argument; the banner reads it back from here for taps and
    	 * the timer interval.
    	 */
    	public TickerSection section = new TickerSection();

    	public TickerPagerAdapter(Activity activity, TickerSection section) {
    		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.section = section;
    		
    	}

    	@Override
    	public int getItemPosition(Object object) {
    	    // POSITION_NONE makes every page count as changed, so notifyDataSetChanged() rebuilds
    	    // all pages from the section.
    	    return POSITION_NONE;
    	}

    	@Override
    	public void destroyItem(ViewGroup instance, int position, Object itemObject) {
    		try {
                if (itemObject instanceof CardView) {
                    CardView view = (CardView)itemObject;
                    instance.removeView(view);
                }
            instance.removeView((RelativeLayout)itemObject);
    		} catch(Exception ex) {

    		}
    	}

    	@Override
    	public int getCount() {
    		// Zero pages when the section or its item list is null or empty, so the pager then
    		// shows nothing.
    		if(this.section != null && this.section.getItems() != null && this.section.getItems().size() >0 ) {
    			return this.section.getItems().size();
    		}
    		return 0;
    	}

    	@Override
    	public boolean isViewFromObject(View view, Object object) {
    		return view == object;
    	}

    	/**
    	 * Type dispatch, matched without regard to case: a null or blank type and "vertical" build
    	 * the value-row card, while "donutchart", "horizontal", "web" and "barchart" each have
    	 * their own layout. Any other type, and any exception that escapes a branch, gets the
    	 * fallback card, so a failing item still gets a page.
    	 */
    	@Override
    	public Object instantiateItem(ViewGroup container, int position) {
    		
    		try {
    			
    			// Default card: a header, a subheader, a main image, tag chips and one value row
    			// per TickerRow.
    			if(this.section.getItems().get(position).getType()==null||this.section.getItems().get(position).getType().trim().length()==0) {
    				ImageView imgiconView ;
    			TextView header;
    			TextView subheader;
    			FlowLayout tagslayout;
    			LinearLayout valuerows;
    			ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.cricketticker_card_layout, container, false);	
    			imgiconView = layout.findViewById(R.id.title_image);
    			header = layout.findViewById(R.id.txt_header);
    			subheader = layout.findViewById(R.id.txt_subheader);
    			tagslayout = layout.findViewById(R.id.tags);
    			valuerows = layout.findViewById(R.id.valuerows);
    			
    			if(this.section.getItems().get(position).getRows() != null && this.section.getItems().get(position).getRows().size() > 0) {
    				try {
    					// Rows left in the layout are cleared before this item's rows are added.
    					valuerows.removeAllViews();
    				}catch(Exception ex) {
    					
    				}
    				// Any exception while building a row breaks out of the loop: that row and all
    				// later ones are skipped, and rows already added stay.
    				for(int ix=0;ix<this.section.getItems().get(position).getRows().size();ix++) {

                        try {
                            // Inflated against valuerows without attaching, so the row root keeps
                            // its XML layout parameters; addView below attaches it.
                            View valuerowlayout = inflater.inflate(R.layout.cricket_ticker_card_value_row, valuerows, false);
                            TickerRow row = this.section.getItems().get(position).getRows().get(ix);
                            ImageView valueimgicon = valuerowlayout.findViewById(R.id.valueimgicon);
                            TextView valueLabel = valuerowlayout.findViewById(R.id.valueLabel);
                            TextView valueValue = valuerowlayout.findViewById(R.id.valueValue);
                            LinearLayout ll = valuerowlayout.findViewById(R.id.parentll);
                            View trendup = valuerowlayout.findViewById(R.id.trendup);
                            View trenddown = valuerowlayout.findViewById(R.id.trenddown);
                            View colorbar = valuerowlayout.findViewById(R.id.colorbar);

                            // The colour bar height depends on the row count: 4dp for three rows
                            // with tags, 7dp for two rows with tags and 11dp for two without, 3dp
                            // otherwise, which includes three rows without tags. With density
                            // 2.75, 7dp is 19 px after the int cast.
                            try {
                                if (this.section.getItems().get(position).getRows().size() == 3 && this.section.getItems().get(position).getTags() != null && this.section.getItems().get(position).getTags().trim().length() > 0) {
                                    if (row.getLabel() != null && row.getLabel().trim().length() > 0) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
                                        lp.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
                                        colorbar.setLayoutParams(lp);
                                    } else {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
                                        lp.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
                                        colorbar.setLayoutParams(lp);
                                    }

                                } else if (this.section.getItems().get(position).getRows().size() == 2) {
                                    if (this.section.getItems().get(position).getTags().trim().length() > 0) {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
                                        lp.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 7);
                                        colorbar.setLayoutParams(lp);
                                    } else {
                                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
                                        lp.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 11);
                                        colorbar.setLayoutParams(lp);
                                    }

                                } else {
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
                                    lp.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 3);
                                    colorbar.setLayoutParams(lp);
                                }
                            } catch (Exception oo) {

                            }


                            try {
                                // The row icon is loaded as a bitmap and made visible only when
                                // the load succeeds; a blank URL hides it. Both listener methods
                                // return false, so Glide still puts the result, or applies its own
                                // error handling, on the view.
                                if (row.getIconUrl() != null && row.getIconUrl().trim().length() > 0) {
                                    Glide.with(VectorApp.getInstance()).load(row.getIconUrl())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .listener(new RequestListener<String, Bitmap>() {
                                                @Override
                                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                    try {
                                                        valueimgicon.setVisibility(View.VISIBLE);
                                                    } catch (Exception e) {

                                                    }
                                                    return false;
                                                }
                                            })
                                            .into(valueimgicon);

                                } else {
                                    try {
                                        valueimgicon.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }

                                }
                            } catch (Exception ex) {
                                break;
                            }

                            try {
                                // Labels are HTML; a label that cannot be converted ends the row
                                // loop.
                                valueLabel.setText(Html.fromHtml(row.getLabel()));
                            } catch (Exception e) {
                                break;
                            }
                            
                            // Item text size in sp, so "13" gives 13sp. A blank size gives 11sp,
                            // and an unparsable one leaves the layout's size.
                            try {                     		
                            	if(this.section.getItems().get(position).getTextSize() != null && this.section.getItems().get(position).getTextSize().trim().length()>0) {
                            		valueLabel.setTextSize(Float.parseFloat(this.section.getItems().get(position).getTextSize()));
                            	}else {
                            		valueLabel.setTextSize(11);
                            	}
                            }catch(Exception ex) {

                            }

                            // Label colour precedence: the row's colour, then the item's text
                            // colour, then a fixed literal colour when the ticker interval has a
                            // background colour set. With none of these the layout colour stays,
                            // and an unparsable colour leaves the label as it was.
                            try {
                                if (row.getColor() != null && row.getColor().trim().length() > 0) {
                                    valueLabel.setTextColor(Color.parseColor(row.getColor()));
                                } else {
                                    if (this.section.getItems() != null && this.section.getItems().get(position).getTextColor() != null && this.section.getItems().get(position).getTextColor().trim().length() > 0) {
                                        valueLabel.setTextColor(Color.parseColor(this.section.getItems().get(position).getTextColor()));
                                    } else if (this.section.getTickerInterval() != null && this.section.getTickerInterval().getBackgroundColor() != null && this.section.getTickerInterval().getBackgroundColor().trim().length() > 0) {
                                        valueLabel.setTextColor(Color.parseColor("#ffffff"));
                                    }
                                }
                            } catch (Exception o) {
                            }

                            try {
                                // Only a font weight of "bold", in any case, selects the bold
                                // font; every other value, null included, gets the medium one.
                                if (row.getFontWeight() != null && "bold".equalsIgnoreCase(row.getFontWeight())) {
                                    valueLabel.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_bold));
                                } else {
                                    valueLabel.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_medium));
                                }
                            } catch (Exception oo) {

                            }

                            try {
                                // A non-blank value shows the value text and possibly a trend
                                // arrow. Without a value, the value text and both arrows are
                                // hidden.
                                if (row.getValue() != null && row.getValue().trim().length() > 0) {
                                    valueValue.setText(Html.fromHtml(row.getValue()));

                                    // Value colour follows the same precedence as the label,
                                    // starting from the row's value colour instead of its label
                                    // colour.
                                    try {
                                        if (row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
                                            try {
                                                valueValue.setTextColor(Color.parseColor(row.getValueColor()));
                                            } catch (Exception e) {

                                            }
                                        } else {
                                            if (this.section.getItems() != null && this.section.getItems().get(position).getTextColor() != null && this.section.getItems().get(position).getTextColor().trim().length() > 0) {
                                                try {
                                                    valueValue.setTextColor(Color.parseColor(this.section.getItems().get(position).getTextColor()));
                                                } catch (Exception ee) {

                                                }
                                            } else if (this.section.getTickerInterval() != null && this.section.getTickerInterval().getBackgroundColor() != null && this.section.getTickerInterval().getBackgroundColor().trim().length() > 0) {
                                                try {
                                                    valueValue.setTextColor(Color.parseColor("#ffffff"));
                                                } catch (Exception oo) {

                                                }

                                            }
                                        }
                                    } catch (Exception opp) {
                                        break;
                                    }
                                    try {
                                        // Both arrows are hidden first, then at most one is shown
                                        // for "up" or "down" in any case. The shown arrow's
                                        // background shape is tinted with the value colour when
                                        // one is set.
                                        if (row.getTrend() != null && row.getTrend().trim().length() > 0) {
                                            trendup.setVisibility(View.GONE);
                                            trenddown.setVisibility(View.GONE);
                                            if ("up".equalsIgnoreCase(row.getTrend())) {
                                                trendup.setVisibility(View.VISIBLE);
                                                try {
                                                    if (row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
                                                        // getCurrent() resolves a state-list or similar
                                                        // background to the drawable now in use, which has
                                                        // to be a GradientDrawable for the tint; anything
                                                        // else throws into the empty catch and the arrow
                                                        // keeps its colour.
                                                        GradientDrawable bgShape = (GradientDrawable) trendup.getBackground().getCurrent();
                                                        bgShape.setColor(Color.parseColor(row.getValueColor()));
                                                        trendup.setBackground(bgShape);
                                                    }
                                                } catch (Exception o) {

                                                }
                                            } else if ("down".equalsIgnoreCase(row.getTrend())) {
                                                trenddown.setVisibility(View.VISIBLE);
                                                try {
                                                    if (row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
                                                        GradientDrawable bgShape = (GradientDrawable) trenddown.getBackground().getCurrent();
                                                        bgShape.setColor(Color.parseColor(row.getValueColor()));
                                                        trenddown.setBackground(bgShape);
                                                    }
                                                } catch (Exception o) {

                                                }
                                            } else {
                                                trendup.setVisibility(View.GONE);
                                                trenddown.setVisibility(View.GONE);
                                            }
                                        } else {
                                            trendup.setVisibility(View.GONE);
                                            trenddown.setVisibility(View.GONE);
                                        }
                                    } catch (Exception p) {
                                        break;
                                    }
                                    valueValue.setVisibility(View.VISIBLE);

                                } else {
                                    valueValue.setVisibility(View.GONE);
                                    trendup.setVisibility(View.GONE);
                                    trenddown.setVisibility(View.GONE);

                                }
                            } catch (Exception oo) {
                                break;
                            }

                            try {
                                valuerows.addView(valuerowlayout);
                            } catch (Exception ex) {
                                break;
                            }


                        } catch (Exception ex) {
                            break;
                        }
    				}
    			}
    			
    			// Main image of the card, loaded as a bitmap into the title image; a blank URL
    			// leaves the layout's image in place.
    			try {
    				if(this.section.getItems() != null) {
    					if(this.section.getItems().get(position) != null) {
    	    				if(this.section.getItems().get(position).getImageUrl() != null && this.section.getItems().get(position).getImageUrl().trim().length() > 0)	{
    	    					 Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getImageUrl())
				                        .asBitmap()
				                        .diskCacheStrategy(DiskCacheStrategy.ALL)
				                        .listener(new RequestListener<String, Bitmap>() {
				                            @Override
				                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
				                                return false;
				                            }
				
				                            @Override
				                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
				                                return false;
				                            }
				                        }).into(imgiconView);
    	    				}
    	    			}
    				}
    				
    			}catch(Exception ex) {
    				
    			}
	    			// Header and subheader are HTML, and the subheader also takes the header
	    			// colour. This header block is outside the inner try, so an exception in it
	    			// reaches the outer catch and turns the whole page into the fallback card.
	    			if(this.section.getItems().get(position).getHeader() != null && this.section.getItems().get(position).getHeader().trim().length() > 0) {
	    				header.setText(Html.fromHtml(this.section.getItems().get(position).getHeader()));	
	    				
	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
		    				try {
		    					header.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
		    				} catch(Exception ex) {
		    					
		    				}
		    			} 
	    				header.setVisibility(View.VISIBLE);
	    				
	    				
	    			}else {
	    				header.setVisibility(View.GONE);
	    			}
    			try {
	    			if(this.section.getItems().get(position).getSubHeader() != null && this.section.getItems().get(position).getSubHeader().trim().length() > 0) {
	    				subheader.setText(Html.fromHtml(this.section.getItems().get(position).getSubHeader()));
	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
		    				try {
		    					subheader.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
		    				} catch(Exception ex) {
		    					
		    				}
		    			}
	    				subheader.setVisibility(View.VISIBLE);
	    			}else {
	    				subheader.setVisibility(View.GONE);
	    			}
	    			
	    			// Tags and their colours are parallel comma lists: "A,B" with two colours
	    			// gives two chips, each tinted with its own colour. If the counts differ, or
	    			// the colour list is absent, no chips are shown.
	    			if(this.section.getItems().get(position).getTags() != null && this.section.getItems().get(position).getTags().trim().length() > 0) {
	    				try {
	    				String tags[] = this.section.getItems().get(position).getTags().split(",");
	    				String color[] = this.section.getItems().get(position).getTagColors().split(",");
	    				if(tags != null && color != null && tags.length == color.length) {
	    							try {
	    								tagslayout.removeAllViews();
	    							}catch(Exception ex) {
	    								
	    							}
	    							for(int ii=0;ii<tags.length;ii++) {
	    								View v = inflater.inflate(R.layout.cricket_ticker_tag, null, false);
	    								TextView tt = v.findViewById(R.id.tagtext);
	    								tt.setText(tags[ii]);
	    								try {
	    									// mutate() gives this chip its own drawable state, so
	    									// tinting it does not recolour other views built from
	    									// the same background resource.
	    									GradientDrawable bgShape = (GradientDrawable)tt.getBackground().mutate();
	    							        bgShape.setColor(Color.parseColor(color[ii]));
	    								}catch(Exception ex) {
	    									
	    								}
	    							tagslayout.addView(v);
	    							}
	    							tagslayout.setVisibility(View.VISIBLE);
	    					} else {
	    						tagslayout.setVisibility(View.GONE);
	    					}
	    				}catch(Exception ex) {
	    					tagslayout.setVisibility(View.GONE);
	    				}
	    			}else {
	    				tagslayout.setVisibility(View.GONE);
	    			}
	    			}catch(Exception ex){
	    				
	    			}
    			// The page is attached here and the same view is returned as its key.
    			container.addView(layout);
    			return layout;
    			
    			} else if("vertical".equalsIgnoreCase(this.section.getItems().get(position).getType())) {
    				ImageView imgiconView ;
        			TextView header;
        			TextView subheader;
        			LinearLayout valuerows;
        			FlowLayout tagslayout;
        			ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.cricketticker_card_layout, container, false);	
        			
        			imgiconView = layout.findViewById(R.id.title_image);
        			header = layout.findViewById(R.id.txt_header);
        			subheader = layout.findViewById(R.id.txt_subheader);
        			valuerows = layout.findViewById(R.id.valuerows);
        			tagslayout = layout.findViewById(R.id.tags);
        			// Rows are cleared and rebuilt as in the default card, with the same early
        			// stop at the first failing row and the same bar heights, icon, text size,
        			// colour, font and trend rules.
        			if(this.section.getItems().get(position).getRows() != null && this.section.getItems().get(position).getRows().size() > 0) {
        				try {
        					valuerows.removeAllViews();
        				}catch(Exception ex) {
        					
        				}
        				for(int ix=0;ix<this.section.getItems().get(position).getRows().size();ix++) {
        					try {
        					// Unlike the default branch, the row is inflated without a parent, so
        					// its root's XML layout_ attributes are not applied and addView gives
        					// it default parameters.
        					View valuerowlayout = inflater.inflate(R.layout.cricket_ticker_card_value_row, null, false);
        					TickerRow row = this.section.getItems().get(position).getRows().get(ix);
        	    			ImageView valueimgicon = valuerowlayout.findViewById(R.id.valueimgicon); 
        	    			TextView  valueLabel = valuerowlayout.findViewById(R.id.valueLabel);
        	    			TextView  valueValue = valuerowlayout.findViewById(R.id.valueValue);
        	    			LinearLayout ll = valuerowlayout.findViewById(R.id.parentll);
        					View trendup = valuerowlayout.findViewById(R.id.trendup);
        					View trenddown = valuerowlayout.findViewById(R.id.trenddown);
        					View colorbar = valuerowlayout.findViewById(R.id.colorbar);

	        	    			try {
	        	    				if(this.section.getItems().get(position).getRows().size() == 3 && this.section.getItems().get(position).getTags() != null && this.section.getItems().get(position).getTags().trim().length() > 0) {
	        	    					if(row.getLabel() != null && row.getLabel().trim().length() > 0) {
	        	    						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
	        	    						lp.height =(int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
	        	    						colorbar.setLayoutParams(lp);
	        	    					} else {
	        	    						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
	        	    						lp.height =(int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 4);
	        	    						colorbar.setLayoutParams(lp);
	        	    					} 
	        	    					
	        	    				} else if(this.section.getItems().get(position).getRows().size() == 2){
	        	    					if(this.section.getItems().get(position).getTags().trim().length() > 0) {
	        	    						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
		        							lp.height =(int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 7);
		        							colorbar.setLayoutParams(lp);
		        						} else {
		        							LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
		        							lp.height =(int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 11);
		        							colorbar.setLayoutParams(lp);
		        						}
	        	    					
	        	    				} else {
	        	    					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorbar.getLayoutParams();
	    								lp.height =(int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 3);
	    								colorbar.setLayoutParams(lp);
	        	    				}
	        	    			} catch(Exception oo) {
	        	    				
	        	    			}
	        	    			
        					
        					try  {
        						if(row.getIconUrl() != null && row.getIconUrl().trim().length() > 0) {
        	    				 Glide.with(VectorApp.getInstance()).load(row.getIconUrl())
        	 	                        .asBitmap()
        	 	                        .diskCacheStrategy(DiskCacheStrategy.ALL)
        	 	                        .listener(new RequestListener<String, Bitmap>() {
        	 	                            @Override
        	 	                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        	 	                                return false;
        	 	                            }

        	 	                            @Override
        	 	                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        	 	                                try {
        		                                valueimgicon.setVisibility(View.VISIBLE);
        	        	                     } catch(Exception e) {
        	        	                    	 
        	        	                     }
        	 	                                return false;
        	 	                            }
        	 	                        })
        	 	                        .into(valueimgicon);
        						} else {
       	    					 try {
       	 	                    valueimgicon.setVisibility(View.GONE);
       	        	                     } catch(Exception e) {
       	        	                    	 
       	        	                     }
       	    					
       	    				  }
        					}catch(Exception ex) {
           	    				break;
           	    			}
        	    			
        	    			try {
        	    				valueLabel.setText(Html.fromHtml(row.getLabel()));
        	    			}catch(Exception e) {
        						break;
        					}
        	    			
        	    			try {                     		
                            	if(this.section.getItems().get(position).getTextSize() != null && this.section.getItems().get(position).getTextSize().trim().length()>0) {
                            		valueLabel.setTextSize(Float.parseFloat(this.section.getItems().get(position).getTextSize()));
                            	}else {
                            		valueLabel.setTextSize(11);
                            	}
                            }catch(Exception ex) {

                            }
        	    			
        	    			
        	    			try {
        		    			if(row.getColor() != null && row.getColor().trim().length() > 0){
        		    				valueLabel.setTextColor(Color.parseColor(row.getColor()));
        		    			}else {
        		    				if(this.section.getItems() != null && this.section.getItems().get(position).getTextColor() != null && this.section.getItems().get(position).getTextColor().trim().length()>0) {
        		    					valueLabel.setTextColor(Color.parseColor(this.section.getItems().get(position).getTextColor()));
        		    				} else if(this.section.getTickerInterval() != null && this.section.getTickerInterval().getBackgroundColor() != null && this.section.getTickerInterval().getBackgroundColor().trim().length() > 0) {
        		    					valueLabel.setTextColor(Color.parseColor("#ffffff"));
        		    				}
        		    			}
        	    			}catch(Exception o) {
        	    				
        	    			}
        	    			
        	    			try {
        	    				if(row.getFontWeight() != null && "bold".equalsIgnoreCase(row.getFontWeight())) {
        	    					valueLabel.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_bold));
        	    				}else {
        	    					valueLabel.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.roboto_medium));
        	    				}
        	    			}catch(Exception oo) {
        	    				
        	    			}
        	    			
        	    			try {
        	    				if(row.getValue() != null && row.getValue().trim().length() > 0){
        	    					valueValue.setText(Html.fromHtml(row.getValue()));
        	    					
        	    					try {
	        	    					if(row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
	        	    						 try {
	        	    						valueValue.setTextColor(Color.parseColor(row.getValueColor()));
	        	    						 } catch(Exception e) {
			                                    	 
			                                     }
	        	    					}
	        	    					else {
		        	    					if(this.section.getItems() != null && this.section.getItems().get(position).getTextColor() != null && this.section.getItems().get(position).getTextColor().trim().length()>0) {
		        	    						 try {
		        	        	    					valueValue.setTextColor(Color.parseColor(this.section.getItems().get(position).getTextColor()));
		        	        	    					 } catch(Exception ee) {
		        			                                    	 
		        	        	    				}
		        	    					} else if(this.section.getTickerInterval() != null && this.section.getTickerInterval().getBackgroundColor() != null && this.section.getTickerInterval().getBackgroundColor().trim().length() > 0) {
		        	    						 try {
		        		    		    					valueValue.setTextColor(Color.parseColor("#ffffff"));
		        		    		    				 } catch (Exception oo) {}
			        	    				
		                                     }
		                                    }
        	    					} catch(Exception opp)  {
        	    						break;
        	    					}
        	    					try {   
                                    if(row.getTrend() != null && row.getTrend().trim().length() > 0){
                                    	trendup.setVisibility(View.GONE);
                                    	trenddown.setVisibility(View.GONE);
                                    	if("up".equalsIgnoreCase(row.getTrend())) {
                                    		trendup.setVisibility(View.VISIBLE);
                                    		try {
                                    			
                                    			if(row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
	                                    			
	                                    			GradientDrawable bgShape = (GradientDrawable)trendup.getBackground().getCurrent();
	                                    	        bgShape.setColor(Color.parseColor(row.getValueColor()));
	                                    	        trendup.setBackground(bgShape);
	                                    			
                                    			}
                                    		} catch (Exception o) {
   	    										
   	    									}
                                    	}
                                    	else if("down".equalsIgnoreCase(row.getTrend())) {
                                    		trenddown.setVisibility(View.VISIBLE);
                                    		try {
                                    			if(row.getValueColor() != null && row.getValueColor().trim().length() > 0) {
	                                    			GradientDrawable bgShape = (GradientDrawable)trenddown.getBackground().getCurrent();
	                                    	        bgShape.setColor(Color.parseColor(row.getValueColor()));
	                                    	        trenddown.setBackground(bgShape);
                                    			}
                                    		} catch (Exception o) {
   	    										
   	    									}
                                    	}
                                    	else {
                                    		trendup.setVisibility(View.GONE);
                                        	trenddown.setVisibility(View.GONE);
                                    	}
                                    } else {
                                    	trendup.setVisibility(View.GONE);
                                    	trenddown.setVisibility(View.GONE);
                                    	
                                    }
                                   
        	    	    			} catch(Exception p) {
        	    						break;
        	    					}
        	    	    			valueValue.setVisibility(View.VISIBLE);
        	    			} else {
        	    				valueValue.setVisibility(View.GONE);
        	    				trendup.setVisibility(View.GONE);
                            	trenddown.setVisibility(View.GONE);
        	    				
        	    			}
        	    			}catch(Exception oo) {
        	    				break;
	        				}

        	    			try {
        							valuerows.addView(valuerowlayout);
        						}catch(Exception ex) {
        							break;
        						}
        						
        					} catch(Exception ex) {
        						break;
        					}
        				}
        			}
        			
        			
        			
        			
        			try {
        				// Main image, header, subheader and tag chips follow the default card's
        				// rules, including the header sitting outside the inner try.
        				if(this.section.getItems() != null) {
        					if(this.section.getItems().get(position) != null) {
        	    				if(this.section.getItems().get(position).getImageUrl() != null && this.section.getItems().get(position).getImageUrl().trim().length() > 0)	{
        	    					 Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getImageUrl())
					                        .asBitmap()
					                        .diskCacheStrategy(DiskCacheStrategy.ALL)
					                        .listener(new RequestListener<String, Bitmap>() {
					                            @Override
					                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					                                return false;
					                            }

					                            @Override
					                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					                                return false;
					                            }
					                        }).into(imgiconView);
        	    				}
        	    			}
        				}
        				
        			}catch(Exception ex) {
        				
        			}
        			
    	    			if(this.section.getItems().get(position).getHeader() != null && this.section.getItems().get(position).getHeader().trim().length() > 0) {
    	    				header.setText(Html.fromHtml(this.section.getItems().get(position).getHeader()));
    	    				
    	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
    		    				try {
    		    					header.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
    		    				} catch(Exception ex) {
    		    					
    		    				}
    		    			} 
    	    				header.setVisibility(View.VISIBLE);
    	    			}else {
    	    				header.setVisibility(View.GONE);
    	    			}
        			try {
    	    			if(this.section.getItems().get(position).getSubHeader() != null && this.section.getItems().get(position).getSubHeader().trim().length() > 0) {
    	    				subheader.setText(Html.fromHtml(this.section.getItems().get(position).getSubHeader()));
    	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
    		    				try {
    		    					subheader.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
    		    				} catch(Exception ex) {
    		    					
    		    				}
    		    			}
    	    				subheader.setVisibility(View.VISIBLE);
    	    			}else {
    	    				subheader.setVisibility(View.GONE);
    	    			}
    	    			
    	    			
    	    			if(this.section.getItems().get(position).getTags() != null && this.section.getItems().get(position).getTags().trim().length() > 0) {
    	    				try {
    	    				String tags[] = this.section.getItems().get(position).getTags().split(",");
    	    				String color[] = this.section.getItems().get(position).getTagColors().split(",");
    	    				if(tags != null && color != null && tags.length == color.length) {
    	    							try {
    	    								tagslayout.removeAllViews();
    	    							}catch(Exception ex) {
    	    								
    	    							}
    	    							for(int ii=0;ii<tags.length;ii++) {
    	    								View v = inflater.inflate(R.layout.cricket_ticker_tag, null, false);
    	    								TextView tt = v.findViewById(R.id.tagtext);
    	    								tt.setText(tags[ii]);
    	    								try {
    	    									GradientDrawable bgShape = (GradientDrawable)tt.getBackground().mutate();
    	    							        bgShape.setColor(Color.parseColor(color[ii]));
    	    								}catch(Exception ex) {
    	    									
    	    								}
    	    							tagslayout.addView(v);
    	    							}
    	    							tagslayout.setVisibility(View.VISIBLE);
    	    					} else {
    	    						tagslayout.setVisibility(View.GONE);
    	    					}
    	    				}catch(Exception ex) {
    	    					tagslayout.setVisibility(View.GONE);
    	    				}
    	    			}else {
    	    				tagslayout.setVisibility(View.GONE);
    	    			}
    			}catch(Exception e ) {}
    			container.addView(layout);
    			return layout;
    			
    			} else if("donutchart".equalsIgnoreCase(this.section.getItems().get(position).getType())) {
    				
    				ImageView imgiconView ;
        			TextView header;
        			TextView subheader;
        			FitChart fitchart;
        			LinearLayout fitchartvaluerows;
        			
        			// Donut chart card: each row becomes a slice and a legend entry, and the
        			// header shows the item's total with its caption below.
        			ViewGroup  layout = (ViewGroup)inflater.inflate(R.layout.cricketticker_charts, container, false);
        			imgiconView = layout.findViewById(R.id.title_image);
        			header = layout.findViewById(R.id.text);
        			subheader = layout.findViewById(2131369242);
        			fitchart = layout.findViewById(R.id.fitchart);

        			// The chart runs from 0 to 100, matching the percent shares computed below.
        			fitchart.setMinValue(0f);
        	        fitchart.setMaxValue(100f);
        	        
        	        fitchartvaluerows =layout.findViewById(R.id.fitchartvaluerows); 
        	        fitchartvaluerows.removeAllViews();
        	        Collection<TickerChartSlice> data = new ArrayList<>();

    				for(int ix=0;ix<this.section.getItems().get(position).getRows().size();ix++) {
    					// Each slice is the row's share of the total, in percent.
    					try {
    						// Example: a total of "250" and a row value of "50" give 50 / 250 *
    						// 100 = 20. A value or colour that fails to parse drops only that
    						// slice, and its legend entry is still built below. The row list is
    						// read without a null check, so an absent list ends in the outer catch
    						// and the fallback card.
    						float totvalue = Float.valueOf(this.section.getItems().get(position).getTotal());
    						float fitvalue = Float.valueOf(this.section.getItems().get(position).getRows().get(ix).getPercent())/totvalue*100;
    						data.add(new TickerChartSlice(fitvalue, Color.parseColor(this.section.getItems().get(position).getRows().get(ix).getColor())));
    					} catch (Exception e) {
    						
    					}

    	    			try {
    	    				// Legend entry: the row name as HTML in the row's colour, with the
    	    				// value view's background tinted to match. A null or empty name leaves
    	    				// the entry blank, but it is still added.
    	    				View valuerowlayout = inflater.inflate(R.layout.cricketticker_chart_legend, null);
    	    				TextView legend_chartname  = valuerowlayout.findViewById(R.id.legend_chartname); 
    	    				TextView legend_chartvalue  = valuerowlayout.findViewById(R.id.legend_chartvalue);
    	    				if(this.section.getItems().get(position).getRows().get(ix).getName() != null) { 
    		    				if(this.section.getItems().get(position).getRows().get(ix).getName().length()>0) {
    		    					legend_chartname.setText(Html.fromHtml(this.section.getItems().get(position).getRows().get(ix).getName()));
    		    					if(this.section.getItems().get(position).getRows().get(ix).getColor() != null) {
    		    				 		if(this.section.getItems().get(position).getRows().get(ix).getColor().length()> 0) {
    		    							legend_chartname.setTextColor(Color.parseColor(this.section.getItems().get(position).getRows().get(ix).getColor()));
    		    							try {
      		    								GradientDrawable bgShape = (GradientDrawable)legend_chartvalue.getBackground().mutate();
    	    							        bgShape.setColor(Color.parseColor(this.section.getItems().get(position).getRows().get(ix).getColor()));
    		    								}catch(Exception ex) {
    		    							
    		    								}
    		    				 		}
    		    					}
    		    				 }
    	    				  }
    					try {
    						fitchartvaluerows.addView(valuerowlayout);
    					}catch(Exception ex) {
    						
    					}
    	    				} catch(Exception e) {
    	    					
    	    				}
    				}
    			       // The chart receives all collected slices at once, after the loop.
    			       fitchart.setValues(data);

    			     	try {
        	    			// Both texts pass through String.valueOf before HTML conversion; a
        	    			// failure leaves both as in the layout.
        	    			header.setText(Html.fromHtml(String.valueOf(this.section.getItems().get(position).getTotal())));
        	    			subheader.setText(Html.fromHtml(String.valueOf(this.section.getItems().get(position).getCaption())));
        	    		}catch(Exception e) {}
    				
    				try {
        				if(this.section.getItems() != null) {
        					if(this.section.getItems().get(position) != null) {
        	    				if(this.section.getItems().get(position).getImageUrl() != null && this.section.getItems().get(position).getImageUrl().trim().length() > 0)	{
        	    					 Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getImageUrl())
					                        .asBitmap()
					                        .diskCacheStrategy(DiskCacheStrategy.ALL)
					                        .listener(new RequestListener<String, Bitmap>() {
					                            @Override
					                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					                                return false;
					                            }

					                            @Override
					                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					                                return false;
					                            }
					                        }).into(imgiconView);
        	    				}	    					
        	    			}	    					
        				} 
        					    				
        			}catch(Exception ex) {
        			
        				}

                			container.addView(layout);
                			return layout;
    				
    				
    			} else if("horizontal".equalsIgnoreCase(this.section.getItems().get(position).getType())) {
    				
    				ImageView imgiconView ;
        			TextView header;
        			TextView subheader;
        			TextView bottomtag;
        			ImageView leftimgicon;
        			ImageView rightimgicon;
        			
        			// Horizontal card: the first two rows supply the left and right icons and a
        			// bottom line "label0 - label1", with header, subheader and main image as in
        			// the other cards.
        			ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.cricket_ticker_card_horizontal_layout, container, false);	
    			
        			imgiconView = layout.findViewById(R.id.title_image);
        			header = layout.findViewById(R.id.battitle);
        			subheader = layout.findViewById(2131364475);
        			bottomtag = layout.findViewById(R.id.bottomtag);
        			leftimgicon = layout.findViewById(R.id.valueimgicon);
        			rightimgicon = layout.findViewById(R.id.rightimgicon);
        			
        			try {
    	    			if(this.section.getItems().get(position).getHeader() != null && this.section.getItems().get(position).getHeader().trim().length() > 0) {
    	    				header.setText(Html.fromHtml(this.section.getItems().get(position).getHeader()));
    	    				
    	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
    		    				try {
    		    					header.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
    		    				} catch(Exception ex) {
    		    					
    		    				}
    		    			} 
    	    				header.setVisibility(View.VISIBLE);
    	    			}else {
    	    				header.setVisibility(View.GONE);
    	    			}

        				if(this.section.getItems().get(position).getRows() != null && this.section.getItems().get(position).getRows().size() > 0) {
        					if(this.section.getItems().get(position).getRows().get(0).getIconUrl() != null && this.section.getItems().get(position).getRows().get(0).getIconUrl().trim().length() > 0) {
        						
        						// Row icons are loaded as drawables rather than bitmaps, and only
        						// when the URL is non-blank.
        						Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getRows().get(0).getIconUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).into(leftimgicon);

        					}
        					
        					if(this.section.getItems().get(position).getRows() != null && this.section.getItems().get(position).getRows().size() > 1) {
        						if(this.section.getItems().get(position).getRows().get(1).getIconUrl() != null && this.section.getItems().get(position).getRows().get(1).getIconUrl().trim().length() > 0) {
        							Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getRows().get(1).getIconUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                return false;
                                            }
                                        }).into(rightimgicon);

                                }
							}
        					
        				}
        			
        			try {
        				if(this.section.getItems().get(position).getRows() != null && this.section.getItems().get(position).getRows().size() > 1) {
        					// Example: labels "A" and "B" give "A - B"; with fewer than two rows
        					// the tag keeps the layout's text.
        					bottomtag.setText(Html.fromHtml(this.section.getItems().get(position).getRows().get(0).getLabel()+" - "+this.section.getItems().get(position).getRows().get(1).getLabel()));
        				}
        				
        			} catch(Exception ex) {
        				
        			}

        			try {
    	    			if(this.section.getItems().get(position).getSubHeader() != null && this.section.getItems().get(position).getSubHeader().trim().length() > 0) {
    	    				subheader.setText(Html.fromHtml(this.section.getItems().get(position).getSubHeader()));
    	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
    		    				try {
    		    					subheader.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
    		    				} catch(Exception ex) {
    		    					
    		    				}
    		    			}
    	    				subheader.setVisibility(View.VISIBLE);
    	    			}else {
    	    				subheader.setVisibility(View.GONE);
    	    			}
        			} catch(Exception ex) {
        				
        			}

        			try {
        				if(this.section.getItems() != null) {
        					if(this.section.getItems().get(position) != null) {
        	    				if(this.section.getItems().get(position).getImageUrl() != null && this.section.getItems().get(position).getImageUrl().trim().length() > 0)	{
        	    					 Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getImageUrl())
					                        .asBitmap()
					                        .diskCacheStrategy(DiskCacheStrategy.ALL)
					                        .listener(new RequestListener<String, Bitmap>() {
					                            @Override
					                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					                                return false;
					                            }

					                            @Override
					                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					                                return false;
					                            }
					                        }).into(imgiconView);
        	    				}
        	    			}
        				}
        			}catch(Exception ex) {
        				
        			}
        			}catch(Exception ex) {
        				
        			}
                  
        			
        			// The page is attached and returned even when filling it stopped partway.
        			container.addView(layout);
        			return layout;                               
    				
        		}else if("web".equalsIgnoreCase(this.section.getItems().get(position).getType())) {
    				RelativeLayout layout;
    				// Web card: a WebView that loads the item's web URL. It is configured and
    				// loaded only when the network is available; offline, the page is added with
    				// nothing loaded.
    				layout = (RelativeLayout)inflater.inflate(R.layout.ticker_web_layout, container, false);
    				WebView webView = layout.findViewById(R.id.ticker_webview);

                    // Network state is read once, when the page is built. A page built offline
                    // stays empty until the adapter builds it again.
                    boolean isConnected=NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance());
                    if(isConnected){
                        try {
                            // Wide viewport with overview mode and an initial scale of 1 make the
                            // page zoom out to fit its width into the card. File access is off,
                            // and above Lollipop HTTP content inside HTTPS pages is blocked.
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.getSettings().setLoadWithOverviewMode(true);
                            webView.getSettings().setUseWideViewPort(true);
                            webView.getSettings().setAllowFileAccess(false);
                            webView.getSettings().setAllowFileAccessFromFileURLs(false);
                            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                            webView.getSettings().setBuiltInZoomControls(true);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                            }
                            webView.getSettings().setDisplayZoomControls(false);
                            webView.getSettings().setDomStorageEnabled(true);
                            webView.setInitialScale(1);
                            webView.getSettings().setGeolocationEnabled(true);
                            webView.setWebChromeClient(new WebChromeClient());
                            webView.getSettings().setGeolocationEnabled(true);
                            // Render priority is set only below API 18, the levels where that
                            // setting still has an effect.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

                            // Hardware layer from KitKat on, software layer on older versions.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            } else {
                                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // Media may start without a user tap on API 17 and above.
                                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
                            }
                        try {
                            // The page's JavaScript can call into WebAppBridge through a fixed
                            // global name; a failure here still lets the page load.
                            webView.addJavascriptInterface(new WebAppBridge(activity, activity, "", "", "", "", 2), "JdLiteInterface");
                        } catch (Exception e) {

                        }

                        try {
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onLoadResource(WebView view, String url) {

                                super.onLoadResource(view, url);
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {

                                // The view is made visible once a page has finished loading.
                                super.onPageFinished(view, url);
                                if (webView != null) {
                                    webView.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                            }

                            @Override
                            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            }

                            // The newer error callback forwards to the older overload, whose body
                            // is empty, so load errors leave the view as it is.
                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                onReceivedError(
                                        view,
                                        error.getErrorCode(),
                                        error.getDescription().toString(),
                                        request.getUrl().toString());
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                // The request-based callback delegates to the URL overload, so
                                // both API levels share one rule.
                                return shouldOverrideUrlLoading(view, request.getUrl().toString());
                            }


                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // only the ticker's own site stays in the view with the app's interface; other sites open outside the app
                                String host = Uri.parse(url).getHost();
                                // Example: with a web URL on host A, a link to host A stays in the
                                // view, while a link to host B opens through ACTION_VIEW and
                                // returns true so the WebView does not load it. An http or https
                                // link with no host also goes outside; other schemes fall through
                                // to the default, which lets the WebView load them.
                                if ((url.startsWith("http:") || url.startsWith("https:")) && (host == null || !host.equalsIgnoreCase(Uri.parse(section.getItems().get(position).getWebUrl()).getHost()))) {
                                    try {
                                        // A failure to start the outside activity is swallowed,
                                        // and the link is still reported as handled.
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } catch (Exception e) {

                                    }
                                    return true;
                                }
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        });
                        // Loading starts only after the client is in place, so even the first
                        // navigation follows the rule above.
                        webView.loadUrl(this.section.getItems().get(position).getWebUrl());
                        } catch (Exception e) {

                        }
                        } catch (Exception e) {

                        }

                    }
                    container.addView(layout);
    				return layout;
    				 
    			}else if("barchart".equalsIgnoreCase(this.section.getItems().get(position).getType())) {
    				ImageView imgiconView ;
        			TextView header;
        			// Bar chart card: two bars side by side whose layout weights come from the
        			// first two rows' percent values. Each bar is tinted with its row colour, and
        			// the percentages are shown as labels.
        			ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.cricketticker_barchart_layout, container, false);
        			imgiconView = layout.findViewById(R.id.title_image);
        			header = layout.findViewById(R.id.battitle);
        			
        			View home_team_leftbarblue, home_team_rightbarblue  ;
        			
        			home_team_leftbarblue = layout.findViewById(R.id.home_team_leftbarblue);
        			home_team_rightbarblue = layout.findViewById(R.id.home_team_rightbarblue);
        			
        			TextView home_team_leftbarbluetext = layout.findViewById(R.id.home_team_leftbarbluetext);
        			TextView home_team_rightbarbluetext = layout.findViewById(R.id.home_team_rightbarbluetext);
        			
        			
        			try {
    	    			if(this.section.getItems().get(position).getHeader() != null && this.section.getItems().get(position).getHeader().trim().length() > 0) {
    	    				header.setText(Html.fromHtml(this.section.getItems().get(position).getHeader()));
    	    				
    	    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
    		    				try {
    		    					header.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
    		    				} catch(Exception ex) {
    		    					
    		    				}
    		    			} 
    	    				header.setVisibility(View.VISIBLE);
    	    			}else {
    	    				header.setVisibility(View.GONE);
    	    			}

    				try {
    					if(this.section.getItems() != null) {
        					if(this.section.getItems().get(position) != null) {
        	    				if(this.section.getItems().get(position).getImageUrl() != null && this.section.getItems().get(position).getImageUrl().trim().length() > 0)	{
        	    					 Glide.with(VectorApp.getInstance()).load(this.section.getItems().get(position).getImageUrl())
					                        .asBitmap()
					                        .diskCacheStrategy(DiskCacheStrategy.ALL)
					                        .listener(new RequestListener<String, Bitmap>() {
					                            @Override
					                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
					                                return false;
					                            }

					                            @Override
					                           public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
					                                return false;
					                            }
					                        }).into(imgiconView);
        	    				}
        	    			}
        				}
    					
    				}catch(Exception ex) {
    			
    				}
    			
    			
    				try {
    					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home_team_leftbarblue.getLayoutParams();
    				// Weights are parsed as floats, so "60" and "40" split the bars' space 60:40.
    				// An absent row or an unparsable value leaves that bar's XML weight.
    				lp.weight = Float.parseFloat(this.section.getItems().get(position).getRows().get(0).getPercent());
    				home_team_leftbarblue.setLayoutParams(lp);
    				
    				if(this.section.getItems().get(position).getRows().get(0).getColor() != null && this.section.getItems().get(position).getRows().get(0).getColor().trim().length() > 0) {
						
    					GradientDrawable bgShape = (GradientDrawable)home_team_leftbarblue.getBackground().mutate();
				        bgShape.setColor(Color.parseColor(this.section.getItems().get(position).getRows().get(0).getColor()));
					}
    				
    			} catch(Exception ex) {
    				
    			}
    			
    			try {
    				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) home_team_rightbarblue.getLayoutParams();
    				lp.weight =  Float.parseFloat(this.section.getItems().get(position).getRows().get(1).getPercent());
    				home_team_rightbarblue.setLayoutParams(lp);
    				
    				if(this.section.getItems().get(position).getRows().get(1).getColor() != null && this.section.getItems().get(position).getRows().get(1).getColor().trim().length() > 0) {
						
    					GradientDrawable bgShape = (GradientDrawable)home_team_rightbarblue.getBackground().mutate();
				        bgShape.setColor(Color.parseColor(this.section.getItems().get(position).getRows().get(1).getColor()));
					}
    				
    			} catch(Exception ex) {
    				
    			}
    			
    			try {
    				// Labels read, for example, "60%" and take the item's header colour when one
    				// is set.
    				home_team_leftbarbluetext.setText(Html.fromHtml(this.section.getItems().get(position).getRows().get(0).getPercent()+"%"));
    				
    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
	    				home_team_leftbarbluetext.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
	    			} 
    				
    			} catch(Exception ex) {
    				
    			}
    			try {
    				home_team_rightbarbluetext.setText(Html.fromHtml(this.section.getItems().get(position).getRows().get(1).getPercent()+"%"));
    				
    				if(this.section.getItems().get(position).getHeaderColor() != null && this.section.getItems().get(position).getHeaderColor().trim().length() > 0) {
	    				home_team_rightbarbluetext.setTextColor(Color.parseColor(this.section.getItems().get(position).getHeaderColor()));
	    			} 
    				
    			} catch(Exception ex) {
    				
    			}
    				} catch(Exception e) {
    					
    				}
    			container.addView(layout);
    			return layout;
    			
    			}
    			
    			else {
    				// Unknown types get the fallback card, attached and returned like the others.
    				View layout = inflater.inflate(R.layout.cardview_fallback, container, false);
                    TextView text_header = (TextView) layout.findViewById(R.id.text_header);
                    container.addView(layout);
                    return layout;
    			}
    		} catch(Exception ex) {
    			// Any exception that escapes a branch, such as a position beyond the item list,
    			// ends here with the same fallback card.
    			View layout = inflater.inflate(R.layout.cardview_fallback, container, false);
                TextView text_header = (TextView) layout.findViewById(R.id.text_header);
                container.addView(layout);
                return layout;

    		}
    		
    	}
    }


}
