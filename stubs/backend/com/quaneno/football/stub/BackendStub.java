// Stand-in for the app's backend hosts http://football-service.example/ws and
// http://football-api.example/fuiws, which can't be had here.
// It answers the GET paths the app uses from the JSON files in the folder given by the
// System property "stub.data" (default stubs/backend/data), and reaches the app's
// unchanged URLs by setting the JVM proxy properties http.proxyHost/http.proxyPort.
package com.quaneno.football.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;

public final class BackendStub {
    private static final List<String> TOURS = List.of("WC", "GC", "CL");
    private static BackendStub running;

    private final HttpServer server;
    private final Path dataDir = Paths.get(System.getProperty("stub.data", "stubs/backend/data"));

    private BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    /** Starts the server once per class loader (later calls return the running one) and points http.proxyHost/http.proxyPort at it. */
    public static synchronized BackendStub start() {
        if (running == null) {
            try {
                running = new BackendStub();
                running.server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.getPort()));
        return running;
    }

    private int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body;
            int status = 200;
            try {
                body = "GET".equals(exchange.getRequestMethod()) ? answer(exchange.getRequestURI().getPath()) : null;
            } catch (RuntimeException | IOException e) {
                body = null;
                status = 500;
            }
            if (body == null) {
                exchange.sendResponseHeaders(status == 200 ? 404 : status, -1);
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    /** The JSON body for a path, or null when the stub doesn't hold it. */
    private String answer(String path) throws IOException {
        switch (path) {
            case "/ws/teams": return file("teams.json");
            case "/ws/stats": return file("stats.json");
            case "/ws/tour/all": return tournaments(TOURS);
            case "/fuiws/rankings": return file("rankings.json");
            case "/fuiws/history": return file("history.json");
            default: break;
        }
        String[] p = path.split("/"); // "/ws/tour/WC" -> "", "ws", "tour", "WC"
        if (p.length == 4 && path.startsWith("/ws/tour/")) {
            return TOURS.contains(p[3]) ? tournaments(List.of(p[3])) : null;
        }
        if (p.length == 6 && path.startsWith("/fuiws/news/") && p[4].equals("lang")) {
            return news(p[3], p[5]);
        }
        if (p.length == 5 && path.startsWith("/fuiws/fixtures/entry/")) {
            return matchDetails(p[4]);
        }
        return null;
    }

    private String tournaments(List<String> codes) throws IOException {
        JsonArray list = new JsonArray();
        for (String code : codes) {
            list.add(json("tour-" + code + ".json"));
        }
        JsonObject result = new JsonObject();
        result.add("tournaments", list);
        return result.toString();
    }

    private String news(String code, String lang) throws IOException {
        JsonElement language = json("news.json").getAsJsonObject().get(lang);
        JsonElement feed = language != null && language.isJsonObject() ? language.getAsJsonObject().get(code) : null;
        return feed == null ? null : feed.toString();
    }

    private String matchDetails(String idText) throws IOException {
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            return null;
        }
        for (String code : TOURS) {
            JsonObject tour = json("tour-" + code + ".json").getAsJsonObject();
            for (JsonElement element : tour.getAsJsonArray("fixtures")) {
                JsonObject fixture = element.getAsJsonObject();
                if (fixture.get("id").getAsInt() == id) {
                    JsonObject squads = json("squads.json").getAsJsonObject();
                    JsonObject details = new JsonObject();
                    details.add("homeRoster", squads.get(fixture.get("homeTeam").getAsString()));
                    details.add("awayRoster", squads.get(fixture.get("awayTeam").getAsString()));
                    details.add("broadcasts", json("broadcasts.json").getAsJsonObject().get(tour.get("id").getAsString()));
                    return details.toString();
                }
            }
        }
        return null;
    }

    private JsonElement json(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8));
    }

    /** A data file as it is on disk, or null when it is missing. */
    private String file(String name) throws IOException {
        try {
            return Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8);
        } catch (NoSuchFileException e) {
            return null;
        }
    }
}
