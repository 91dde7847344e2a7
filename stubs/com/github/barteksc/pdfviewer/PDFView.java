// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc, which no registry serves): shows a
// PDF file's pages one under the other, rendered with the platform's PdfRenderer, and reports the
// page count and the page scrolled to. Swipe and double-tap settings are kept but have no gestures
// behind them here.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private OnPageChangeListener pageChangeListener;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(Configurator configurator) {
        pages.removeAllViews();
        pageChangeListener = configurator.pageChangeListener;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            pageCount = renderer.getPageCount();
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                pages.addView(image);
            }
        } catch (IOException e) {
            pageCount = 0;
        }
        if (configurator.loadListener != null) {
            configurator.loadListener.loadComplete(pageCount);
        }
        if (pageCount > 0) {
            final int defaultPage = Math.min(Math.max(configurator.defaultPage, 0), pageCount - 1);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, pages.getChildAt(defaultPage).getTop());
                    notifyPage(defaultPage);
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int middle = t + getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (middle < pages.getChildAt(i).getBottom()) {
                notifyPage(i);
                return;
            }
        }
    }

    private void notifyPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    /** The settings of one document to show; load() shows it. */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean swipeHorizontal;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private OnPageChangeListener pageChangeListener;
        private OnLoadCompleteListener loadListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        public void load() {
            show(this);
        }
    }
}
