package imageapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the image-search web API that info.example.utils.Constants names: a small HTTP
 * server on loopback (a free port) over the catalogue beside this file (catalogue.tsv, one picture
 * a line) and its image files (images/, images/large/), which it serves itself. /api/ takes its
 * parameters in the query, for GET and POST alike: q (words, each of which must be one of a
 * picture's tags), category ("all" or none: every one), editors_choice and page (20 a page), and
 * answers {"total","totalHits","hits":[{"id","webformatURL","largeImageURL","likes","views",
 * "downloads"}]}; a page past the end has an empty hits.
 */
public class ImageApiServer {
    private static final int PER_PAGE = 20;
    private final List<String[]> pictures = new ArrayList<String[]>();
    private final File images;
    private final HttpServer server;

    public ImageApiServer(File dir) throws IOException {
        for (String line : Files.readAllLines(new File(dir, "catalogue.tsv").toPath())) {
            if (!line.startsWith("#")) {
                pictures.add(line.split("\t"));
            }
        }
        images = new File(dir, "images");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange, 200, "application/json", search(exchange).getBytes("UTF-8"));
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring("/images/".length());
                File file = new File(images, path);
                if (path.contains("..") || !file.isFile()) {
                    answer(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
                } else {
                    answer(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
            }
        });
        server.start();
    }

    /** Where it answers, as http://host:port (no slash at the end). */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String search(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String words = query.containsKey("q") ? query.get("q").trim().toLowerCase() : "";
        String category = query.containsKey("category") ? query.get("category") : "all";
        boolean editorsChoice = "true".equals(query.get("editors_choice"));
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;

        List<String[]> found = new ArrayList<String[]>();
        for (String[] picture : pictures) {
            List<String> tags = Arrays.asList(picture[1].split(","));
            boolean matches = (category.equals("all") || category.equals(picture[2]))
                    && (!editorsChoice || picture[3].equals("true"));
            for (String word : words.isEmpty() ? new String[0] : words.split("\\s+")) {
                matches = matches && tags.contains(word);
            }
            if (matches) {
                found.add(picture);
            }
        }
        StringBuilder hits = new StringBuilder();
        for (int i = (page - 1) * PER_PAGE; i >= 0 && i < Math.min(found.size(), page * PER_PAGE); i++) {
            String[] p = found.get(i);
            // Each hit carries only these six fields, where the public API's hits also give tags,
            // image sizes and the uploader.
            hits.append(hits.length() == 0 ? "" : ",").append("{\"id\":").append(p[0])
                    .append(",\"webformatURL\":\"").append(address()).append("/images/").append(p[7])
                    .append("\",\"largeImageURL\":\"").append(address()).append("/images/large/").append(p[7])
                    .append("\",\"likes\":").append(p[4]).append(",\"views\":").append(p[5])
                    .append(",\"downloads\":").append(p[6]).append("}");
        }
        // Both counts are the full number of matches here, while the public API gives in totalHits
        // only as many as its paging can reach.
        return "{\"total\":" + found.size() + ",\"totalHits\":" + found.size() + ",\"hits\":[" + hits + "]}";
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
