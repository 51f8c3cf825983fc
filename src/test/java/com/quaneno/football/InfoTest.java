/*
 * Opens the info screen from the main drawer and checks its toolbar subtitle and that each of four
 * text views shows its matching raw text resource word for word.
 */
package com.quaneno.football;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.quaneno.football.host.Host;
import com.quaneno.football.provider.SliderProvider;
import com.quaneno.football.ui.InfoActivity;
import com.quaneno.football.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void aboutRowShowsTheFourTexts() throws Exception {
        // startMain downloads all tournaments before building MainActivity; openFromDrawer clicks
        // the INFO_PANEL row and returns the activity that click started.
        InfoActivity info = Screens.openFromDrawer(Screens.startMain(), SliderProvider.INFO_PANEL);

        assertEquals("About CONCACAF", ((Toolbar) info.findViewById(R.id.toolbar)).getSubtitle());
        assertShows(info, R.id.tv_wcq, "wcq");
        assertShows(info, R.id.tv_concacaf, "concacaf");
        assertShows(info, R.id.tv_goldcup, "goldcup");
        assertShows(info, R.id.tv_ccl, "ccl");
    }

    private static void assertShows(InfoActivity info, int view, String raw) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root; for "ccl" it reads src/main/res/raw/ccl.txt as UTF-8.
        String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw", raw + ".txt")), StandardCharsets.UTF_8);
        assertEquals(text, ((TextView) info.findViewById(view)).getText().toString());
    }
}
