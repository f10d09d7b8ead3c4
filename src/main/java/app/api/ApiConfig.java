/*
 * Holds fixed strings that the request code reads directly. Nothing here is computed or changed at
 * run time.
 */
package app.api;

/**
 * The app's credentials towards the user-service. Every request carries openId as it is and
 * openSecret encrypted with secretKey (see OkgoHelper.initOkgo and SecretUtil.encrypt).
 * secretKey is the server's 1024-bit RSA public key: the Base64 text of its X.509
 * SubjectPublicKeyInfo encoding. The matching private key stays with the server.
 * openSecret must stay within 117 UTF-8 bytes, the most one RSA block takes.
 */
public class ApiConfig {

    public static final String openId = "wmyb-android";

    public static final String openSecret = "cf0e8e54cf72b123528d85191ca45501";

    /**
     * The key is one Base64 line with no PEM header or line breaks.
     */
    public static final String secretKey = "MIGfMA0GCStPMQi5OPOFCCZNE4LDWSVYgLRBfKOXCzy+5VcgnsJI0GWdyozyh+Rggtg10czjqGJoabQHZn+5ND5qTbUqF0M2KCoOYkA3QOI8RLTTrjRCqwUki8qzuZEoj8O1eaHeSzc3ft0Q5JSZGyxNVBQfiGs6KtzRl673lXnu+Yzl0qAby/MS4FQ7YxBxEz723gsczXThuQfzGKORJUIB";
}
