/*
 * Holds up to three tournaments, "WC", "GC" and "CL", each in its own field, using a Gson set to
 * the "MM/dd/yy HH:mm" date format. The constructor fills each field from the database row keyed
 * by that code. download fetches a TournamentResult for a given code on a background thread. It
 * stores each tournament in the result as its own row keyed by its id and updates the matching
 * field. If nothing parses, it rereads all three rows, and in both cases it then signals the
 * caller's Handler.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaneno.football.dto.tour.Tournament;
import com.quaneno.football.dto.tour.TournamentResult;
import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.util.List;

public class TournamentProvider {
    
    /**
     * The same format is used for parsing and for serializing, so stored rows keep dates in the
     * form downloads use.
     */
    private static final String FORMAT_MM_dd_yy_HH_mm = "MM/dd/yy HH:mm";

	private final DatabaseHandler mDbHandler;

	private final Gson mGson;

	private Tournament worldCupTournament;
	private Tournament goldCupTournament;
	private Tournament championsLeagueTournament;

	public TournamentProvider(Context context) {
		mDbHandler = new DatabaseHandler(context);
	    mGson = new GsonBuilder().setDateFormat(FORMAT_MM_dd_yy_HH_mm).create();
		init();
	}

	/**
	 * If any of the three fields is still null, only the requested code's row is reread. Matching
	 * ignores case, so "wc" returns worldCupTournament; an unknown code returns null.
	 */
	public Tournament getTournament(String code) {
	    Tournament tour = null;
	    if (!hasTournaments()) {
	        read(code);
	    }
	    
	    if ("WC".equalsIgnoreCase(code)) {
	        tour = worldCupTournament;
	    } else if ("GC".equalsIgnoreCase(code)) {
	        tour = goldCupTournament;
	    } else if ("CL".equalsIgnoreCase(code)) {
	        tour = championsLeagueTournament;
	    }
	    return tour;
	}

    public void download(final Handler handler, final String tourCd) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String endpoint = "http://football-service.example/ws".concat("/tour/")
                        .concat(tourCd);
                String json = RestClient.doGetRequest(endpoint);
                save(json);
                handler.sendEmptyMessage(-1);
            }
        });
        thread.start();
    }

    /**
     * Never touches the database. An unknown code, an unloaded tournament or a null season all
     * give "".
     */
    public String getSeason(String code) {
        String season = "";
        if ("WC".equalsIgnoreCase(code) && worldCupTournament != null) {
            season = worldCupTournament.getSeason();
        } else if ("GC".equalsIgnoreCase(code) && goldCupTournament != null) {
            season = goldCupTournament.getSeason();
        } else if ("CL".equalsIgnoreCase(code) && championsLeagueTournament != null) {
            season = championsLeagueTournament.getSeason();
        }

        if (season == null) {
            season = "";
        }
        
        return season;
    }

	private void init() {
	    read("WC");
	    read("GC");
	    read("CL");
	}
	
	/**
	 * Each tournament is serialized on its own rather than storing the whole response, so read can
	 * parse one row per code as a single Tournament.
	 */
	private void save(String json) {
		TournamentResult tr = unmarshal(json);
        if (tr != null && tr.getTournaments() != null) {
            List<Tournament> tours = tr.getTournaments();
            for (Tournament t : tours) {
                json = mGson.toJson(t);
                mDbHandler.upsert(new Item(t.getId(), json));
                setTournament(t);
            }
		} else {
			Logger.d("TournamentProvider :: TournamentResult is null!!");
	        init();
		}
	}

	private TournamentResult unmarshal(String json) {
		TournamentResult tr = null;
		try {
			tr = mGson.fromJson(json, TournamentResult.class);
			Logger.d("TournamentProvider :: successfully unmarshal TournamentResult!");
		} catch (Exception e) {
			Logger.w("TournamentProvider :: **** error occurred while unmarshalling TournamentResult! ****");
		}

		return tr;
	}

	/**
	 * A missing row makes item null; the resulting exception is caught and the field keeps its
	 * value.
	 */
	private void read(String code) {
	    
		try {
		    Logger.d("TournamentProvider :: loading tournament from database: " + code);
		    Item item = mDbHandler.read(code);
            Tournament tour = mGson.fromJson(item.getValue(), Tournament.class);
            setTournament(tour);
		} catch (Exception e) {
			Logger.w("TournamentProvider :: error occurred while loading tournaments from db!");
		}
	}
	
	/**
	 * Ids other than the three codes are ignored, so such tournaments are stored by save but never
	 * held in a field.
	 */
	private void setTournament(Tournament t) {
        if ("WC".equalsIgnoreCase(t.getId())) {
            worldCupTournament = t;
        } else if ("GC".equalsIgnoreCase(t.getId())) {
            goldCupTournament = t;
        } else if ("CL".equalsIgnoreCase(t.getId())) {
            championsLeagueTournament = t;
        }
	}
	
	/**
	 * True only when all three fields are loaded.
	 */
	private boolean hasTournaments() {
	    return worldCupTournament != null && goldCupTournament != null && championsLeagueTournament != null;
	}
}
