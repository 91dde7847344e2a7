/*
 * Copies route-mode session state, a route query and a MapController2 straight into the matching
 * fields of a RouteModeView, one static method per field, with no checks.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.ResultModels.MapController2;
import com.velrevan.search.eraserMap.ResultModels.RouteModeState;
import com.velrevan.search.eraserMap.screen.RouteQuery;

import f.b_2;

public final class RouteModeViewInjector implements b_2<RouteModeView> {
  public static void injectSession(RouteModeView target, RouteModeState session) {
    // Passing null simply clears the field.
    target.session = session;
  }

  public static void injectQuery(RouteModeView target, RouteQuery query) {
    target.query = query;
  }

  public static void injectResults(RouteModeView target, MapController2 results) {
    target.results = results;
  }
}
