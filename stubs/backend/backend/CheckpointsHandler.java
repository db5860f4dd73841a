/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import static backend.BackendServer.Refusal;
import static backend.BackendServer.envelope;

/**
 * The in-app checkpoint surveys: at a trigger, the first survey the user has not answered yet;
 * an answer must be one of the survey's options and is kept with the user.
 */
final class CheckpointsHandler implements BackendServer.Handler {

    private final BackendServer server;

    CheckpointsHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) {
        JsonObject user = server.user(exchange);
        JsonArray answers = user.has("checkpointAnswers") ? user.getAsJsonArray("checkpointAnswers") : new JsonArray();
        user.add("checkpointAnswers", answers);
        if (path.length == 1) { // checkpoints?trigger=
            String trigger = BackendServer.query(exchange).get("trigger");
            for (JsonElement e : server.state.getAsJsonArray("checkpoints")) {
                JsonObject survey = e.getAsJsonObject();
                if (survey.get("trigger").getAsString().equals(trigger) && !answered(answers, survey)) return envelope("OK", survey);
            }
            return envelope("OK", null);
        }
        // checkpoints/{checkpointId}/answers
        JsonObject survey = server.find("checkpoints", "checkpointId", Long.parseLong(path[1]));
        JsonElement option = BackendServer.body(exchange).get("option");
        if (option == null || !survey.getAsJsonArray("options").contains(option)) {
            throw new Refusal(400, 40000, "Not an option of this survey");
        }
        if (answered(answers, survey)) throw new Refusal(409, 40900, "Already answered");
        JsonObject answer = new JsonObject();
        answer.add("checkpointId", survey.get("checkpointId"));
        answer.add("option", option);
        answers.add(answer);
        return envelope("CREATED", survey);
    }

    private static boolean answered(JsonArray answers, JsonObject survey) {
        for (JsonElement a : answers) {
            if (a.getAsJsonObject().get("checkpointId").equals(survey.get("checkpointId"))) return true;
        }
        return false;
    }
}
