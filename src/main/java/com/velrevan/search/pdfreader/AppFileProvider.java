/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package com.velrevan.search.pdfreader;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
