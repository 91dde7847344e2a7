package com.velrevan.search.eraserMap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velrevan.search.VectorApp;
import com.velrevan.search.eraserMap.PermissionManager;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.screen.RouteModePresenter;

/**
 * The map's route-mode panel. It hands itself to the app's map component
 * (VectorApp.getScreenCallbacks) for its dependencies when it is made.
 */
public class RouteModeView extends LinearLayout {

    RouteModePresenter presenter;
    AppSettings settings;
    PermissionManager permissionManager;

    public RouteModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VectorApp.getInstance().getScreenCallbacks().visitRouteModeView(this);
    }
}
