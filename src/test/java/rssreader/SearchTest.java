/*
 * Runs the search from a keyword through the downloaded result list to the description screen,
 * against a local feed server that a test starts unless the rss.feed property already names a
 * feed. The property is saved at construction, pointed at each started server by serve, and
 * restored after each test, when every started server is stopped. search holds back the download
 * task to check the progress dialog, then runs it and waits; titles and shownDescription read the
 * results as a user sees them.
 */
package rssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import argentina.news4all.free.R;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import newsfeed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The search, from the keyword to the description, against the news feed stand-in of stubs/ (or
 * against the feed that -Drss.feed names).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Null when no feed was given on the command line; then each test serves its own and clears
     * the property afterwards.
     */
    private final String given = System.getProperty("rss.feed");
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    @Before
    public void startFeed() throws Exception {
        if (given == null) {
            // Port 0 takes a free port, so the URL is only known after the server starts.
            serve(FeedServer.start(0, FeedServer.HEADLINES));
        }
    }

    @After
    public void stopFeeds() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        if (given == null) {
            System.clearProperty("rss.feed");
        } else {
            System.setProperty("rss.feed", given);
        }
    }

    private void serve(HttpServer server) {
        servers.add(server);
        // A later call replaces the URL, so the last server served is the one the app downloads
        // from.
        System.setProperty("rss.feed", "http://127.0.0.1:" + server.getAddress().getPort() + "/news/feeds");
    }

    /** Opens MainActivity for the word as SearchList does, and waits for its download to end. */
    static MainActivity search(String word) throws Exception {
        // the download waits until the progress message is seen, then runs on a thread of its own
        List<Runnable> downloads = new ArrayList<Runnable>();
        // Queued instead of run, so the progress dialog can be checked before any download
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Intent intent = new Intent().putExtra("KeyWord", word);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.rss_data), "" + shadowOf(progress).getMessage());
        // Running it on its own thread lets get below give up after 10 seconds instead of hanging
        // the test.
        new Thread(downloads.get(0)).start();
        AsyncTask<?, ?, ?> task = activity.eventListTask;
        task.get(10, TimeUnit.SECONDS);
        // Work posted to the main looper, such as the task's completion, runs only when the looper
        // is idled, and the progress dialog is expected closed after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        return activity;
    }

    static List<String> titles(MainActivity activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listView1);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < listView.getCount(); i++) {
            // getView with a null convertView inflates a fresh row, whose root is the TextView
            // holding the title.
            titles.add("" + ((TextView) listView.getAdapter().getView(i, null, listView)).getText());
        }
        return titles;
    }

    static String shownDescription(MainActivity activity, int position) {
        ListView listView = (ListView) activity.findViewById(R.id.listView1);
        shadowOf(listView).performItemClick(position);
        Intent next = StartTest.assertStarted(activity, Descriptiondetail.class);
        Descriptiondetail detail = Robolectric.buildActivity(Descriptiondetail.class, next).setup().get();
        WebView webView = (WebView) detail.findViewById(R.id.webview);
        // The description must be shown with JavaScript off; the returned string is the HTML last
        // passed to loadDataWithBaseURL.
        assertFalse(webView.getSettings().getJavaScriptEnabled());
        String shown = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        return shown;
    }

    @Test
    public void listsTheMatchesAndShowsTheTappedOnesDescription() throws Exception {
        MainActivity activity = search("Buenos Aires");
        assertEquals(List.of("Rain returns to Buenos Aires after a dry month", "Buenos Aires opens new subway line"),
                titles(activity));
        // Position 1 is the subway story; its description reaches the web view as the HTML markup
        // the feed sent.
        assertEquals("<p>The new line links the centre with the south of the city.</p>", shownDescription(activity, 1));

        activity.onBackPressed();
        StartTest.assertStarted(activity, SearchList.class);
    }

    @Test
    public void noMatchShowsTheAlertWhoseOkOpensTheList() throws Exception {
        // No headline is expected to hold this word, so the list is empty and the alert shows.
        MainActivity activity = search("volcano");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.rss_nodata), "" + shadowOf(alert).getTitle());
        alert.findViewById(R.id.ok).performClick();
        StartTest.assertStarted(activity, SearchList.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anItemWithoutOrWithEmptyDescriptionIsSkipped() throws Exception {
        final byte[] feed = ("<rss version=\"2.0\"><channel>"
                + "<item><title>First</title><description>one</description></item>"
                + "<item><title>Broken</title></item>"
                + "<item><title>Empty</title><description></description></item>"
                + "<item><title>Third</title><description>three</description></item>"
                + "</channel></rss>").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // This server ignores the query, so every item is returned whatever word is searched.
        server.createContext("/news/feeds", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        // Replaces the URL set by startFeed; both servers are stopped after the test.
        serve(server);
        MainActivity activity = search("any");
        // Broken has no description element and Empty an empty one, so only First and Third are
        // listed, and position 1 is Third.
        assertEquals(List.of("First", "Third"), titles(activity));
        assertEquals("three", shownDescription(activity, 1));
    }
}
