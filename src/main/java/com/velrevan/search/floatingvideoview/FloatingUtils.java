package com.velrevan.search.floatingvideoview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a view in a window of its own over other apps (a floating card or video). The user drags
 * it; on release it moves to a screen edge as the config's move direction says, and the listener
 * is told its place. Dropping it on the close icon at the bottom asks the listener to close.
 */
public class FloatingUtils {

    public static final int DISPLAY_MODE_SHOW_ALWAYS = 1;
    public static final int DISPLAY_MODE_HIDE_ALWAYS = 2;
    public static final int DISPLAY_MODE_HIDE_FULLSCREEN = 3;

    public static final int MOVE_DIRECTION_DEFAULT = 0;
    public static final int MOVE_DIRECTION_LEFT = 1;
    public static final int MOVE_DIRECTION_RIGHT = 2;
    public static final int MOVE_DIRECTION_NONE = 3;
    public static final int MOVE_DIRECTION_NEAREST = 4;
    public static final int MOVE_DIRECTION_THROWN = 5;

    /** Where and how the floating view is shown. */
    public static class FloatingVideoConfig {
        /** Width / height of the view's shape: 1.0 circle, 1.4142 rectangle. */
        public float shape = 1.0f;
        /** Gap between the view and the screen edge, in px. */
        public int margin = 0;
        public int moveDirection = MOVE_DIRECTION_DEFAULT;
        /** Start position; Integer.MIN_VALUE puts the view at the right edge, two thirds down. */
        public int posX = Integer.MIN_VALUE;
        public int posY = Integer.MIN_VALUE;
        public boolean usePhysics = true;
        public boolean animation = true;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final Rect safeArea = new Rect();
    private int iconRes;
    private int closeIconRes;
    private int displayMode = DISPLAY_MODE_SHOW_ALWAYS;

    private FrameLayout floatingLayout;
    private WindowManager.LayoutParams floatingParams;
    private ImageView closeIcon;
    private FloatingVideoConfig config;

    public FloatingUtils(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The image for the minimized view (kept; this view is never minimized). */
    public void setIconImage(int resId) {
        iconRes = resId;
    }

    /** The image of the close target shown at the bottom while the view is dragged. */
    public void setCloseIconImage(int resId) {
        closeIconRes = resId;
    }

    /** The part of the screen clear of cutouts; the view is kept inside it. */
    public void setSafeArea(Rect area) {
        safeArea.setEmpty();
        if (area != null) safeArea.set(area);
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        if (floatingLayout != null) {
            floatingLayout.setVisibility(mode == DISPLAY_MODE_HIDE_ALWAYS ? View.GONE : View.VISIBLE);
        }
    }

    public void addView(View view, FloatingVideoConfig config) {
        this.config = config;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        floatingLayout = new FrameLayout(context);
        floatingLayout.addView(view);
        floatingLayout.setVisibility(displayMode == DISPLAY_MODE_HIDE_ALWAYS ? View.GONE : View.VISIBLE);

        floatingParams = overlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatingParams.x = config.posX != Integer.MIN_VALUE ? config.posX : metrics.widthPixels;
        floatingParams.y = config.posY != Integer.MIN_VALUE ? config.posY : metrics.heightPixels * 2 / 3;
        floatingLayout.setOnTouchListener(new DragListener());
        windowManager.addView(floatingLayout, floatingParams);
        floatingLayout.post(new Runnable() {
            @Override
            public void run() {
                settle();
            }
        });
    }

    /** Takes the floating view (and the close icon) off the screen. */
    public void removeAllViews() {
        hideCloseIcon();
        if (floatingLayout != null) {
            try {
                windowManager.removeViewImmediate(floatingLayout);
            } catch (IllegalArgumentException e) {
                // already gone with its window
            }
            floatingLayout = null;
        }
    }

    private WindowManager.LayoutParams overlayParams(int width, int height) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    private void showCloseIcon() {
        if (closeIcon != null || closeIconRes == 0) return;
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(closeIconRes);
        WindowManager.LayoutParams params = overlayParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = (int) (48 * context.getResources().getDisplayMetrics().density);
        windowManager.addView(closeIcon, params);
    }

    private void hideCloseIcon() {
        if (closeIcon != null) {
            try {
                windowManager.removeViewImmediate(closeIcon);
            } catch (IllegalArgumentException e) {
                // already gone with its window
            }
            closeIcon = null;
        }
    }

    private boolean isOverCloseIcon(float rawX, float rawY) {
        if (closeIcon == null) return false;
        int[] location = new int[2];
        closeIcon.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + closeIcon.getWidth(), location[1] + closeIcon.getHeight());
        return bounds.contains((int) rawX, (int) rawY);
    }

    /** Keeps the view inside the safe area and moves it to the edge its move direction names. */
    private void settle() {
        if (floatingLayout == null) return;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int left = safeArea.isEmpty() ? 0 : safeArea.left;
        int top = safeArea.isEmpty() ? 0 : safeArea.top;
        int right = (safeArea.isEmpty() ? metrics.widthPixels : safeArea.right) - floatingLayout.getWidth();
        int bottom = (safeArea.isEmpty() ? metrics.heightPixels : safeArea.bottom) - floatingLayout.getHeight();
        int minX = left + config.margin;
        int maxX = Math.max(minX, right - config.margin);

        int x = floatingParams.x;
        switch (config.moveDirection) {
            case MOVE_DIRECTION_LEFT:
                x = minX;
                break;
            case MOVE_DIRECTION_RIGHT:
                x = maxX;
                break;
            case MOVE_DIRECTION_NONE:
                break;
            default:
                x = x + floatingLayout.getWidth() / 2 < metrics.widthPixels / 2 ? minX : maxX;
                break;
        }
        floatingParams.x = Math.max(minX, Math.min(x, maxX));
        floatingParams.y = Math.max(top, Math.min(floatingParams.y, Math.max(top, bottom)));
        windowManager.updateViewLayout(floatingLayout, floatingParams);
        if (listener != null) {
            listener.onPositionChanged(false, floatingParams.x, floatingParams.y);
        }
    }

    private class DragListener implements View.OnTouchListener {
        private int startX, startY;
        private float touchX, touchY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = floatingParams.x;
                    startY = floatingParams.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - touchX;
                    float dy = event.getRawY() - touchY;
                    if (!dragging && Math.hypot(dx, dy) > 8 * context.getResources().getDisplayMetrics().density) {
                        dragging = true;
                        showCloseIcon();
                    }
                    if (dragging) {
                        floatingParams.x = startX + (int) dx;
                        floatingParams.y = startY + (int) dy;
                        windowManager.updateViewLayout(floatingLayout, floatingParams);
                    }
                    return dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) return false;
                    boolean close = isOverCloseIcon(event.getRawX(), event.getRawY());
                    hideCloseIcon();
                    if (close && listener != null) {
                        listener.onCloseRequested();
                    } else {
                        settle();
                    }
                    return true;
            }
            return false;
        }
    }

    /** Whether the activity's window has a display cutout (notch). */
    public static boolean hasDisplayCutout(Activity activity) {
        return cutout(activity) != null;
    }

    /** The screen area clear of the activity window's display cutout (the whole screen if none). */
    public static Rect getCutoutSafeArea(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Rect safeArea = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        DisplayCutout cutout = cutout(activity);
        if (cutout != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            safeArea.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
                    metrics.widthPixels - cutout.getSafeInsetRight(), metrics.heightPixels - cutout.getSafeInsetBottom());
        }
        return safeArea;
    }

    private static DisplayCutout cutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null ? insets.getDisplayCutout() : null;
    }
}
