/*
 * Holds one selected photo's URI, resolved file path and caption.
 */
package com.velrevan.search.uploadimages;

import android.net.Uri;

public class UploadImagesModel {
	public String imagePath;
	public String caption;
	Uri imageUri;
}
