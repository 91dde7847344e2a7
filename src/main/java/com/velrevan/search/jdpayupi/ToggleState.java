/*
 * Pairs a source bank account with an enabled flag; both are set once in the constructor and have
 * no setters.
 */
package com.velrevan.search.jdpayupi;

public class ToggleState {

  private BankAccount source;
  private Boolean enabled;

  public ToggleState(BankAccount mainAccount, boolean enabled) {
    this.enabled = enabled;
    source = mainAccount;
  }

  public Boolean getEnabled() {
    return enabled;
  }

  public BankAccount getSource() {
    return source;
  }
}
