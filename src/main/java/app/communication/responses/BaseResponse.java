/*
 * Success is judged by statusCode alone: any value from 200 to 299 passes, so 0 or 404 fail.
 */
package app.communication.responses;

/**
 * The answer to a legacy request: its HTTP status, and the server's message when it failed.
 */
public class BaseResponse {

    public int statusCode;
    public String errorMessage;

    public boolean didSucceed() {
        return statusCode >= 200 && statusCode < 300;
    }
}
