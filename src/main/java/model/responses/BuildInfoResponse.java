/*
 * Extends the version response with build metadata: artifact and group ids, the build time in two
 * forms, the git hash and the sbt and Scala versions. Every field is a plain mutable property, set
 * one by one through its setter.
 */
package model.responses;

/**
 * What the facade was built from, and when.
 */
public class BuildInfoResponse extends FacadeArtifactVersionResponse {

    private String artifactId;
    private String groupId;
    /**
     * The build time is kept both as text and as milliseconds; buildTimeMillis is a primitive
     * long, so it reads 0 rather than null when never set.
     */
    private String buildDateTime;
    private long buildTimeMillis;
    private String gitHash;
    private String sbtVersion;
    private String scalaVersion;

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBuildDateTime() {
        return buildDateTime;
    }

    public void setBuildDateTime(String buildDateTime) {
        this.buildDateTime = buildDateTime;
    }

    public long getBuildTimeMillis() {
        return buildTimeMillis;
    }

    public void setBuildTimeMillis(long buildTimeMillis) {
        this.buildTimeMillis = buildTimeMillis;
    }

    public String getGitHash() {
        return gitHash;
    }

    public void setGitHash(String gitHash) {
        this.gitHash = gitHash;
    }

    public String getSbtVersion() {
        return sbtVersion;
    }

    public void setSbtVersion(String sbtVersion) {
        this.sbtVersion = sbtVersion;
    }

    public String getScalaVersion() {
        return scalaVersion;
    }

    public void setScalaVersion(String scalaVersion) {
        this.scalaVersion = scalaVersion;
    }
}
