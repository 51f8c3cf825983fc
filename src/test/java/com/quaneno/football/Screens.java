package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quaneno.football.host.Host;
import com.quaneno.football.provider.TournamentProvider;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.RestClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class Screens {

    private Screens() {
    }

    /** Downloads all tournaments and waits until the provider has answered. */
    public static TournamentProvider downloadTournaments() {
        AtomicBoolean done = new AtomicBoolean();
        TournamentProvider provider = new TournamentProvider(RuntimeEnvironment.getApplication());
        provider.download(new Handler(Looper.getMainLooper(), msg -> done.getAndSet(true)), "all");
        Host.runUntil(done::get);
        return provider;
    }

    /** Downloads all tournaments, then builds MainActivity through onResume. */
    public static MainActivity startMain() {
        downloadTournaments();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the given row of the main screen's drawer. */
    public static void clickDrawer(MainActivity main, int row) {
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(row);
    }

    /** Clicks the given drawer row and builds the activity that the click started. */
    public static <T extends Activity> T openFromDrawer(MainActivity main, int row) throws ClassNotFoundException {
        clickDrawer(main, row);
        return Host.startNext(main);
    }

    /** Checks the created activity shows its progress dialog and no tab yet, then resumes it until the dialog closes. */
    public static <T extends Activity> T startTabbed(ActivityController<T> controller) {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(0, ((TabWidget) controller.get().findViewById(android.R.id.tabs)).getTabCount());
        controller.start().postCreate(null).resume().visible();
        Host.runUntil(() -> !progress.isShowing());
        return controller.get();
    }

    /** The title view of the tab at the given index. */
    public static TextView tabTitle(TabHost tabs, int index) {
        return tabs.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title);
    }

    /** Asserts that of the three tab titles only the current one has the highlight colour. */
    public static void assertTabHighlighted(TabHost tabs, int current) {
        for (int i = 0; i < 3; i++) {
            int color = i == current ? R.color.SkyBlue : R.color.WhiteSmoke;
            assertEquals(ContextCompat.getColor(tabs.getContext(), color), tabTitle(tabs, i).getCurrentTextColor());
        }
    }

    /** The list fragment the view pager shows at the given position. */
    public static ListFragment page(FragmentActivity activity, int position) {
        return (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The list view of the view pager's page at the given position. */
    public static ListView pageList(FragmentActivity activity, int position) {
        return page(activity, position).getListView();
    }

    /** The text of the given column in the row the list's adapter builds for the position. */
    public static String cell(ListView list, int position, int column) {
        TextView view = list.getAdapter().getView(position, null, list).findViewById(column);
        return view.getText().toString();
    }

    /**
     * Runs the step that starts a download with the request held unanswered, destroys the
     * activity while it waits, checks that no dialog of it still shows, then lets the request fail
     * and runs the message the download posts.
     */
    public static void leaveWhileDownloading(ActivityController<?> controller, Runnable download) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String port = System.getProperty("http.proxyPort");
        Thread worker;
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(20000);
            System.setProperty("http.proxyPort", String.valueOf(held.getLocalPort()));
            download.run();
            try (Socket request = held.accept()) {
                worker = Thread.getAllStackTraces().entrySet().stream()
                        .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(RestClient.class.getName())))
                        .findFirst().get().getKey();
                controller.pause().stop().destroy();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog == null || !dialog.isShowing());
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action with every request of the app answered with the given body. */
    public static void answering(String body, Runnable action) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            server.stop(0);
        }
    }
}
