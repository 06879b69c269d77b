package com.telsatia.shahitikka;

import android.webkit.WebView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webapp.WebApp;

/** Starts MainActivity under Robolectric, against the web app stand-in of stubs/webapp. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpsServer webApp = WebApp.start(MainActivityTest.PAGES);
        try {
            MainActivity activity = MainActivityTest.launch();
            WebView webView = activity.findViewById(R.id.webView);
            System.out.println("MainActivity shows " + webView.getUrl()
                    + ", toast: " + ShadowToast.getTextOfLatestToast());
        } finally {
            // The finally block stops the server even when launch throws, so port 443 is released.
            webApp.stop(0);
        }
    }
}
