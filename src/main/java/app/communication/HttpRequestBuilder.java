/*
 * Assembles Apache HttpClient requests for the API in chained steps. Callers set the operation
 * type, replace id placeholders in the endpoint segment and add parameters, then call build. build
 * resolves the base URL and appends the segment. It places parameters in the query for GET and
 * PUT, or in a UTF-8 JSON body for POST. Last it adds authentication, device, version and locale
 * headers. The fields carry this state between calls, so one instance describes one request.
 */
package app.communication;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.BuildConfig;
import app.CarSharingApplication;
import app.R;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.model.UserAccount;

import com.sysarel.fleetapi.common.UrlChangeHandler;
import com.sysarel.lib_logger.WunderLogger;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

@Deprecated
public class HttpRequestBuilder {

    private static final String DEVICE_MODEL = "x-device-model-name";
    private static final String DEVICE_OS = "x-device-os";
    private static final String VERSION_NAME = "x-application-version";

    public enum HttpRequestOperationType {
        Get,
        Put,
        Post
    }

    Context _context;
    /**
     * Stays Get when setOperationType is never called; the type decides whether parameters go to
     * the query or to the body.
     */
    private HttpRequestOperationType _operationType = HttpRequestOperationType.Get;
    private String _urlSegmentEndPoint = "";
    /**
     * Stays null until the first appendParameter, so a request without parameters gets neither a
     * query nor a body.
     */
    private Map<String, Object> _requestParameters = null;

    @Inject protected WunderLogger log;

    public HttpRequestBuilder(String urlSegmentEndPoint, Context context) {
        // The logger is filled here, so it is ready before any injectIdAsUrlSegment call may need
        // it.
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        _urlSegmentEndPoint = urlSegmentEndPoint;
        _context = context;
    }

    public HttpRequestBuilder injectIdAsUrlSegment(CharSequence key, Integer id)
    {
        String idString = Integer.toString(id);
        // String.replace swaps every occurrence of the key; for example, segment "users/ID/trips"
        // with key "ID" and id 7 becomes "users/7/trips". If nothing changed, the key was absent:
        // the segment is kept and an error is logged, but the chain continues.
        final String injectedString = _urlSegmentEndPoint.replace(key, idString);
        if (!TextUtils.equals(_urlSegmentEndPoint, injectedString)) {
            _urlSegmentEndPoint = injectedString;
        } else {
            log.error(_urlSegmentEndPoint + " does not contain key " + key);
        }
        return this;
    }

    public HttpRequestBuilder injectIdAsUrlSegment(CharSequence key, Long id)
    {
        String idString = Long.toString(id);
        final String injectedString = _urlSegmentEndPoint.replace(key, idString);
        if (!TextUtils.equals(_urlSegmentEndPoint, injectedString)) {
            _urlSegmentEndPoint = injectedString;
        } else {
            log.error(_urlSegmentEndPoint + " does not contain key " + key);
        }
        return this;
    }

    public HttpRequestBuilder appendParameter(String key, Object value)
    {
        if (_requestParameters == null )
            _requestParameters = new HashMap<>();

        // Putting an existing key replaces its value; since the map is a HashMap, the order of
        // query parameters is not defined.
        _requestParameters.put(key, value);

        return this;
    }

    public HttpRequestBase build() {
        String[] v3Url = UrlChangeHandler.INSTANCE.getV3Url(_context.getString(R.string.url_api)).split("://");
        Uri.Builder uriBuilder = new Uri.Builder()
            .scheme(v3Url[0])
            .encodedAuthority(v3Url[1])
            .appendEncodedPath(_urlSegmentEndPoint);
        // The query is added before the request is created because the request takes the finished
        // URI; headers come last, on the created request.
        appendRequestParametersAsQuery(uriBuilder);
        HttpRequestBase requestBase = createRequest(uriBuilder.build());
        applyRequestHeaders(requestBase);
        return requestBase;
    }

    private HttpRequestBase createRequest(Uri uriRequest) {
        HttpRequestBase request = null;

        String uri = uriRequest.toString();

        switch (_operationType) {
            case Get:
                request = createRequestGet(uri);
                break;
            case Put:
                request = createRequestPut(uri);
                break;
            case Post:
                request = createRequestPost(uri);
            default:
                break;
        }
        return request;
    }
    @SuppressWarnings("SameParameterValue")
    private HttpGet createRequestGet(String uri) {
        return new HttpGet(uri);
    }
    @SuppressWarnings("SameParameterValue")
    private HttpPut createRequestPut(String uri) {
        return new HttpPut(uri);
    }
    @SuppressWarnings("SameParameterValue")
    private HttpPost createRequestPost(String uri) {
        HttpPost httpPost = new HttpPost(uri);
        // The POST body is built here from the same parameter map that the query step skipped for
        // POST.
        appendRequestParametersAsEntity(httpPost);
        return httpPost;
    }

    private Uri.Builder appendRequestParametersAsQuery(Uri.Builder uriBuilder) {
        if (_operationType != HttpRequestOperationType.Post) {
            if (_requestParameters != null) {
                for (String key : _requestParameters.keySet()) {
                    uriBuilder.appendQueryParameter(key, _requestParameters.get(key).toString());
                }
            }
        }
        return uriBuilder;
    }

    private void appendRequestParametersAsEntity(HttpPost httpPost) {
        if (_requestParameters != null) {
            JSONObject jsonObject = new JSONObject(_requestParameters);
            httpPost.setEntity(new ByteArrayEntity(jsonObject.toString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    private void applyRequestHeaders(HttpRequestBase request) {
        // addHeader appends rather than replaces, so each call adds one header line.
        applyAuthenticationHeader(request);
        request.addHeader("Accept", "application/json");
        request.addHeader(DEVICE_MODEL, Build.MANUFACTURER + " " + Build.MODEL);
        request.addHeader(DEVICE_OS, String.valueOf(Build.VERSION.SDK_INT));
        request.addHeader(VERSION_NAME, BuildConfig.VERSION_NAME);
        request.addHeader("http.useragent", System.getProperty("http.agent"));
        for (Map.Entry<String, String> localeHeaderEntry: LocationDataProvider.getLocaleHeader().entrySet()) {
            request.addHeader(localeHeaderEntry.getKey(), localeHeaderEntry.getValue());
        }
    }

    private void applyAuthenticationHeader(HttpRequestBase request) {
        UserAccount user = CarSharingApplication.userDataProvider().getCurrentUser();
        // Authorization is only added for a logged-in user with a non-empty v1 access token;
        // otherwise the request goes out without it.
        if (user != null && !TextUtils.isEmpty(user.getAccessTokenV1())) {
            request.addHeader("Authorization", "Bearer " + user.getAccessTokenV1());
        }
    }

    public HttpRequestBuilder setOperationType(HttpRequestOperationType operationType) {
        this._operationType = operationType;
        return this;
    }
}
