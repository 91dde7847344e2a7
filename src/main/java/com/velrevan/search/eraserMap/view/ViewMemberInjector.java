/*
 * Assigns a given listener object directly into a MapDetailView's listener field.
 */
package com.velrevan.search.eraserMap.view;

import f.b_2;

public final class ViewMemberInjector implements b_2<MapDetailView> {
  public static void injectListener(MapDetailView target, e.m.b.b_2 listener) {
    target.listener = listener;
  }
}
