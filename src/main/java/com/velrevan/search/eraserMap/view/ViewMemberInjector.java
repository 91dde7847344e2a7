/*
 * Assigns the event bus directly into a MapDetailView's listener field.
 */
package com.velrevan.search.eraserMap.view;

import com.squareup.otto.Bus;

public final class ViewMemberInjector {
  public static void injectEventBus(MapDetailView target, Bus listener) {
    target.listener = listener;
  }
}
