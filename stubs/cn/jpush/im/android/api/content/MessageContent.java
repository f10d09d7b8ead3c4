// Stand-in for the JMessage IM SDK's MessageContent: a message body with its key/value extras.
package cn.jpush.im.android.api.content;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    /** Extra values: String or Number, as sent by the members of the chat room. */
    private final Map<String, Object> extras = new LinkedHashMap<>();

    public abstract ContentType getContentType();

    public void setExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) {
            this.extras.putAll(extras);
        }
    }

    public void setNumberExtra(String key, Number value) {
        extras.put(key, value);
    }

    /**
     * The extra as a number, or null when it is absent or not a number. Members of the room send
     * numbers either as JSON numbers or as text holding a number; both are read.
     */
    public Number getNumberExtra(String key) {
        Object value = extras.get(key);
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException notLong) {
                try {
                    return Double.valueOf(text);
                } catch (NumberFormatException notNumber) {
                    return null;
                }
            }
        }
        return null;
    }

    public Map<String, Object> getExtras() {
        return Collections.unmodifiableMap(extras);
    }
}
