/*
 * Hands the build details to a ViewAboutPreference by writing them straight into the preference's
 * buildInfo field.
 */
package com.velrevan.search.eraserMap.view;

import com.velrevan.search.eraserMap.util.BuildInfo;

public final class ViewAboutPreferenceInjector {
  public static void injectBuildInfo(ViewAboutPreference target, BuildInfo buildInfo) {
    target.buildInfo = buildInfo;
  }
}
