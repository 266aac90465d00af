/*
 * Holds one version string as a compile-time constant, which compilers inline into referencing
 * classes.
 */
package app.version;

public final class AppVersion {
    public static final String VERSION = "8.0.0";
}
