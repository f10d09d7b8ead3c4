// Stand-in for the JMessage IM SDK's BasicCallback: the result of an IM call, run on the main thread.
package cn.jpush.im.api;

public abstract class BasicCallback {

    /**
     * @param responseCode 0 on success; otherwise the HTTP status the IM server answered, or -1
     *                     when the server could not be reached
     * @param responseMessage "Success" or the reason of the failure
     */
    public abstract void gotResult(int responseCode, String responseMessage);
}
