package com.telsatia.shahitikka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import webapp.WebApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The pages that the web app stand-in serves. */
    static final Path PAGES = Paths.get("stubs/webapp/pages");
    private static final String WEB_APP = "https://webapp.example/";
    private static final String APOLOGY =
            "We apologize for the inconvenience. There is a technical issue. It will be fixed soon.";

    /**
     * The server a test started, or null if the test started none; stopWebApp closes it after each
     * test so port 443 is free for the next one.
     */
    private HttpsServer webApp;

    /** Launches MainActivity, waits for its check of the web app and runs what the check posts. */
    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check runs on AsyncTask's serial executor: this runs once the check is done.
        FutureTask<Void> checked = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so this no-op task
        // completes only after the check queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(checked);
        // If the check takes longer than 30 seconds, get throws TimeoutException and the test
        // fails.
        checked.get(30, TimeUnit.SECONDS);
        // Runs the tasks already posted to the main looper, such as the handling of the check's
        // result, so the asserts below see the toast and URL.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webViewOf(MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    @After
    public void stopWebApp() {
        if (webApp != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            webApp.stop(0);
        }
    }

    @Test
    public void launchShowsTheWebView() throws Exception {
        assertTrue(webViewOf(launch()) instanceof WebView);
    }

    @Test
    public void noNetworkShowsToastAndSendsNoRequest() throws Exception {
        // Clearing the active network info makes the device look offline for this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // No web app runs: a request would end in the apology instead.
        MainActivity activity = launch();
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // A null URL means nothing was loaded into the WebView.
        assertNull(webViewOf(activity).getUrl());
    }

    @Test
    public void availableWebAppLoadsInTheWebView() throws Exception {
        webApp = WebApp.start(PAGES);
        WebView webView = webViewOf(launch());
        assertEquals(WEB_APP, webView.getUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getWebViewClient());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webAppWithoutThePageShowsApology() throws Exception {
        // The empty temp folder makes the server answer 404 for every path, including index.html.
        webApp = WebApp.start(Files.createTempDirectory("webapp"));
        MainActivity activity = launch();
        assertEquals(APOLOGY, ShadowToast.getTextOfLatestToast());
        assertNull(webViewOf(activity).getUrl());
    }

    @Test
    public void webAppNotAnsweringShowsApology() throws Exception {
        // No server is started, so no connection to webapp.example can be made.
        MainActivity activity = launch();
        assertEquals(APOLOGY, ShadowToast.getTextOfLatestToast());
        assertNull(webViewOf(activity).getUrl());
    }

    @Test
    public void backStepsThroughTheWebViewHistory() throws Exception {
        webApp = WebApp.start(PAGES);
        MainActivity activity = launch();
        WebView webView = webViewOf(activity);
        // The history is pushed by hand: [WEB_APP, next.html]. The first Back steps from index 1
        // to index 0, whose URL is WEB_APP.
        shadowOf(webView).pushEntryToHistory(WEB_APP);
        shadowOf(webView).pushEntryToHistory(WEB_APP + "next.html");
        activity.onBackPressed();
        assertEquals(WEB_APP, webView.getUrl());
        // With no page left to step back to, Back closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
