/*
 * Robolectric tests for the key-value store and the tournament download. They check that upsert
 * keeps one row per key, and that a download which cannot reach its server still serves the
 * tournaments stored by an earlier download.
 */
package com.quaneno.football.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.DatabaseUtils;

import com.quaneno.football.Screens;
import com.quaneno.football.dto.tour.Tournament;
import com.quaneno.football.host.Host;
import com.quaneno.football.model.Item;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        Host.startBackend();
    }

    @Test
    public void upsertReplacesTheValueOfAKeyAndReadOfAMissingKeyIsNull() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        db.upsert(new Item("TEAMS", "[1]"));
        db.upsert(new Item("TEAMS", "[2]"));
        db.upsert(new Item("NEWS", "[3]"));

        assertEquals("[2]", db.read("TEAMS").getValue());
        assertEquals("[3]", db.read("NEWS").getValue());
        // Three upserts over two keys leave two rows in table Item, so the second TEAMS upsert
        // replaced the first rather than adding a row.
        assertEquals(2, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "Item"));
        assertNull(db.read("GC"));
    }

    @Test
    public void failedDownloadFallsBackToTheStoredTournaments() throws Exception {
        Screens.downloadTournaments();

        String port = System.getProperty("http.proxyPort");
        // Takes a port that was free and is closed again when the try block ends, so connections
        // through a proxy on that port are expected to fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
        try {
            // This second download is expected to fail; the GC and WC values asserted below come
            // from what the first download stored.
            TournamentProvider provider = Screens.downloadTournaments();
            Tournament gc = provider.getTournament("GC");
            assertEquals("2027", gc.getSeason());
            assertEquals(25, gc.getFixtures().size());
            assertEquals("2026", provider.getSeason("WC"));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
