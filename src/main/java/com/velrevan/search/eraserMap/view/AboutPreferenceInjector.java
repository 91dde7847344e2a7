/*
 * Writes a supplied IntentFactory into the intentFactory field of a given ViewAboutPreference
 * through one static method.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.util.IntentFactory;

public final class AboutPreferenceInjector {
  public static void injectPreferenceUtil(ViewAboutPreference instance, IntentFactory preferenceUtil) {
    instance.intentFactory = preferenceUtil;
  }
}
