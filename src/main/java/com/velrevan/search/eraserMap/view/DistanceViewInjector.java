/*
 * Assigns the map settings to a DistanceView's settings field through one static method, without
 * checking them.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.core.AppSettings;

public final class DistanceViewInjector {
  public static void injectSettings(DistanceView target, AppSettings settings) {
    target.settings = settings;
  }
}
