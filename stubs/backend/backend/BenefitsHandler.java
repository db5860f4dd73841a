/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;

import static backend.BackendServer.Refusal;
import static backend.BackendServer.envelope;

/** Passes and plans on offer; buying a pass, subscribing to a plan and cancelling a subscription. */
final class BenefitsHandler implements BackendServer.Handler {

    private final BackendServer server;

    BenefitsHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) throws IOException {
        long userId = server.user(exchange).get("userId").getAsLong();
        switch (path[0]) {
            case "benefits": {
                JsonObject answer = new JsonObject();
                answer.add("available", server.state.get("benefits"));
                answer.add("customer", server.owned("customerBenefits", userId));
                return envelope("OK", answer);
            }
            case "customer-passes": // customer-passes/{passId}/purchase
                return envelope("CREATED", acquire(userId, Long.parseLong(path[1]), "pass", exchange));
            default:
                if (path[1].equals("subscribe")) {
                    return envelope("CREATED", acquire(userId, Long.parseLong(path[2]), "plan", exchange));
                }
                // customer-subscriptions/cancel/{subscriptionId}: the subscription ends and renews no more
                JsonObject subscription = server.find("customerBenefits", "id", Long.parseLong(path[2]));
                if (subscription.get("customerId").getAsLong() != userId || !subscription.get("type").getAsString().equals("plan")) {
                    throw new Refusal(404, 40400, "No such subscription");
                }
                server.state.getAsJsonArray("customerBenefits").remove(subscription);
                return envelope("OK", subscription);
        }
    }

    /**
     * A pass bought or a plan subscribed to becomes a benefit of the customer, valid for its days; only the chosen
     * payment profile's payment method pays for it.
     */
    private JsonObject acquire(long userId, long benefitId, String type, HttpExchange exchange) throws IOException {
        JsonObject benefit = server.find("benefits", "id", benefitId);
        if (!benefit.get("type").getAsString().equals(type)) throw new Refusal(404, 40400, "No " + type + " " + benefitId);
        JsonObject body = BackendServer.body(exchange);
        if (!payable(userId, body.get("addressId"))) throw new Refusal(402, 40200, "The payment profile has no payment method");
        JsonObject owned = new JsonObject();
        owned.addProperty("id", server.nextId());
        owned.addProperty("benefitId", benefitId);
        owned.addProperty("customerId", userId);
        owned.add("title", benefit.get("title"));
        owned.addProperty("type", type);
        owned.addProperty("validUntil", LocalDate.now().plusDays(benefit.get("days").getAsLong()).toString());
        if (body.has("addressId") && !body.get("addressId").isJsonNull()) owned.add("addressId", body.get("addressId"));
        server.state.getAsJsonArray("customerBenefits").add(owned);
        return owned;
    }

    /** Whether the customer's payment profile (an address) pays with one of the customer's payment methods. */
    private boolean payable(long userId, JsonElement addressId) {
        if (addressId == null || addressId.isJsonNull()) return false;
        JsonElement methodId = server.find("addresses", "addressId", addressId.getAsLong()).get("paymentMethodId");
        if (methodId == null || methodId.isJsonNull()) return false;
        for (JsonElement method : server.owned("paymentMethods", userId)) {
            if (method.getAsJsonObject().get("id").getAsLong() == methodId.getAsLong()) return true;
        }
        return false;
    }
}
