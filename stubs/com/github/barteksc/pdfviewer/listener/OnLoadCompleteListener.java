// Stand-in for android-pdf-viewer's OnLoadCompleteListener (com.github.barteksc, which no registry
// serves): told the page count once the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
