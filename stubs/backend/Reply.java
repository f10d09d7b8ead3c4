// Stands in for the reply side of the app's backend: the {code, msg, retEntity} envelope BaseCallback parses, plain JSON and files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final int httpStatus;
    public final String contentType;
    public final byte[] bytes;
    /** The envelope code, for the log; null for replies without one. */
    public final Integer code;

    private Reply(int httpStatus, String contentType, byte[] bytes, Integer code) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.bytes = bytes;
        this.code = code;
    }

    /** BaseEntity's fields are code, msg and retEntity (its accessors are named getRetCode/getRetMsg). */
    public static Reply envelope(int code, String msg, Object retEntity) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("retEntity", retEntity);
        return new Reply(200, "application/json;charset=utf-8", toBytes(body), code);
    }

    public static Reply ok(Object retEntity) {
        return envelope(200, "success", retEntity);
    }

    public static Reply fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    /** A body of another shape (switchTenant's) that still carries a code to log. */
    public static Reply body(int code, Map<String, Object> body) {
        return new Reply(200, "application/json;charset=utf-8", toBytes(body), code);
    }

    /** Plain JSON with an HTTP status, for the IM protocol and errors outside the envelope. */
    public static Reply json(int httpStatus, Object body) {
        return new Reply(httpStatus, "application/json;charset=utf-8", toBytes(body), null);
    }

    public static Reply error(int httpStatus, String error) {
        return json(httpStatus, map("error", error));
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, null);
    }

    /** A JSON object from name/value pairs, in order. */
    public static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static byte[] toBytes(Object body) {
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }
}
