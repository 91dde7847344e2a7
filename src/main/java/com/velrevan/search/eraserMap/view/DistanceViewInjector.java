/*
 * Assigns a MapController2 instance to a DistanceView's routeSettings field through one static
 * method, without checking it.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.ResultModels.MapController2;

import f.b_2;

public final class DistanceViewInjector implements b_2<DistanceView> {
  public static void injectRouteSettings(DistanceView target, MapController2 routeSettings) {
    target.routeSettings = routeSettings;
  }
}
