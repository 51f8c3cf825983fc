/*
 * Holds one match's details parsed from JSON and exposes the two rosters, their managers and the
 * broadcasts, with defaults when data is missing. Details come either from the JSON constructor or
 * from download, which fetches by fixture id on a background thread, parses the result, then sends
 * the raw JSON to the Handler as the message object. Parsing also inserts a "TITLE_ROW"
 * placeholder player into each non-empty roster, so the lists from getPlayers include that extra
 * entry.
 */
package com.quaneno.football.provider;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaneno.football.dto.details.Broadcast;
import com.quaneno.football.dto.details.MatchDetails;
import com.quaneno.football.dto.details.Player;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailsProvider {

    /**
     * Static, so all instances share one Gson; Gson holds no per-call state and is thread-safe.
     */
    private static final Gson mGson = new Gson();
    /**
     * Null until a parse succeeds; each getter checks it before use.
     */
    private MatchDetails matchDetails;

    public MatchDetailsProvider() {}

    public MatchDetailsProvider(String json) {
        this.matchDetails = unmarshal(json);
    }

    /**
     * code must be "HOME_ROSTER" or "AWAY_ROSTER" in any case. Any other code, no details, or a
     * missing roster or player list gives a new empty list.
     */
    public List<Player> getPlayers(String code) {
        List<Player> players = new ArrayList<Player>();
        if (matchDetails != null) {
            if ("HOME_ROSTER".equalsIgnoreCase(code) && matchDetails.getHomeRoster() != null && matchDetails.getHomeRoster().getPlayers() != null)
                players = matchDetails.getHomeRoster().getPlayers();
            else if ("AWAY_ROSTER".equalsIgnoreCase(code) && matchDetails.getAwayRoster() != null && matchDetails.getAwayRoster().getPlayers() != null)
                players = matchDetails.getAwayRoster().getPlayers();
        }
        return players;
    }

    /**
     * "TBD" is returned when there are no details, when code matches neither roster, or when the
     * matched roster is null. A matched roster whose manager is null or empty gives "*-*-*-*-*".
     * The result is always partialTitle followed by that text; for example, "Coach: " with an
     * empty manager gives "Coach: *-*-*-*-*".
     */
    public String getManager(String code, String partialTitle) {
        String manager = "TBD";
        if (matchDetails != null) {
            if ("HOME_ROSTER".equalsIgnoreCase(code) && matchDetails.getHomeRoster() != null)
                manager = matchDetails.getHomeRoster().getManager();
            else if ("AWAY_ROSTER".equalsIgnoreCase(code) && matchDetails.getAwayRoster() != null)
                manager = matchDetails.getAwayRoster().getManager();
            // TextUtils.isEmpty is true for null as well as "", so both cases get the placeholder;
            // a "TBD" left from a missing roster passes through unchanged.
            if (TextUtils.isEmpty(manager))
                manager = "*-*-*-*-*";
        }
        return partialTitle.concat(manager);
    }

    public List<Broadcast> getBroadcasts() {
        return (matchDetails != null && matchDetails.getBroadcasts() != null) ? matchDetails.getBroadcasts() : new ArrayList<Broadcast>();
    }

    public void download(final Handler handler, final int id) {
        Thread background = new Thread(new Runnable() {
            public void run() {
                String url = "http://football-api.example/fuiws".concat("/fixtures/entry/").concat(String.valueOf(id));
                String json = RestClient.doGetRequest(url);
                // Assigned on the background thread before the message is sent, so the handler
                // runs after the field is set, or after it is set to null if parsing failed.
                matchDetails = unmarshal(json);
                Message message = new Message();
                // Carries the unparsed JSON, so the receiver can rebuild the details itself, for
                // example with the JSON constructor.
                message.obj = json;
                handler.sendMessage(message);
            }
        });
        background.start();
    }

    private MatchDetails unmarshal(String json) {
        MatchDetails matchDetails = null;
        try {
            // A plain class token is enough here because MatchDetails isn't a generic list type.
            matchDetails = mGson.fromJson(json, MatchDetails.class);
            insertListSeparator(matchDetails);
        } catch(Exception e) {
            Logger.e("MatchDetailsProvider :: error occurred while unmarshalling MatchDetails!", e);
        }
        return matchDetails;
    }

    //Inject a title row within the player list
    private void insertListSeparator(MatchDetails md) {
        // Inserts at index min(11, size). With 18 players the title row goes at index 11, after
        // the first eleven; with 7 players it is appended at index 7. Empty or missing rosters get
        // no title row.
        if (md != null) {
            if (md.getHomeRoster() != null && md.getHomeRoster().getPlayers() != null && !md.getHomeRoster().getPlayers().isEmpty()) {
                Player player = new Player();
                player.setName("TITLE_ROW");
                md.getHomeRoster().getPlayers().add(Math.min(11, md.getHomeRoster().getPlayers().size()), player);
                Logger.d("injecting homeroster title");
            }

            if (md.getAwayRoster() != null && md.getAwayRoster().getPlayers() != null && !md.getAwayRoster().getPlayers().isEmpty()) {
                Player player = new Player();
                player.setName("TITLE_ROW");
                md.getAwayRoster().getPlayers().add(Math.min(11, md.getAwayRoster().getPlayers().size()), player);
                Logger.d("injecting awayroster title");
            }
        }
    }
}
