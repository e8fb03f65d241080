/*
 * Holds fixed build settings: a build type name, a debug switch parsed from text, and a library
 * package name.
 */
package app.lock;

/**
 * 简单的构建配置。
 */
public final class LockConfig {
    public static final String BUILD_TYPE = "debug";
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE = "com.fenbelix.locklibrary";
}
