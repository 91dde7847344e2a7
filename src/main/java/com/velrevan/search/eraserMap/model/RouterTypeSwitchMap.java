/*
 * Assigns five Router.Type constants the fixed numbers 1 to 5, indexed by each constant's ordinal,
 * so a lookup by ordinal yields an int usable as a switch label.
 */
package com.velrevan.search.eraserMap.model;

import com.peldelia.valhalla.Router;

public final class RouterTypeSwitchMap
{
  // Maps Router.Type ordinals to switch case indices.
  public static final int[] $SwitchMap$com$peldelia$valhalla$Router$Type = new int[Router.Type.values().length];

  /**
   * Any Router.Type constant not listed here keeps the default value 0.
   */
  static
  {
    $SwitchMap$com$peldelia$valhalla$Router$Type[Router.Type.DRIVING.ordinal()] = 1;
    $SwitchMap$com$peldelia$valhalla$Router$Type[Router.Type.WALKING.ordinal()] = 2;
    $SwitchMap$com$peldelia$valhalla$Router$Type[Router.Type.BIKING.ordinal()] = 3;
    $SwitchMap$com$peldelia$valhalla$Router$Type[Router.Type.MULTIMODAL.ordinal()] = 4;
    $SwitchMap$com$peldelia$valhalla$Router$Type[Router.Type.DRIVING_ALT.ordinal()] = 5;
  }
}
