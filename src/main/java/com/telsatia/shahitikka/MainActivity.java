/*
 * Shows a web app in a WebView, but only after confirming a network is present and the site
 * answers a HEAD request with status 200. onCreate checks connectivity, then starts a background
 * task whose result, delivered on the main thread, either configures and loads the WebView or
 * shows an apology toast. The webView field is assigned in onCreate before the task starts, which
 * onPostExecute and onBackPressed rely on.
 */
package com.telsatia.shahitikka;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    private WebView webView;
    /**
     * The task probes this address and then loads the same one, so editing it changes both steps.
     */
    private final String exampleURL = "https://webapp.example/";

   
    @Override
    public void onBackPressed() {
        // Back steps through WebView history; with none left, it closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize WebView
        webView = findViewById(R.id.webView);

        // Check internet connectivity availability

        if (isInternetConnected()) {
            // The probe runs off the main thread; the WebView is touched only afterwards, in
            // onPostExecute.
            new CheckURLAvailabilityTask().execute(exampleURL);
        } else {
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_LONG).show();

        }
    }

    private boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A connecting network also counts, so the probe can still fail later and show the
            // apology toast.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    private class CheckURLAvailabilityTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... urls) {
            String urlString = urls[0];
            try {
                URL url = new URL(urlString);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // HEAD asks only for the status and headers, not the page body.
                connection.setRequestMethod("HEAD");
                int responseCode = connection.getResponseCode();
                // Only status 200 counts; any other code, such as 404 or 500, returns false.
                return responseCode == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                // A malformed URL or a network error lands here and falls through to false.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isAvailable) {
            // doInBackground returns only true or false, never null, so this unboxing cannot
            // throw.
            if (isAvailable) {
                // Enable JavaScript in WebView
                webView.getSettings().setJavaScriptEnabled(true);

                // Load the URL if available
                webView.loadUrl(exampleURL);

                // Keep page navigation inside the WebView
                webView.setWebViewClient(new WebViewClient());
            } else {
                // URL is not available, show a message
                Toast.makeText(MainActivity.this, "We apologize for the inconvenience. There is a technical issue. It will be fixed soon.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
