/*
 * Hands an IntentFactory to a ViewAboutPreference by writing it straight into the preference's
 * helper field.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.util.IntentFactory;

import f.b_2;

public final class ViewAboutPreferenceInjector implements b_2<ViewAboutPreference> {
  public static void injectHelper(ViewAboutPreference target, IntentFactory helper) {
    target.helper = helper;
  }
}
