/*
 * Copies the route-mode presenter, the map settings and the permission manager straight into the
 * matching fields of a RouteModeView, one static method per field, with no checks.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.PermissionManager;
import com.velrevan.search.eraserMap.core.AppSettings;
import com.velrevan.search.eraserMap.screen.RouteModePresenter;

public final class RouteModeViewInjector {
  public static void injectRouteModePresenter(RouteModeView target, RouteModePresenter presenter) {
    // Passing null simply clears the field.
    target.presenter = presenter;
  }

  public static void injectSettings(RouteModeView target, AppSettings settings) {
    target.settings = settings;
  }

  public static void injectPermissionManager(RouteModeView target, PermissionManager permissionManager) {
    target.permissionManager = permissionManager;
  }
}
