/*
 * Exercises the news list: reaching it from the drawer, opening a story in WebViewActivity,
 * choosing the feed by type code, stored country and locale, falling back to stored stories when
 * the request cannot connect, and closing the progress dialog when the activity is left
 * mid-download. Each activity comes from news, which stores the country preference before the
 * activity is built so the screen reads it at creation.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.quaneno.football.dto.RssFeed;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.PreferenceManager;
import com.quaneno.football.provider.NewsProvider;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.NewsActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.ui.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void worldNewsRowListsTheWorldStoriesAndATapOpensTheStory() throws Exception {
        NewsActivity news = Screens.openFromDrawer(Screens.startMain(), SliderProvider.WORLD_NEWS_PANEL);

        assertEquals("World news", ((Toolbar) news.findViewById(R.id.toolbar)).getSubtitle());
        // showStories waits for the adapter, so the download has finished before the count and the
        // progress dialog's state are read.
        ListView list = showStories(news, 4);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertEquals("Draw date confirmed for next summer's finals", title(list, 0));

        // Row 1 opens WebViewActivity, whose only view is the WebView it sets as content, hence
        // child 0 of android.R.id.content; the loaded URL is that of the second story.
        shadowOf(list).performItemClick(1);
        WebViewActivity story = Host.startNext(news);
        WebView page = (WebView) ((ViewGroup) story.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://news.football-api.example/story/1002", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void feedFollowsTypeStoredCountryAndLanguage() {
        // With ARG stored as the country, the country feed shows no rows and its empty view.
        assertShowsTheEmptyText(open("COUNTRY_NEWS", "ARG"));

        AtomicBoolean answered = new AtomicBoolean();
        NewsProvider provider = new NewsProvider(RuntimeEnvironment.getApplication());
        // The Handler takes the test thread's looper, and its callback only flags that the
        // provider answered so runUntil can stop.
        provider.download(new Handler(msg -> { answered.set(true); return true; }), "CONFED_NEWS");
        Host.runUntil(answered::get);
        assertEquals("Final-round match days set for March", provider.getNews("CONFED_NEWS").get(0).getTitle());

        // After switching the locale to fr, the WORLD_NEWS feed for MEX, which lists four stories
        // in the next test, shows none.
        RuntimeEnvironment.setQualifiers("fr");
        assertShowsTheEmptyText(open("WORLD_NEWS", "MEX"));
    }

    @Test
    public void storedStoriesShowWhenTheDownloadFails() throws Exception {
        // The first open downloads the four stories so a copy is stored for the failing open
        // below.
        showStories(open("WORLD_NEWS", "MEX"), 4);

        String port = System.getProperty("http.proxyPort");
        // The socket is closed as soon as its port is read, so routing the proxy there makes the
        // next request fail to connect and RestClient return null.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            ListView list = showStories(open("WORLD_NEWS", "MEX"), 4);
            assertEquals("International calendar for 2027 published", title(list, 3));
        } finally {
            // Restores the proxy port so later requests reach the backend again.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void leavingWhileTheNewsDownloadClosesTheProgressDialog() throws Exception {
        ActivityController<NewsActivity> controller = news("WORLD_NEWS", "MEX");
        Screens.leaveWhileDownloading(controller, controller::setup);
    }

    private static NewsActivity open(String type, String country) {
        return news(type, country).setup().get();
    }

    private static ActivityController<NewsActivity> news(String type, String country) {
        new PreferenceManager(RuntimeEnvironment.getApplication()).savePref("lp_countries_key", country);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("TYPE_CD", type);
        intent.putExtra("SUB_TITLE", "News");
        return Robolectric.buildActivity(NewsActivity.class, intent);
    }

    private static ListView showStories(NewsActivity news, int count) {
        ListView list = news.findViewById(android.R.id.list);
        // The wait is on the adapter, not the count, because an empty feed also ends with zero
        // rows.
        Host.runUntil(() -> list.getAdapter() != null);
        assertEquals(count, list.getCount());
        return list;
    }

    private static void assertShowsTheEmptyText(NewsActivity news) {
        showStories(news, 0);
        assertEquals(View.VISIBLE, news.findViewById(android.R.id.empty).getVisibility());
    }

    private static String title(ListView list, int position) {
        return ((RssFeed) list.getItemAtPosition(position)).getTitle();
    }
}
