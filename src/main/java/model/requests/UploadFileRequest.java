/*
 * Holds two string form fields of a feed upload, the separator and a websocket event name, each
 * null until its setter is called.
 */
package model.requests;

/**
 * The form fields of a feed upload.
 */
public class UploadFileRequest {

    private String separator;
    private String websocketEventName;

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public String getWebsocketEventName() {
        return websocketEventName;
    }

    public void setWebsocketEventName(String websocketEventName) {
        this.websocketEventName = websocketEventName;
    }
}
