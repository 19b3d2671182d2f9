// Stand-in for the game's switch-config server, which is not part of this project: a loopback
// HTTP server holding one switch config, read from a JSON file. It takes the app's form post
// "version=<stored version>&versionCode=<code>" and answers "version-error" when the version is
// not a number, "up-to-date" when it is not older than the config, and else the config itself.
// The app's URL reaches it through Java's http.proxyHost / http.proxyPort settings (useProxy).
package switchconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SwitchConfigServer {

    public static final Path CONFIG = Path.of("stubs", "switch-config.json");

    private final String config;
    private final int configVersion;
    private final HttpServer server;

    /** Every request body received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public SwitchConfigServer(Path configFile) throws Exception {
        config = Files.readString(configFile);
        configVersion = new JSONObject(config).getInt("version");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/swat/index.php", this::answer);
        server.start();
    }

    /** Points Java's HTTP proxy settings at this server. */
    public void useProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(body);
        String reply;
        try {
            reply = parseVersion(body) >= configVersion ? "up-to-date" : config;
        } catch (NumberFormatException e) {
            reply = "version-error";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int parseVersion(String form) {
        for (String pair : form.split("&")) {
            if (pair.startsWith("version=")) {
                return Integer.parseInt(pair.substring("version=".length()).trim());
            }
        }
        throw new NumberFormatException("no version in " + form);
    }
}
