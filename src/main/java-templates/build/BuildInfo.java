/*
 * Serves the project's coordinates, build time, git hash and tool versions as static values that
 * the build writes into the placeholders below.
 */
package build;

import scala.Option;

/**
 * Build information, generated from this template at build time.
 */
public final class BuildInfo {

    private BuildInfo() {}

    public static String name() { return "${project.artifactId}"; }

    public static String organization() { return "${project.groupId}"; }

    public static String version() { return "${project.version}"; }

    public static long builtAtMillis() { return ${timestamp}L; }

    public static String builtAtString() { return "${build.time}"; }

    /**
     * Gives None when the substituted build number is the string "none", otherwise Some of it.
     */
    public static Option<String> gitHash() { return Option.apply("none".equals("${buildNumber}") ? null : "${buildNumber}"); }

    public static String scalaVersion() { return "${scala.version}"; }

    public static String sbtVersion() { return "${sbt.version}"; }
}
