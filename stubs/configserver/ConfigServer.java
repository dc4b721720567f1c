/*
 * Stand-in for the ad config server (the game's own server, not to be had here). It listens on
 * loopback only and answers a GET of patch_apk_new.php/?p=<package> with the config object that
 * its JSON data file keeps for that package, or {} for a package it doesn't know. The file is
 * read again on each request.
 *
 * Run: java stubs/configserver/ConfigServer.java PORT DATAFILE
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {

    private static final String ROUTE = "/patch_apk_new.php/";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port, Paths.get(args[1]));
        System.out.println("config server on 127.0.0.1:" + port + ROUTE + " serving " + args[1]);
    }

    public static HttpServer start(int port, Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(ROUTE, exchange -> {
            String data = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            byte[] body = configOf(data, param(exchange.getRequestURI().getRawQuery(), "p"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String param(String rawQuery, String name) {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    // The text of the object kept under key pkg in the top-level object json, else "{}".
    private static String configOf(String json, String pkg) {
        int i = skipSpace(json, 0);
        if (i >= json.length() || json.charAt(i) != '{') return "{}";
        i++;
        while (true) {
            i = skipSpace(json, i);
            if (i >= json.length() || json.charAt(i) != '"') return "{}";
            int keyEnd = endOfValue(json, i);
            String key = json.substring(i + 1, keyEnd - 1);
            i = skipSpace(json, skipSpace(json, keyEnd) + 1);
            int valueEnd = endOfValue(json, i);
            String value = json.substring(i, valueEnd);
            if (key.equals(pkg)) return value.startsWith("{") ? value : "{}";
            i = skipSpace(json, valueEnd);
            if (i >= json.length() || json.charAt(i) != ',') return "{}";
            i++;
        }
    }

    private static int skipSpace(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    // The index just past the JSON value that starts at i.
    private static int endOfValue(String s, int i) {
        int depth = 0;
        boolean inString = false;
        for (; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') {
                    inString = false;
                    if (depth == 0) return i + 1;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                if (depth == 0) return i;
                if (--depth == 0) return i + 1;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        return i;
    }
}
