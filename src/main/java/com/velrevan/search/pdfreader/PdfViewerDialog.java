/*
 * Shows a PDF inside a dialog. The path given to newInstance is stored in the arguments and parsed
 * into a Uri when the view is created. renderPages then draws up to the first five pages into
 * bitmaps held in a list. A nested PagerAdapter serves those bitmaps to a ViewPager, one zoomable
 * image per page, and a page-change listener keeps a "current / total" counter in step. The open
 * and share buttons hand the same file to other apps, so renderPages must run after the view
 * fields are looked up, because it both uses them and sets the file field the buttons read.
 */
package com.velrevan.search.pdfreader;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.utils.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PdfViewerDialog extends DialogFragment {

    private ViewPager pager;
    private TextView pageCounter;
    private Uri fileUri;
    private File file;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Stores the path under the "filetosendpath" argument key, which onViewCreated and the share
     * handler read back; fragment arguments survive recreation of the fragment.
     */
    public static PdfViewerDialog newInstance(String pathToOpenPDF) {
        PdfViewerDialog f = new PdfViewerDialog();
        Bundle args = new Bundle();
        args.putString("filetosendpath", pathToOpenPDF);
        f.setArguments(args);
        return f;
    }

    /**
     * Opens the file read-only and renders each page into an ARGB_8888 bitmap sized to the page's
     * reported width and height, then wires up the counter and the adapter. The counter's total is
     * the full page count, so a ten-page file shows "1 / 10" even though only five pages can be
     * swiped to.
     */
    private void renderPages() throws IOException {

        // The file is assigned before the descriptor is opened, so the buttons still have it even
        // if opening or rendering fails with an IOException.
        file = new File(fileUri.getPath());
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        PdfRenderer renderer = null;
        try {
        renderer = new PdfRenderer(fileDescriptor);
        final int count = renderer.getPageCount();
        // At most the first five pages are rendered
        int totalCountToRender = 5;
        // Clamps the limit to the page count; for example, a three-page file renders pages 0, 1
        // and 2.
        if (count < totalCountToRender) {
            totalCountToRender = count;
        }
        for (int i = 0; i < totalCountToRender; i++) {
            // Each page is closed in finally because PdfRenderer allows only one open page at a
            // time, so the next openPage would fail if this one stayed open.
            PdfRenderer.Page page = renderer.openPage(i);
            try {
            Bitmap pageBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            // A null clip and a null transform make the page fill the whole bitmap.
            page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            bitmaps.add(pageBitmap);
            } finally {
            page.close();
            }
        }
        pageCounter.setText(1 + " / " + count);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based, so one is added; position 0 of a ten-page file
                // reads "1 / 10".
                pageCounter.setText((position + 1) + " / " + count);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // The adapter is set only after every bitmap is in the list, because getCount reads the
        // list size. The bitmaps stay usable after the renderer and descriptor are closed in
        // finally.
        PdfPageAdapter adapter = new PdfPageAdapter(getActivity());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        } finally {
            if (renderer != null) {
                renderer.close();
            }
            fileDescriptor.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pdf_viewer_layout, container, false);
    }

    /**
     * Releases the list of rendered pages when the fragment is destroyed; the adapter reads this
     * list, so it must not be queried afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            bitmaps.clear();
            bitmaps = null;
        }catch (Exception e) {
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        fileUri = Uri.parse(getArguments().getString("filetosendpath"));
        pager = view.findViewById(R.id.viewPager);
        TextView share = view.findViewById(R.id.share);
        TextView open = view.findViewById(R.id.open);
        pageCounter = view.findViewById(R.id.index);
        fileUri = Uri.parse(getArguments().getString("filetosendpath"));
        view.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getDialog returns null when the fragment is not shown as a dialog, and in that
                // case the close button does nothing.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        // An IOException only prints its stack trace, which leaves the pager without an adapter.
        try {
            renderPages();
        } catch (IOException e) {
            e.printStackTrace();
        }
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent target = new Intent();
                    target.setAction(Intent.ACTION_VIEW);
                    // On API levels above Lollipop the file is exposed as a content Uri through
                    // the provider authority; Lollipop and lower get a plain file Uri.
                    if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
                        Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(),
                                "com.velrevan.search.provider",file);
                        target.setDataAndType(uri, "application/pdf");
                    }else {
                        Uri uri = Uri.fromFile(file);
                        target.setDataAndType(uri,"application/pdf");
                    }

                    // The read grant lets the receiving app open the content Uri.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getActivity().startActivity(target);
                }catch (Exception e) {
                    Toast.makeText(getActivity(), "Unable to open this PDF", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                if(Build.VERSION.SDK_INT> Build.VERSION_CODES.LOLLIPOP){
                    Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(),
                            "com.velrevan.search.provider",file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                // The subject is a file name guessed from the raw path string, using the PDF MIME
                // type.
                String fileName = URLUtil.guessFileName(getArguments().getString("filetosendpath"), "", "application/pdf");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT , fileName);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.setType("application/pdf");
                getActivity().startActivity(shareIntent);
            }
        });
    }

    /**
     * Serves one inflated page view per rendered bitmap.
     */
    class PdfPageAdapter extends PagerAdapter {
        public PdfPageAdapter(Activity activity) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = LayoutInflater.from(VectorApp.getInstance());
            View view = layoutInflater.inflate(R.layout.pdf_pager_item_layout, container, false);
            TouchImageView imageView = view.findViewById(R.id.imageView);
            // Position indexes the list directly; it stays in range because getCount returns the
            // list size.
            imageView.setImageBitmap(bitmaps.get(position));
            container.addView(view);
            return view;
        }

        /**
         * Removes the view that instantiateItem returned as this page's key object.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return bitmaps.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
