// Stand-in for the video site's channel pages that OneFragment and SectionListDataAdapter read: a
// local HTTP server on 127.0.0.1, fed by stubs/channels.tsv, that renders a channel's videos page,
// its load-more continuation (JSON) and its search page, paging and filtering for real. start()
// also routes the JVM's https://www.youtube.com requests to it; other https hosts are unreachable.
package channelpages;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChannelPages implements HttpHandler {
    static final int PAGE_SIZE = 3;
    /** The factory can be set once per JVM, and Robolectric loads this class anew per sandbox. */
    private static final String PORT_PROPERTY = "channelpages.port";

    /** Each channel's videos, newest first: id, video id, title, then the meta entries. */
    private final Map<String, List<String[]>> channels = new HashMap<>();

    private ChannelPages(List<String> lines) {
        for (String line : lines) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] video = line.split("\t");
            List<String[]> videos = channels.computeIfAbsent(video[0], k -> new ArrayList<>());
            // A line with the channel id alone is a channel that has no videos yet.
            if (video.length > 1) videos.add(video);
        }
    }

    /** Starts the server once per JVM and routes https://www.youtube.com to it; answers its port. */
    public static synchronized int start() throws IOException {
        String running = System.getProperty(PORT_PROPERTY);
        if (running != null) return Integer.parseInt(running);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new ChannelPages(Files.readAllLines(Paths.get("stubs/channels.tsv"), StandardCharsets.UTF_8)));
        server.start();
        final int port = server.getAddress().getPort();
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                return !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        if (!"www.youtube.com".equals(url.getHost())) throw new UnknownHostException(url.getHost());
                        return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
                    }
                };
            }
        });
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        return port;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        List<String[]> videos = path.length == 4 && "channel".equals(path[1]) ? channels.get(path[2]) : null;
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String text = query.containsKey("query") ? query.get("query") : "";
        String body = null;
        String type = "text/html; charset=utf-8";
        if (videos != null && path[3].equals("videos")) {
            body = page(exchange, path[2], videos, "");
        } else if (videos != null && path[3].equals("search")) {
            body = page(exchange, path[2], videos, text);
        } else if (videos != null && path[3].equals("more")) {
            int start = Integer.parseInt(query.get("start"));
            List<String[]> matches = matching(videos, text);
            body = "{\"content_html\":\"" + json(items(matches, start))
                    + "\",\"load_more_widget_html\":\"" + json(loadMore(path[2], matches, text, start + PAGE_SIZE)) + "\"}";
            type = "application/json; charset=utf-8";
        }
        byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static List<String[]> matching(List<String[]> videos, String text) {
        List<String[]> matches = new ArrayList<>();
        for (String[] video : videos) {
            if (video[2].toLowerCase().contains(text.toLowerCase())) matches.add(video);
        }
        return matches;
    }

    /** A first page; its base is the site's own address, as the app reads links against it. */
    private static String page(HttpExchange exchange, String channelId, List<String[]> videos, String text) throws IOException {
        List<String[]> matches = matching(videos, text);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><base href=\"https://www.youtube.com"
                + escape(exchange.getRequestURI().toString()) + "\"></head><body><ul class=\"channels-browse-content-list\">"
                + items(matches, 0) + "</ul>" + loadMore(channelId, matches, text, PAGE_SIZE) + "</body></html>";
    }

    /** The videos of one page, from start on, in the list markup of the videos page. */
    private static String items(List<String[]> videos, int start) {
        StringBuilder html = new StringBuilder();
        for (String[] video : videos.subList(Math.min(start, videos.size()), Math.min(start + PAGE_SIZE, videos.size()))) {
            String title = escape(video[2]);
            html.append("<li class=\"feed-item-container\"><span class=\"yt-thumb-clip\"><img data-thumb=\"https://i.ytimg.com/vi/")
                    .append(video[1]).append("/mqdefault.jpg\"></span><a class=\"yt-uix-sessionlink yt-uix-tile-link\" href=\"/watch?v=")
                    .append(video[1]).append("\" title=\"").append(title).append("\">").append(title)
                    .append("</a><ul class=\"yt-lockup-meta-info\">");
            for (int i = 3; i < video.length; i++) html.append("<li>").append(escape(video[i])).append("</li>");
            html.append("</ul></li>");
        }
        return html.toString();
    }

    /** The load-more button for the page that starts at next, or nothing when no video is left. */
    private static String loadMore(String channelId, List<String[]> matches, String text, int next) throws IOException {
        if (next >= matches.size()) return "";
        return "<button class=\"yt-uix-button browse-items-load-more-button\" data-uix-load-more-href=\"/channel/" + channelId
                + "/more?start=" + next + "&amp;query=" + URLEncoder.encode(text, "UTF-8") + "\">더보기</button>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A JSON string body, with <, > and & escaped as unicode, since the app parses the answer as HTML. */
    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026");
    }
}
