/*
 * Fixed build constants: release build type, application id, channel, version code, with debugging
 * disabled.
 */
package app.build;

public final class BuildSettings {
  public static final String buildType = "release";
  public static final String applicationId = "com.epapkite.jszjz.meta";
  public static final String channelId = "1";
  public static final boolean debugEnabled = false;
  public static final int versionCode = 1;
}
