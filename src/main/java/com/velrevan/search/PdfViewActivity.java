/*
 * Shows a local PDF file named by the "filetosendpath" intent extra inside BaseActivity's
 * container and tracks a "current/total" page counter. onCreate inflates the layout, sets the
 * title from the "Type" query parameter of the "url" extra, loads the file into the PDF view, and
 * wires the back and menu buttons. The menu button opens a popup that either opens the file in
 * another app or shares it, both through a FileProvider content URI on newer API levels (a remote
 * address in the extra is opened or shared as the address itself). loadComplete and
 * onPageChanged, reached through the pdf viewer's listener interfaces, keep the page fields in sync.
 */
package com.velrevan.search;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.velrevan.activity.BaseActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class PdfViewActivity extends BaseActivity implements OnLoadCompleteListener, OnPageChangeListener {

    private PDFView pdfView;
    private AppCompatImageView menuButton;
    private  AppCompatImageView backButton3;
    private  TextView titleView;
    private TextView pageCounter;
    /**
     * Stays 1 until loadComplete reports the real total.
     */
    private int pageCount = 1;
    /**
     * One-based, unlike the zero-based page given to onPageChanged.
     */
    private int currentPage = 1;

    private void openCallScreen(View view){
        // The menu is shown only when the "pdf" extra is present and true.
        if(getIntent()==null || !getIntent().hasExtra("pdf") || !getIntent().getBooleanExtra("pdf",true) ){
            return;
        }

        final PopupMenu popup = new PopupMenu(this, menuButton);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.share_option_menu, popup.getMenu());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()==R.id.open_via){

                    Intent MyIntent = new Intent();
                    MyIntent.setAction(android.content.Intent.ACTION_VIEW);
                    // Needed when the viewer may start in its own task.
                    MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Uri filePath = Uri.parse(getIntent().getStringExtra("filetosendpath"));
                    File file = new  File(filePath.getPath());


                    if(URLUtil.isNetworkUrl(filePath.toString())) {
                        // A remote address (a dispute's evidence) is no local file: the viewer
                        // opens the address itself.
                        MyIntent.setDataAndType(filePath, "application/pdf");
                    }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        Uri apkURI = FileProvider.getUriForFile(
                                VectorApp.getInstance(),
                                "com.velrevan.search.provider", file);
                        MyIntent.setDataAndType(apkURI, "application/pdf");
                    }else{
                        MyIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
                    }

                    // Read permission lets the chosen app open the content URI.
                    MyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    startActivity(MyIntent);
                    return true;

                }
                else if(item.getItemId()==R.id.share_via){
                    Intent MyIntent = new Intent();
                    MyIntent.setAction(Intent.ACTION_SEND);

                    Uri filePath = Uri.parse(getIntent().getStringExtra("filetosendpath"));
                    File file = new  File(filePath.getPath());

                    if(URLUtil.isNetworkUrl(filePath.toString())) {
                        // A remote address has no local file to attach: the address is shared as text.
                        MyIntent.putExtra(Intent.EXTRA_TEXT, filePath.toString());
                    }else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        Uri apkURI = FileProvider.getUriForFile(VectorApp.getInstance(),"com.velrevan.search.provider", file);
                        MyIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
                    }else{
                        MyIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    // The subject is a file name guessed from the path with a PDF MIME type.
                    MyIntent.putExtra(Intent.EXTRA_SUBJECT, URLUtil.guessFileName(getIntent().getStringExtra("filetosendpath"), "", "application/pdf"));
                    MyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    MyIntent.setType(URLUtil.isNetworkUrl(filePath.toString()) ? "text/plain" : "application/pdf");

                    startActivity(MyIntent);
                    return true;
                }
                // Returning false leaves other menu items unhandled here.
                return false;
            }
        });

        popup.show();
    }

    @Override
    public void loadComplete(int nbPages) {
        pageCount = nbPages;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Page 0 of a 12-page file shows "1/12"; the text uses the field set by loadComplete, which the
        // pageCount parameter shadows.
        currentPage = page+1;

        pageCounter.setText(currentPage+"/"+this.pageCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();
        // The PDF layout is inflated into BaseActivity's container, so the view lookups below must
        // come after it.
        FrameLayout parentFrameLayout = (FrameLayout) findViewById(R.id.container);
        getLayoutInflater().inflate(R.layout.activity_pdf_view, parentFrameLayout);
        findViewById(R.id.cartCountLayout).setVisibility(View.GONE);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        menuButton = (AppCompatImageView)findViewById(R.id.menuButton);
        pageCounter =  (TextView)findViewById(R.id.pageCounter);
        menuButton = (AppCompatImageView)findViewById(R.id.menuButton);
        backButton3 = (AppCompatImageView) findViewById(R.id.backButton3);
        titleView = (TextView) findViewById(R.id.textTitle);


        try {
            // A URL such as "...?Type=Invoice%20Copy" gives the title "Invoice Copy"; if the extra
            // is null or blank the title is left as inflated.
            String url = getIntent().getStringExtra("url");
            if(url!=null && url.trim().length()>0){
                Uri uri = Uri.parse(url);
                String query = uri.getEncodedQuery();
                final Map<String, String> par = new LinkedHashMap<>();

                try {
                    if(query!=null){
                        String[] queryParams = query.split("&");
                        for(String prm:queryParams){
                            // The limit of 2 keeps any '=' inside the value; a parameter with no
                            // '=' makes param[1] throw, and the inner catch keeps the parameters
                            // already parsed and skips the rest.
                            String[] param = prm.split("=",2);
                            String name = param[0];
                            String value = param[1].trim();
                            name = URLDecoder.decode(name, "UTF-8").trim();
                            value = URLDecoder.decode(value, "UTF-8");
                            par.put(name,value);
                        }
                    }
                }catch(Exception e){
                }

                // A missing or blank Type falls back to "Pdf".
                if(par.containsKey("Type") && par.get("Type")!=null && par.get("Type").trim().length()>0){
                    titleView.setText(par.get("Type"));
                }else{
                    titleView.setText("Pdf");
                }
            }
        }catch(Exception e){
            // Any failure while building the title also falls back to "Pdf".
            titleView.setText("Pdf");
        }

        Uri uri = Uri.parse(getIntent().getStringExtra("filetosendpath"));
        File file = new File(uri.getPath());

        // The activity itself is handed to the builder in onPageChange and onLoad, and load is called last after the
        // other settings.
        PDFView.Configurator builder = pdfView.fromFile(file);
        builder.defaultPage(0);
        builder.swipeHorizontal(false);
        builder.enableSwipe(true);
        builder.onPageChange(this);
        builder.enableDoubletap(true);
        builder.onLoad(this);
        builder.load();

        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The view argument is not used by openCallScreen; the popup anchors to menuButton.
        menuButton.setOnClickListener(view -> openCallScreen(view));

        populateMenuBars(this,null);
    }
}
