// Stand-in for the JMessage IM SDK's ContentType enum: the kind of a message's content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    /**
     * Only text exists here, while the SDK enum also has kinds such as image, voice, location,
     * file and custom.
     */
    text
}
