/*
 * Robolectric tests that drive MainActivity and uruns against a MockWebServer whose URL becomes
 * data.url before each test, so that Client's Retrofit and the image loads send their requests to
 * it. MainActivity is launched, requests /data.php?data=hungary, and must list dates, or show the
 * Check toast and a refresh button when it has no network or the call fails. Tapping a date must
 * start uruns with a JSON Gun and the ad extras. The uruns tests build that intent themselves and
 * check pages, tab dots and the ad button. Each request takes the next enqueued response, so a
 * response must be queued before the request that needs it.
 */
package com.rendanix.auchanh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and an empty
     * response queue.
     */
    final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // This must run before any launch. url("/") ends in a slash, which Retrofit requires of a
        // base URL.
        System.setProperty("data.url", server.url("/").toString());
        // The host creates the manifest's providers; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.rendanix.auchanh.com.squareup.picasso");
    }

    @After
    public void stop() throws Exception {
        // The next test's start() points data.url at that test's new server.
        server.shutdown();
    }

    /** Runs the main looper, where Retrofit and Picasso deliver, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each turn moves the looper clock 50 ms and sleeps 10 ms of real time so OkHttp's threads
        // can post their results. The whole wait is capped at 10 s of wall time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // A callback that never arrives fails the test with "timed out" instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    MockResponse hungary() throws Exception {
        // The path is relative, so tests must run with the project root as the working directory.
        return new MockResponse().setBody(new String(Files.readAllBytes(Paths.get("stubs/data/hungary.json")), "UTF-8"));
    }

    MainActivity launch() {
        // setup() runs create, start and resume, so the activity's first request goes out during
        // launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    ListView assertListsSoroksarDates(MainActivity activity) throws Exception {
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // takeRequest removes the recorded request from the server, so a second call in the same
        // test sees the next request.
        assertEquals("/data.php?data=hungary", server.takeRequest().getPath());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2026-12-17", list.getAdapter().getItem(0));
        // getView renders the row for position 1, so this checks the text that is actually shown
        // and not just the adapter item.
        TextView tx = list.getAdapter().getView(1, null, list).findViewById(R.id.tx);
        assertEquals("2026-12-10", tx.getText().toString());
        // After a successful load, both the spinner and the refresh button are hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.refreshButton).getVisibility());
        return list;
    }

    /** Ends in the Check toast, the spinner hidden and refresh shown; a tap on refresh then lists the dates. */
    void assertFailsThenRefreshLists(MainActivity activity) throws Exception {
        View refresh = activity.findViewById(R.id.refreshButton);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.Check), ShadowToast.getTextOfLatestToast());
        // The reset keeps a later check of the latest toast from seeing this one.
        ShadowToast.reset();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());

        // The response is queued before the click because the click starts the request.
        server.enqueue(hungary());
        refresh.performClick();
        // Hiding refresh and showing the spinner happen at once on click, before any response
        // arrives.
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar2).getVisibility());
        assertListsSoroksarDates(activity);
    }

    @Test
    public void listsTheDatesOfTheLastAuchMarketsFirstSube() throws Exception {
        server.enqueue(hungary());
        assertListsSoroksarDates(launch());

        // A market whose mSube is empty still gets an adapter, but with zero rows.
        server.enqueue(new MockResponse().setBody("{\"data\": [{\"mName\": \"Piac\", \"mSube\": []}]}"));
        ListView none = launch().findViewById(R.id.listview);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getCount());
    }

    @Test
    public void withoutANetworkItAsksForOne() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The launch runs with no active network. The saved info is put back afterwards so that
        // the refresh tap can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertFailsThenRefreshLists(activity);
    }

    @Test
    public void anHttpErrorOrAFailedCallShowsRefresh() throws Exception {
        // The 500 response covers an HTTP error, and the dropped connection covers a failed call.
        // Each launch uses its own queued response.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFailsThenRefreshLists(launch());
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        assertFailsThenRefreshLists(launch());
    }

    @Test
    public void tappingADateOpensUrunsWithItsGunAndTheMarketsAd() throws Exception {
        server.enqueue(hungary());
        MainActivity activity = launch();
        ListView list = assertListsSoroksarDates(activity);
        // Position 1 is the second listed date, 2026-12-10.
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(uruns.class.getName(), started.getComponent().getClassName());
        // The Gun travels in the "name" extra as a JSON string and is parsed back here.
        Gun gun = new Gson().fromJson(started.getStringExtra("name"), Gun.class);
        assertEquals("2026-12-10", gun.getDate());
        assertEquals(Arrays.asList("http://localhost:8080/page2.png", "http://localhost:8080/page3.png"), gun.getUrl());
        assertTrue(started.getBooleanExtra("adBoolean", false));
        assertEquals("http://localhost:8080/offer.html", started.getStringExtra("adUrl"));
    }

    uruns open(int pages, boolean adBoolean, String adUrl) {
        List<String> urls = new ArrayList<>();
        // For pages = 3 the URLs are /page0.png, /page1.png and /page2.png on the mock server.
        for (int i = 0; i < pages; i++) urls.add(server.url("/page" + i + ".png").toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), uruns.class)
                .putExtra("name", new Gson().toJson(new Gun("2026-12-17", urls)))
                .putExtra("adBoolean", adBoolean)
                .putExtra("adUrl", adUrl);
        return Robolectric.buildActivity(uruns.class, intent).setup().get();
    }

    static View page(uruns activity, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup depends on the pager tagging its fragments as "android:switcher:" plus the
        // view id, a colon and the position.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    static int button(uruns activity, int position) {
        return page(activity, position).findViewById(R.id.button2).getVisibility();
    }

    @Test
    public void urunsPagesThroughTheImagesWithTabDots() throws Exception {
        // One image response is queued for each page, since each shown page loads its image from
        // the server.
        for (int i = 0; i < 3; i++)
            server.enqueue(new MockResponse().setBody(new Buffer().readFrom(new FileInputStream("stubs/data/page1.png"))));
        uruns activity = open(3, false, "");
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        View last = page(activity, 2);
        assertEquals(2, tabs.getSelectedTabPosition());
        // A progress bar that is GONE marks a finished image load, after which a drawable must be
        // set.
        waitFor(() -> last.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertNotNull(((ImageView) last.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void theAdButtonShowsOnTheLastPageOnlyWhenAdBooleanIsTrue() {
        uruns withAd = open(3, true, "");
        assertEquals(View.GONE, button(withAd, 0));
        assertEquals(View.GONE, button(withAd, 1));
        assertEquals(View.VISIBLE, button(withAd, 2));
        // With adBoolean false, the button stays hidden even on the last page.
        assertEquals(View.GONE, button(open(2, false, ""), 1));
    }

    @Test
    public void theAdButtonOpensAdUrlAndAnEmptyOneNothing() {
        uruns activity = open(1, true, "http://localhost/offer.html");
        page(activity, 0).findViewById(R.id.button2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The button starts an ACTION_VIEW intent whose data is adUrl.
        assertEquals("http://localhost/offer.html", started.getDataString());

        uruns empty = open(1, true, "");
        page(empty, 0).findViewById(R.id.button2).performClick();
        // With an empty adUrl, the click starts no activity at all.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
