/*
 * Stand-in for the test-management server (TM), which is not served. It only receives status reports:
 * it accepts the POSTs of test and test-suite status under its base path /squash, records what each one
 * carried, and answers 204; any other path gets 404, any other method 405.
 */
package org.bravibex.ta.stubs.tm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class TmStandIn implements AutoCloseable {

    public static final String BASE_PATH = "/squash";

    private static final String STATUS_PATH = BASE_PATH + "/automated-executions/[^/]+/(test-status|test-suite-status)";

    /** One status POST: its path, its Authorization header (or null) and its body. */
    public static class Received {
        public final String path;
        public final String authorization;
        public final String body;

        Received(String path, String authorization, String body) {
            this.path = path;
            this.authorization = authorization;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Received> received = new CopyOnWriteArrayList<>();

    /** Starts listening on the loopback address; port 0 takes a free port. */
    public TmStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, http://localhost:PORT/squash. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** The status POSTs received so far, oldest first. */
    public List<Received> received() {
        return received;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code;
        if (!path.matches(STATUS_PATH)) {
            code = 404;
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            code = 405;
        } else {
            Received status = new Received(path, exchange.getRequestHeaders().getFirst("Authorization"),
                    read(exchange.getRequestBody()));
            received.add(status);
            System.out.println("POST " + path + " " + status.body);
            code = 204;
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Starts the stand-in on the port given (8080 by default) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        TmStandIn standIn = new TmStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("TM stand-in listening on " + standIn.url());
    }
}
