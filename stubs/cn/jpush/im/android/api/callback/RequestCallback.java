// Stand-in for the JMessage IM SDK's RequestCallback: the result of an IM request with its value,
// run on the main thread.
package cn.jpush.im.android.api.callback;

/**
 * Failures report an HTTP status or -1 here, not JMessage's own numeric error codes.
 */
public abstract class RequestCallback<T> {

    /**
     * @param responseCode 0 on success; otherwise the HTTP status the IM server answered, or -1
     *                     when the server could not be reached
     * @param responseMessage "Success" or the reason of the failure
     * @param result the value asked for, null on failure
     */
    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
