// Stands in for the app's backend server (every /user-service host the app names) and the IM chat-room service, on 127.0.0.1 over http and https.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Ports: system properties backend.httpPort (default 80) and backend.httpsPort (default 443; 0 or
 * less leaves https off). Data directory with seed.json and the TLS keystore: backend.dir (default
 * stubs/backend, relative to the working directory).
 */
public final class BackendServer {

    static final String KEYSTORE_FILE = "backend.p12";
    static final String KEYSTORE_PASSWORD = "changeit";
    /**
     * JVM-wide marker: a copy of this class loaded by another class loader (another test sandbox)
     * sees that the server is already listening and leaves it to the copy that started it.
     */
    private static final String RUNNING_KEY = "backend.running";

    private static HttpServer httpServer;
    private static HttpsServer httpsServer;
    private static ExecutorService executor;
    private static Store store;
    private static UserServiceApi userServiceApi;
    private static ChatRoomApi chatRoomApi;

    private BackendServer() {
    }

    /** Starts both listeners with a freshly seeded store; does nothing when already running. */
    public static synchronized void start() {
        if (httpServer != null || System.getProperty(RUNNING_KEY) != null) {
            return;
        }
        try {
            File dir = new File(System.getProperty("backend.dir", "stubs/backend"));
            store = new Store();
            store.load(new File(dir, "seed.json"));
            userServiceApi = new UserServiceApi(store);
            chatRoomApi = new ChatRoomApi(store);
            executor = Executors.newFixedThreadPool(8);
            InetAddress loopback = InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 1});
            int httpPort = Integer.getInteger("backend.httpPort", 80);
            int httpsPort = Integer.getInteger("backend.httpsPort", 443);
            httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
            httpServer.createContext("/", exchange -> serve(exchange, "http"));
            httpServer.setExecutor(executor);
            httpServer.start();
            if (httpsPort > 0) {
                httpsServer = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
                httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, KEYSTORE_FILE))));
                httpsServer.createContext("/", exchange -> serve(exchange, "https"));
                httpsServer.setExecutor(executor);
                httpsServer.start();
            }
            System.setProperty(RUNNING_KEY, "true");
            System.out.println("backend listening on 127.0.0.1: http " + httpServer.getAddress().getPort()
                    + (httpsServer != null ? ", https " + httpsServer.getAddress().getPort() : ""));
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend could not start: " + e, e);
        }
    }

    /** Stops the server this copy of the class started (see RUNNING_KEY). */
    public static synchronized void stop() {
        if (executor == null) {
            return;
        }
        System.clearProperty(RUNNING_KEY);
        if (httpServer != null) {
            httpServer.stop(0);
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        httpServer = null;
        httpsServer = null;
        executor = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(BackendServer::stop));
        Thread.currentThread().join();
    }

    private static SSLContext sslContext(File keystoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream(keystoreFile)) {
            keyStore.load(input, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /** Routes on the path only (any host), answers, and logs the request line with its code. */
    private static void serve(HttpExchange exchange, String scheme) {
        String line = exchange.getRequestMethod() + " " + scheme + "://" + exchange.getRequestHeaders().getFirst("Host")
                + exchange.getRequestURI();
        Reply reply;
        try {
            IncomingRequest request = new IncomingRequest(exchange, scheme);
            synchronized (store) {
                if (request.path.startsWith("/user-service/") || request.path.startsWith("/operator/")) {
                    reply = userServiceApi.handle(request);
                } else if (request.path.startsWith("/im/")) {
                    reply = chatRoomApi.handle(request);
                } else if (request.path.startsWith("/files/")) {
                    reply = file(request);
                } else {
                    reply = Reply.error(404, "no such path");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.httpStatus, reply.bytes.length == 0 ? -1 : reply.bytes.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(reply.bytes);
            }
        } catch (Exception e) {
            System.out.println("backend: reply not sent: " + e);
        } finally {
            exchange.close();
        }
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + line + " -> HTTP "
                + reply.httpStatus + (reply.code != null ? " code " + reply.code : ""));
    }

    /** /files/{id}/{name}: the bytes an upload stored. */
    private static Reply file(IncomingRequest request) {
        String[] parts = request.path.split("/");
        Store.StoredFile file = parts.length >= 3 ? store.files.get(parts[2]) : null;
        if (file == null || !"GET".equals(request.method)) {
            return Reply.error(404, "no such file");
        }
        return Reply.file(file.contentType, file.bytes);
    }
}
