/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.UUID;

import static backend.BackendServer.Refusal;
import static backend.BackendServer.envelope;

/** Payment methods of the customer (listed, added, deleted) and the payment gateways with their setups. */
final class PaymentsHandler implements BackendServer.Handler {

    private final BackendServer server;

    PaymentsHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) throws IOException {
        long userId = server.user(exchange).get("userId").getAsLong();
        if (path[0].equals("payment-gateways")) {
            if (path.length == 1) return envelope("OK", server.state.get("paymentGateways"));
            // payment-gateways/{name}/setup: a fresh secret for the gateway's client SDK
            JsonObject setup = new JsonObject();
            String secret = "seti_" + UUID.randomUUID().toString().replace("-", "");
            if (path[1].equals("payfort")) {
                setup.addProperty("accessCode", secret);
                setup.addProperty("merchantIdentifier", "merchant-" + userId);
            } else {
                setup.addProperty("clientSecret", secret + "_secret_" + userId);
            }
            return envelope("OK", setup);
        }
        switch (method) {
            case "GET":
                return envelope("OK", server.owned("paymentMethods", userId));
            case "POST": {
                JsonObject paymentMethod = BackendServer.body(exchange);
                if (!paymentMethod.has("paymentType")) throw new Refusal(422, 42201, "paymentType missing");
                paymentMethod.addProperty("id", server.nextId());
                paymentMethod.addProperty("customerId", userId);
                server.state.getAsJsonArray("paymentMethods").add(paymentMethod);
                return envelope("CREATED", paymentMethod);
            }
            case "DELETE": {
                JsonObject paymentMethod = server.find("paymentMethods", "id", Long.parseLong(path[1]));
                if (paymentMethod.get("customerId").getAsLong() != userId) throw new Refusal(403, 40300, "Not your payment method");
                server.state.getAsJsonArray("paymentMethods").remove(paymentMethod);
                return envelope("OK", null);
            }
            default:
                throw new Refusal(405, 40500, method + " not allowed");
        }
    }
}
