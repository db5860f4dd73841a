/*
 * Runs each request on one background thread, in the order submitted, by replaying the Apache
 * request's URI, method, headers and entity on an HttpURLConnection. The status and body go to the
 * caller's ResponseParser. A non-null result is posted on the bus when the caller asks for it.
 */
package app.communication;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpRequestBase;
import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the legacy requests one after another off the main thread and posts what their parser
 * makes of each answer on the bus.
 */
public class RequestManager {

    /** Turns an answer (status 0 when the server was not reached) into the event to post. */
    public interface ResponseParser {
        Object parse(int statusCode, String body);
    }

    private final EventBus bus;
    /**
     * A single thread, so requests queue up and never run in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RequestManager(EventBus bus) {
        this.bus = bus;
    }

    public void execute(HttpRequestBase request, ResponseParser parser, boolean postOnBus) {
        executor.execute(() -> {
            // Stays 0 when the connection fails before a response code is read.
            int status = 0;
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getURI().toString()).openConnection();
                connection.setRequestMethod(request.getMethod());
                for (Header header : request.getAllHeaders()) {
                    if (header.getValue() != null) connection.addRequestProperty(header.getName(), header.getValue());
                }
                HttpEntity entity = request instanceof HttpEntityEnclosingRequestBase
                        ? ((HttpEntityEnclosingRequestBase) request).getEntity() : null;
                if (entity != null) {
                    connection.setDoOutput(true);
                    // Any entity is sent as JSON, and this replaces a Content-Type header copied
                    // above.
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        entity.writeTo(out);
                    }
                }
                status = connection.getResponseCode();
                // Codes of 400 and above read the error stream, which can be null and then gives a
                // null body.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                body = in == null ? null : read(in);
            } catch (IOException e) {
                // On failure the exception message becomes the body, and the status stays 0 or
                // keeps the code already read.
                body = e.getMessage();
            }
            // The parser runs on the worker thread, and the post is made from that thread.
            Object event = parser.parse(status, body);
            if (postOnBus && event != null) bus.post(event);
        });
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the stream that was passed in.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Loops until end of stream and decodes all bytes as UTF-8 only at the end, so a
            // multi-byte character split across reads stays whole.
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
