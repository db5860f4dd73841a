/*
 * Base for legacy requests. The constructor injects context and logger, and executeRequest hands
 * the request to the RequestManager from CarSharingApplication.requestManager() together with a
 * parser built here. The parser creates the response class reflectively and copies the status and
 * any error message. Only on success does it let a subclass fill the rest through
 * customResponseSetup.
 */
package app.communication.requests;

import android.content.Context;

import app.CarSharingApplication;
import app.communication.responses.BaseResponse;
import app.injection.ApplicationModule;

import com.sysarel.lib_logger.WunderLogger;

import javax.inject.Inject;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A legacy v3 request: sent through the request manager, its answer read into the given response
 * type and posted on the bus.
 */
public abstract class BaseRequest {

    @Inject protected Context context;
    @Inject protected WunderLogger log;

    protected BaseRequest() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    protected void executeRequest(HttpRequestBase request, Class<? extends BaseResponse> responseClass, boolean postOnBus) {
        CarSharingApplication.requestManager().execute(request, (status, body) -> {
            try {
                // Needs a no-argument constructor that reflection can reach. If it fails, the
                // error is logged, null is returned and nothing is posted.
                BaseResponse response = responseClass.getDeclaredConstructor().newInstance();
                response.statusCode = status;
                ResponseBuilder builder = new ResponseBuilder(body);
                response.errorMessage = builder.errorMessage;
                if (response.didSucceed()) customResponseSetup(response, builder);
                return response;
            } catch (ReflectiveOperationException | JSONException e) {
                log.error(e);
                return null;
            }
        }, postOnBus);
    }

    /** Fills the response from the answer's data; nothing by default. */
    protected void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException {
    }

    /** A v3 answer: its items in the data array, or the server's error message. */
    public static class ResponseBuilder {
        public JSONArray responseData;
        public String errorMessage;

        ResponseBuilder(String body) {
            // A null body, such as from an absent error stream, leaves both fields null.
            if (body == null) return;
            try {
                JSONObject json = new JSONObject(body);
                responseData = json.optJSONArray("data");
                // A missing message gives null, not an empty string.
                errorMessage = json.optString("message", null);
            } catch (JSONException e) {
                // A body that is not a JSON object, such as an exception message, becomes the
                // whole error message.
                errorMessage = body;
            }
        }
    }
}
