// Starts the stand-ins for the servers the app can't reach here (backend, update service, WeChat web API, display device).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIns {

    static final Gson GSON = new Gson();
    private static final String KEYSTORE = "target/stubs/standin.jks";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started = false;

    /**
     * Starts every stand-in once; later calls do nothing. The backend answers on 127.0.0.1:80, the
     * update service and the WeChat web API on 127.0.0.1:443 (stubs/hosts maps their names).
     */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        HttpServer backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        backend.createContext("/", Backend::handle);
        backend.setExecutor(Executors.newCachedThreadPool());
        backend.start();

        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // JDK TLS sets itself up now, before a test puts Robolectric's Conscrypt first among the providers
        ssl.createSSLEngine();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext(UpdateService.VIEW_PATH, UpdateService::view);
        https.createContext(UpdateService.APK_PATH, UpdateService::apk);
        https.createContext("/sns/oauth2/access_token", WeixinApi::accessToken);
        https.createContext("/sns/userinfo", WeixinApi::userInfo);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();

        DeviceReceiver.start();
        started = true;
    }

    /** Query string and form body of a request, as plain strings. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // Multipart bodies are left unread and unparsed, so for them only query-string fields
        // reach the map; a request with no Content-Type likewise gets no body parsing.
        if (type == null || type.startsWith("multipart/")) {
            return params;
        }
        parseForm(new String(readBody(exchange), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            // A key sent more than once keeps only its last value, and a pair with no '=' maps to
            // an empty value, so "a&a=2" gives a=2.
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readBody(HttpExchange exchange) throws IOException {
        return exchange.getRequestBody().readAllBytes();
    }

    static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
