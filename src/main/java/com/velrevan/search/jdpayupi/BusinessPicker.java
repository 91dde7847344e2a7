/*
 * Lets a caller report the selected id and receive the chosen BusinessListing.
 */
package com.velrevan.search.jdpayupi;

public interface BusinessPicker {
    public String getSelectedId();

    public void onBusinessSelected(BusinessListing value);

}
