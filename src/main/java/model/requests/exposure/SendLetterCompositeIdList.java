/*
 * Wraps the list of letters to send under one named field, which stays null when not supplied.
 */
package model.requests.exposure;

import java.util.List;

/**
 * The letters to send.
 */
public class SendLetterCompositeIdList {

    private List<SendLetterCompositeId> sendLetterCompositeIdList;

    public List<SendLetterCompositeId> getSendLetterCompositeIdList() {
        return sendLetterCompositeIdList;
    }
}
