/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stands in for the Directions web service (/maps/api/directions/json?origin=LAT,LNG&destination=LAT,LNG):
 * one walking route, the straight line from origin to destination, as an encoded overview polyline.
 */
final class Directions {
    private Directions() {}

    static void serve(HttpExchange exchange) throws IOException {
        Map<String, String> q = BackendServer.query(exchange);
        String answer;
        if (q.containsKey("origin") && q.containsKey("destination")) {
            String[] from = q.get("origin").split(",");
            String[] to = q.get("destination").split(",");
            StringBuilder points = new StringBuilder();
            long[] last = {0, 0};
            // Only the origin and destination become points, so the polyline is a straight
            // segment, unlike the Directions service, whose route follows roads and also has legs
            // and bounds; mode and key are ignored.
            for (String[] p : new String[][]{from, to}) {
                for (int i = 0; i < 2; i++) {
                    long value = Math.round(Double.parseDouble(p[i].trim()) * 1e5);
                    encode(value - last[i], points);
                    last[i] = value;
                }
            }
            answer = "{\"status\":\"OK\",\"routes\":[{\"overview_polyline\":{\"points\":\""
                    + points.toString().replace("\\", "\\\\") + "\"}}]}";
        } else {
            answer = "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The encoded polyline algorithm: a signed delta in 5-bit chunks, each plus 63. */
    private static void encode(long delta, StringBuilder out) {
        long value = delta < 0 ? ~(delta << 1) : delta << 1;
        while (value >= 0x20) {
            out.append((char) ((0x20 | (value & 0x1f)) + 63));
            value >>= 5;
        }
        out.append((char) (value + 63));
    }
}
