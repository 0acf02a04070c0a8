/*
 * Loads one fixed PDF address into a WebView with JavaScript enabled and passes the resulting
 * download to another app through an ACTION_VIEW intent. A non-cancelable progress dialog is shown
 * while the page reports progress below 100 and is dismissed when it reaches 100. Followed links
 * are reloaded in the same WebView.
 */
package com.cyrovex.maahimember;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebDemo extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_demo);
        final ProgressDialog progDailog = new ProgressDialog(this);
        progDailog.setMessage("Loading Data...");
        // Not cancelable, so back or an outside touch cannot close it; only the progress callback
        // reaching 100 dismisses it.
        progDailog.setCancelable(false);

        WebView wvDemo = findViewById(R.id.wvDemo);
        wvDemo.requestFocus();

        wvDemo.getSettings().setJavaScriptEnabled(true);
        String pdfURL="http://member.dairy.example/Files/MAY-2019.pdf";
        // A web view does not show a PDF itself: it hands the file on as a download, which opens
        // in the device's viewer.
        wvDemo.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The download URL goes to whichever app handles ACTION_VIEW for it; if no app
                // can, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        wvDemo.loadUrl(pdfURL);
        wvDemo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this WebView
                // rather than handing them to a browser.
                view.loadUrl(url);
                return true;
            }

        });
        wvDemo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100) {
                    progDailog.show();
                }
                if (progress == 100) {
                    progDailog.dismiss();
                }
            }
        });


    }
}
