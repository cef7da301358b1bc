/*
 * A stand-in for the news feed server that MainActivity downloads from, for this machine only.
 * It answers GET /news/feeds?q=WORD&output=rss&ned=es_ar with an RSS 2.0 document whose items are
 * the entries of headlines.txt (beside this file) whose title or description holds WORD, ignoring
 * case. Start it alone from the project's root with: java stubs/newsfeed/FeedServer.java 8080
 */
package newsfeed;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FeedServer {
    public static final Path HEADLINES = Paths.get("stubs", "newsfeed", "headlines.txt");

    /**
     * Serves the entries of the given file (one "title TAB description" a line, # for comments)
     * on the loopback address; port 0 takes a free port.
     */
    public static HttpServer start(int port, Path headlines) throws IOException {
        final List<String[]> entries = new ArrayList<String[]>();
        for (String line : Files.readAllLines(headlines, StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && line.contains("\t")) {
                entries.add(line.split("\t", 2));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/news/feeds", exchange -> {
            String query = "";
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (pair.startsWith("q=")) {
                    query = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
            byte[] body = rss(query, entries).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String rss(String query, List<String[]> entries) {
        String word = query.toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>\n");
        xml.append("<title>").append(escape(query)).append("</title>\n");
        for (String[] entry : entries) {
            if (entry[0].toLowerCase(Locale.ROOT).contains(word) || entry[1].toLowerCase(Locale.ROOT).contains(word)) {
                xml.append("<item><title>").append(escape(entry[0])).append("</title>")
                        .append("<description><![CDATA[").append(entry[1]).append("]]></description></item>\n");
            }
        }
        return xml.append("</channel></rss>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), HEADLINES);
        System.out.println("news feed stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/news/feeds");
    }
}
