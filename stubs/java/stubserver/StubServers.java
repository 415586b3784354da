// Stands in for the two servers the app can't reach: the remote config server (http://cdn.app-config.example) and the
// pay and sign-in server (https://pay-callback.example, see PayServer), both on 127.0.0.1 (names from jdk.net.hosts.file).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {

    private StubServers() {
    }

    /**
     * Starts both servers once per JVM: the System properties are seen by every Robolectric sandbox.
     */
    public static synchronized void startOnce() {
        if (home() != StubServers.class) {
            callHome("startOnce");
            return;
        }
        startConfig();
        if (Boolean.getBoolean("stubserver.started")) return;
        try {
            HttpsServer pay = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            pay.setHttpsConfigurator(new HttpsConfigurator(tls()));
            pay.createContext("/", PayServer::handle);
            start(pay);
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
        System.setProperty("stubserver.started", "true");
    }

    /**
     * The config server alone. It is plain HTTP, so it can start before the app fetches its config at start
     * (StubServerListener, ahead of every test); the HTTPS server needs the sandbox's TLS provider.
     */
    public static synchronized void startConfig() {
        if (home() != StubServers.class) {
            callHome("startConfig");
            return;
        }
        if (Boolean.getBoolean("stubserver.config.started")) return;
        try {
            HttpServer config = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            config.createContext("/app/remote_config.json", StubServers::remoteConfig);
            start(config);
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
        System.setProperty("stubserver.config.started", "true");
    }

    private static void start(HttpServer server) throws InterruptedException {
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // A server's dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /**
     * Marks an order paid: its result queries answer paid and it shows in the user's order history.
     */
    public static void markPaid(String outTradeNo) {
        if (home() != StubServers.class) {
            callHome("markPaid", outTradeNo);
            return;
        }
        PayServer.markPaid(outTradeNo);
    }

    /**
     * The outTradeNo of the newest order, null before any.
     */
    public static String lastOutTradeNo() {
        if (home() != StubServers.class) return (String) callHome("lastOutTradeNo");
        return PayServer.lastOutTradeNo();
    }

    /**
     * Robolectric loads this class again in each sandbox; calls go to the system class loader's copy, so one server and
     * one set of users and orders serve every test class.
     */
    private static Class<?> home() {
        try {
            return Class.forName(StubServers.class.getName(), true, ClassLoader.getSystemClassLoader());
        } catch (ClassNotFoundException e) {
            return StubServers.class;
        }
    }

    private static Object callHome(String name, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return home().getMethod(name, types).invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Self-signed key of pay-callback.example from the PKCS12 file that the client also trusts (javax.net.ssl.trustStore).
     * The context comes from the default provider (Conscrypt under Robolectric): the JDK's own fails once Conscrypt is first.
     */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(
                System.getProperty("javax.net.ssl.trustStore", "stubs/server/stub-server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    private static void remoteConfig(HttpExchange exchange) throws IOException {
        try (InputStream in = StubServers.class.getResourceAsStream("/stubs/remote_config.json")) {
            send(exchange, 200, in.readAllBytes());
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
