/*
 * Exposes one flag parsed from the string "true", so it is always true.
 */
package app.init;

public final class FeatureFlags {

    public static final boolean ENABLED = Boolean.parseBoolean("true");
}
