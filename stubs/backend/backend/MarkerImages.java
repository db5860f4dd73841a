/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The marker art the vehicle types and points of interest name (/images/NAME.png): plain placeholders, one solid shape each.
 * Pins and clusters fill the image, icons and battery levels are a smaller shape drawn over them; the
 * colour follows the name (default, active and cluster pins differ).
 */
final class MarkerImages {
    private MarkerImages() {}

    static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        BufferedImage image = new BufferedImage(40, 52, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(name.contains("active") ? new Color(0x2E7D32) : name.contains("cluster") ? new Color(0x1565C0)
                : name.contains("default") ? new Color(0x455A64) : new Color(Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.8f, 0.9f)));
        if (name.startsWith("pin")) g.fillRect(0, 0, 40, 52); else g.fillOval(12, 12, 16, 16);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** A copy of the vehicle types or points of interest with their image paths made absolute on the address the request came to. */
    static JsonElement absolute(JsonElement json, HttpExchange exchange) {
        JsonElement copy = json.deepCopy();
        absolute(copy, "http://" + exchange.getRequestHeaders().getFirst("Host"));
        return copy;
    }

    private static void absolute(JsonElement element, String host) {
        if (element.isJsonArray()) for (JsonElement e : element.getAsJsonArray()) absolute(e, host);
        if (!element.isJsonObject()) return;
        JsonObject object = element.getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/images/")) {
                object.addProperty(field.getKey(), host + field.getValue().getAsString());
            } else {
                absolute(field.getValue(), host);
            }
        }
    }
}
