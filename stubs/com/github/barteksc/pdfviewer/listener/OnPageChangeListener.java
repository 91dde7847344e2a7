// Stand-in for android-pdf-viewer's OnPageChangeListener (com.github.barteksc, which no registry
// serves): told the zero-based page shown and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
