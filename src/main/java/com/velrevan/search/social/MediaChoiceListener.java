/*
 * Receives media dialog choices as codes: request when permissions are missing, open when held.
 */
package com.velrevan.search.social;

public interface MediaChoiceListener {
    void requestCamera(int targetCode);

    void requestGallery(int targetCode);

    void openGallery(int key);

    void openCamera(int key);
}
