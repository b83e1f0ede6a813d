/*
 * Holds the facade version as one mutable string, null until set; BuildInfoResponse extends it.
 */
package model.responses;

/**
 * The version of the facade.
 */
public class FacadeArtifactVersionResponse {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
