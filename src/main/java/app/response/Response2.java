/*
 * Holds a response's numeric status code and an optional error carrying a token and a message,
 * with getters over the public fields.
 */
package app.response;

public class Response2 {

    public int getStatusCode() {
        return statusCode;
    }

    public static class ErrorInfo {

        public String token;
        public String message;

        public String getMessage() {
            return message;
        }

        public String getToken() {
            return token;
        }
    }

    public ErrorInfo getError() {
        return error;
    }

    public int statusCode;
    public ErrorInfo error;
}
