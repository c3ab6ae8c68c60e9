// Stand-in for the app's image API server, which cannot be had here. JDK only; run from the
// project's root as: java stubs/server/ImageServer.java [port]   (default 8080, on 127.0.0.1)
//
// POST /plain_image and /quoted_image take the form fields limit, offset and cat_id and answer
// {"success":"1","plain_images":[{"image":"<url>"},...]} ("quoted_images" for the other), listing
// the files in stubs/server/images/plain/<cat_id>/ (or quoted/) sorted by name, offset and limit
// applied. A request without a numeric cat_id answers {"success":"0"}. GET /images/... serves
// those files.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ImageServer {

    static final Path IMAGES = Paths.get("stubs", "server", "images").toAbsolutePath().normalize();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/plain_image", exchange -> list(exchange, "plain"));
        server.createContext("/quoted_image", exchange -> list(exchange, "quoted"));
        server.createContext("/images/", ImageServer::image);
        server.start();
        System.out.println("ImageServer listening on http://127.0.0.1:" + port + "/");
    }

    static void list(HttpExchange exchange, String kind) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        String catId = form.getOrDefault("cat_id", "");
        if (!catId.matches("\\d+")) {
            send(exchange, 200, "application/json", "{\"success\":\"0\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int offset = number(form.get("offset"), 0);
        int limit = number(form.get("limit"), Integer.MAX_VALUE);
        String[] names = IMAGES.resolve(kind).resolve(catId).toFile().list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names);
        String host = exchange.getRequestHeaders().getFirst("Host");
        StringBuilder json = new StringBuilder("{\"success\":\"1\",\"" + kind + "_images\":[");
        for (int i = offset; i < names.length && i - offset < limit; i++) {
            json.append(i > offset ? "," : "").append("{\"image\":\"http://").append(host)
                    .append("/images/").append(kind).append('/').append(catId).append('/').append(names[i]).append("\"}");
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void image(HttpExchange exchange) throws IOException {
        Path file = IMAGES.resolve(exchange.getRequestURI().getPath().substring("/images/".length())).normalize();
        if (!file.startsWith(IMAGES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    static int number(String value, int fallback) {
        return value != null && value.matches("\\d+") ? Integer.parseInt(value) : fallback;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            outputStream.write(body);
        }
    }
}
