// Stand-in for the app's server, which cannot be reached here. It runs inside the test JVM on the
// address of UrlConstants.BASE_URL and answers from its own data files in stubs/server/data:
// the promo configuration (promo.json, its links served from data/promo), the version status
// (version.json) and the ticket check against the ticket table (tickets.csv: number;game;prize).
package server;

import app.scratch.UrlConstants;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class ScratchServer {

    private static final Path DATA = Paths.get("stubs", "server", "data");
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        URI base = URI.create(UrlConstants.BASE_URL);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext("/adv", exchange -> answer(exchange, ScratchServer::promoConfig));
        server.createContext("/version", exchange -> answer(exchange, () -> read("version.json")));
        server.createContext("/verifica", exchange -> answer(exchange, () -> check(exchange.getRequestURI().getRawQuery())));
        server.createContext("/promo/", exchange -> {
            Path page = DATA.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (page.startsWith(DATA.resolve("promo")) && Files.isRegularFile(page)) send(exchange, 200, Files.readString(page));
            else send(exchange, 404, "not found");
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    // The promo links in the data file are paths on this server.
    private static String promoConfig() throws Exception {
        JSONObject config = new JSONObject(read("promo.json"));
        for (String key : new String[]{"home_page", "dialog_home_page"}) {
            JSONObject promo = config.getJSONObject(key);
            promo.put("link", UrlConstants.BASE_URL + promo.getString("link"));
        }
        return config.toString();
    }

    private static String check(String query) throws Exception {
        String number = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("biglietto=")) number = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
            }
        }
        String game = "";
        String description = "Biglietto non trovato";
        for (String line : Files.readAllLines(DATA.resolve("tickets.csv"))) {
            String[] fields = line.split(";");
            if (fields.length == 3 && fields[0].equals(number)) {
                game = fields[1];
                description = fields[2].equals("0") ? "Biglietto non vincente" : "Biglietto vincente: premio di " + fields[2] + " euro";
            }
        }
        return new JSONObject().put("nome_gioco", game).put("descrizione", description).toString();
    }

    private static String read(String name) throws IOException {
        return Files.readString(DATA.resolve(name));
    }

    private static void answer(HttpExchange exchange, Callable<String> body) throws IOException {
        try {
            send(exchange, 200, body.call());
        } catch (Exception e) {
            send(exchange, 500, e.toString());
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
