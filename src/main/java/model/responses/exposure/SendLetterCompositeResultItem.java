/*
 * Extends the letter's agreement, workflow and action with the outcome: a success flag and a
 * message, both mutable and null until set, so success can be null as well as true or false.
 */
package model.responses.exposure;

import model.requests.exposure.SendLetterCompositeId;

/**
 * The result of sending one letter.
 */
public class SendLetterCompositeResultItem extends SendLetterCompositeId {

    private Boolean success;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
