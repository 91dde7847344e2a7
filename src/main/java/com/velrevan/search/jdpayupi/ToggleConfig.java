/*
 * Configuration type with no fields; the boolean passed to its constructor is not stored.
 */
package com.velrevan.search.jdpayupi;

public class ToggleConfig {
  public ToggleConfig(boolean disableDifferAcToggle) {
  }
}
