package com.quaneno.football;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.quaneno.football.host.Host;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.provider.TournamentProvider;
import com.quaneno.football.ui.InfoActivity;
import com.quaneno.football.ui.MainActivity;
import com.quaneno.football.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void aboutRowShowsTheFourTexts() throws Exception {
        AtomicBoolean stored = new AtomicBoolean();
        new TournamentProvider(RuntimeEnvironment.getApplication()).download(new Handler(msg -> { stored.set(true); return true; }), "all");
        Host.runUntil(stored::get);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(SliderProvider.INFO_PANEL);
        InfoActivity info = Host.startNext(main);

        assertEquals("About CONCACAF", ((Toolbar) info.findViewById(R.id.toolbar)).getSubtitle());
        assertShows(info, R.id.tv_wcq, "wcq");
        assertShows(info, R.id.tv_concacaf, "concacaf");
        assertShows(info, R.id.tv_goldcup, "goldcup");
        assertShows(info, R.id.tv_ccl, "ccl");
    }

    private static void assertShows(InfoActivity info, int view, String raw) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw", raw + ".txt")), StandardCharsets.UTF_8);
        assertEquals(text, ((TextView) info.findViewById(view)).getText().toString());
    }
}
