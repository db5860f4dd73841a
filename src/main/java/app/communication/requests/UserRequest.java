/*
 * Both user calls are built with HttpRequestBuilder, using URL paths from string resources, and
 * are passed to executeRequest with UserResponse as the answer type. When the reply arrives,
 * customResponseSetup turns the first JSON object of the response data into a UserAccount. The
 * injected context must be set before either call.
 */
package app.communication.requests;

import app.R;
import app.communication.HttpRequestBuilder;
import app.communication.responses.BaseResponse;
import app.communication.responses.UserResponse;
import app.model.UserAccount;

import org.json.JSONException;

/**
 * Logs the user in, or loads the user's details again; the answer comes as a UserResponse on the
 * bus.
 */
public class UserRequest extends BaseRequest {

    public void login(String email, String password) {
        // The email and password travel as parameters of a POST.
        executeRequest(new HttpRequestBuilder(context.getString(R.string.url_sub_login), context)
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                .appendParameter("email", email)
                .appendParameter("password", password)
                .build(), UserResponse.class, true);
    }

    /**
     * user must not be null, because getUserId is called on it to fill the URL segment named by
     * url_param_key_userId.
     */
    public void requestUserDetail(UserAccount user) {
        executeRequest(new HttpRequestBuilder(context.getString(R.string.url_sub_user_detail), context)
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Get)
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_userId), user.getUserId())
                .build(), UserResponse.class, true);
    }

    @Override
    protected void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException {
        // Only the first element of responseData is parsed; any further elements are ignored.
        if (responseBuilder.responseData != null && responseBuilder.responseData.length() > 0) {
            ((UserResponse) response).user = UserAccount.fromJSON(responseBuilder.responseData.getJSONObject(0).toString());
        } else {
            // Zero lies outside 200–299, so didSucceed returns false here. For example, a 200
            // reply with an empty array ends with statusCode 0.
            response.statusCode = 0;
        }
    }
}
