/*
 * Stand-in for the web app at https://webapp.example/, an outside server that can't be had here.
 * It serves the pages of a folder over HTTPS on 127.0.0.1:443: GET gets a page, HEAD its status
 * alone, and a page the folder lacks gets 404. stubs/hosts points webapp.example at this machine
 * (jdk.net.hosts.file); the certificate is the one build.sh makes (javax.net.ssl.keyStore).
 */
package webapp;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

public class WebApp {

    /** Serves the pages in the given folder until the returned server is stopped. */
    public static HttpsServer start(Path pages) throws IOException, NoSuchAlgorithmException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            Path page = pages.resolve(name.isEmpty() ? "index.html" : name);
            if (!Files.isRegularFile(page)) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            } else if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            } else {
                byte[] body = Files.readAllBytes(page);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
