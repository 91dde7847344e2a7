/*
 * Shows a PDF fetched from the URL in the "filetosendpath" intent extra. onCreate starts
 * PdfLoadTask, which downloads the document off the main thread and hands the stream to the
 * PDFView in onPostExecute. loadComplete and onPageChanged keep pageCount and currentPage and refresh the
 * "current/total" counter. A menu button opens a popup, shown only when the "pdf" extra is true,
 * that either opens or shares the file. Both popup actions build their target from the same extra:
 * a download address is opened, or shared as text, as the address itself; any other value is
 * treated as a local file path.
 */
package com.velrevan.search.jdmart.buyersflow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PdfViewActivity extends Activity implements OnPageChangeListener, OnLoadCompleteListener {

    private PDFView pdfView;
    private AppCompatImageView menuButton;
    private AppCompatImageView backButton;

    private TextView pageCounter, title;
    /**
     * Both counters start at 1; if onPageChanged runs before loadComplete has stored the total, the counter shows the
     * page over 1.
     */
    private int pageCount = 1;
    private int currentPage = 1;

    /**
     * Does nothing unless the intent carries a "pdf" extra set to true. Because hasExtra is
     * checked first, the default of true never applies, so a missing extra hides the menu. The
     * popup is anchored to menuButton, not to the clicked view.
     */
    private void showPopupMenu(View v) {

        if(getIntent() != null && getIntent().hasExtra("pdf") && getIntent().getBooleanExtra("pdf",true))
        {
            PopupMenu popup = new PopupMenu(this, menuButton);
            popup.getMenuInflater().inflate(2131623953, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // View branch: for a local path only the path part of the parsed extra
                    // becomes a File. Above API 21 it is wrapped as a content URI through
                    // FileProvider, which needs a provider registered under that authority; older
                    // versions get a plain file URI. The grant flags let the receiving app read
                    // that URI.
                    if (item.getItemId() == 2131367207) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri myUri = Uri.parse(getIntent().getStringExtra("filetosendpath"));
                        File apkFile = new File(myUri.getPath());
                        if (URLUtil.isNetworkUrl(myUri.toString())) {
                            // The download address that PdfLoadTask reads is no local file: the
                            // viewer opens the address itself.
                            intent.setDataAndType(myUri, "application/pdf");
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            intent.setDataAndType((FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", apkFile)), "application/pdf");
                        } else {
                            intent.setDataAndType((Uri.fromFile(apkFile)), "application/pdf");
                        }
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                        return true;
                    } else if (item.getItemId() == 2131367211) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        Uri myUri = Uri.parse(getIntent().getStringExtra("filetosendpath"));
                        File apkFile = new File(myUri.getPath());
                        if (URLUtil.isNetworkUrl(myUri.toString())) {
                            // A download address has no local file to attach: it is shared as text.
                            intent.putExtra(Intent.EXTRA_TEXT, myUri.toString());
                        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            Uri uri = FileProvider.getUriForFile(VectorApp.getInstance(), "com.velrevan.search.provider", apkFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                        } else
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile));

                        // guessFileName takes the subject from the last path segment; for example,
                        // a path ending in bill.pdf gives bill.pdf.
                        intent.putExtra(Intent.EXTRA_SUBJECT, URLUtil.guessFileName(getIntent().getStringExtra("filetosendpath"), "", "application/pdf"));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType(URLUtil.isNetworkUrl(myUri.toString()) ? "text/plain" : "application/pdf");
                        startActivity(intent);
                        return true;
                    }
                    // Any other item id is reported as unhandled so the menu can process it
                    // elsewhere.
                    return false;
                }
            });
            popup.show();
        }
    }

    /**
     * Stores the total that onPageChanged shows in the counter; this method does not redraw the counter
     * itself.
     */
    @Override
    public void loadComplete(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Turns the zero-based page into a one-based label over the total stored by loadComplete and ignores its
     * own pageCount argument. For example, page 2 with a stored total of 7 shows "3/7".
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page + 1;
        pageCounter.setText(currentPage + "/" + this.pageCount);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfview);

        pdfView = findViewById(2131367049);
        menuButton = findViewById(2131369529);
        pageCounter = findViewById(2131366966);

        menuButton = findViewById(2131369529);
        backButton = findViewById(2131364925);
        title = findViewById(2131369882);
        title.setText("Pdf");

        // Without this extra no download starts and the viewer stays empty.
        if (getIntent().getStringExtra("filetosendpath") != null) {
            new PdfLoadTask().execute(getIntent().getStringExtra("filetosendpath"));
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        menuButton.setOnClickListener(v -> showPopupMenu(v));

    }

    // Downloads the PDF and hands the stream to the viewer.
    class PdfLoadTask extends AsyncTask<String, Void, InputStream> {

        /**
         * Runs on a background thread. Only an HTTP 200 yields a stream; any other status returns
         * null, and so does an IOException from the URL or the connection. A connection with an
         * HTTP 200 is not closed here because the returned stream is read after this method returns.
         */
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = new BufferedInputStream(urlConnection.getInputStream());

                } else {
                    urlConnection.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return inputStream;

        }


        @Override
        protected void onPostExecute(InputStream inputStream) {
            // Runs on the main thread with the stream from doInBackground, which is null when the
            // download did not succeed.
            if (inputStream == null) {
                Toast.makeText(PdfViewActivity.this, "Unable to load PDF", Toast.LENGTH_SHORT).show();
                return;
            }
            pdfView.fromStream(inputStream)
                    .onLoad(PdfViewActivity.this)
                    .onPageChange(PdfViewActivity.this)
                    .load();
        }
    }
}
