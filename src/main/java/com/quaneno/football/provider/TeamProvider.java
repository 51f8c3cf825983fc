/*
 * Loads the team list as Gson-parsed JSON and caches it in a field. getTeams rereads the "TEAMS"
 * database row on every call. download fetches the teams endpoint on a background thread only
 * while no list is cached. It stores the JSON if it parses, and otherwise falls back to the stored
 * copy. The caller's Handler is signalled in either case.
 */
package com.quaneno.football.provider;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneno.football.dto.Team;
import com.quaneno.football.model.Item;
import com.quaneno.football.util.Logger;
import com.quaneno.football.util.RestClient;

import java.lang.reflect.Type;
import java.util.List;

public class TeamProvider {

	private static final String TEAMS = "TEAMS";

	private final DatabaseHandler mDbHandler;

	private final Gson mGson;

	private List<Team> teams;

	public TeamProvider(Context context) {
		mDbHandler = new DatabaseHandler(context);
		mGson = new Gson();
	}

	/**
	 * Returns null if the row is missing or unreadable and no list was cached before.
	 */
	public List<Team> getTeams() {
		read(TEAMS);
		return teams;
	}

	public void download(final Handler handler) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (teams == null) {
					String endpoint = "http://football-service.example/ws".concat("/teams");
					String json = RestClient.doGetRequest(endpoint);
					save(json);
				}

				handler.sendEmptyMessage(-1);
			}
		});
		thread.start();
	}

	/**
	 * On a parse failure this returns the earlier value of teams. download only saves while teams
	 * is null, so there the result is null and save falls back to the database.
	 */
	private List<Team> unmarshal(String json) {
		try {
			Type listType = new TypeToken<List<Team>>() {
			}.getType();
			teams = mGson.fromJson(json, listType);
		} catch (Exception e) {
			Logger.e("TeamProvider :: error occurred while unmarshalling teams!",
					e);
		}
		return teams;
	}

	private void save(String json) {
		teams = unmarshal(json);
		if (teams != null) {
			// Stores the raw response text, which read later parses with the same list type.
			mDbHandler.upsert(new Item(TEAMS, json));
		} else {
			read(TEAMS);
		}
	}

	private void read(String id) {
		try {
			Logger.d("TeamProvider :: loading teams from database: " + id);
			Item item = mDbHandler.read(id);
			Type listType = new TypeToken<List<Team>>() {
			}.getType();
			teams = mGson.fromJson(item.getValue(), listType);
		} catch (Exception e) {
			Logger.e(
					"TeamProvider :: error occurred while loading teams from db!",
					e);
		}
	}
}
