/*
 * Carries a list of composite ids, each naming the margin entity to send a letter for. The
 * caller's list is stored and returned without copying, so its order and any duplicates are kept.
 */
package actors.messages.web.exposure;

import actors.messages.ejb.TraceableMessage;

import java.util.List;

import model.requests.exposure.SendLetterCompositeId;

/**
 * Sends the letters of margin entities, by agreement and workflow.
 */
public class SendLetterMessage implements TraceableMessage {

    private final List<SendLetterCompositeId> sendLetterCompositeIdList;

    public SendLetterMessage(List<SendLetterCompositeId> sendLetterCompositeIdList) {
        this.sendLetterCompositeIdList = sendLetterCompositeIdList;
    }

    public List<SendLetterCompositeId> getSendLetterCompositeIdList() {
        return sendLetterCompositeIdList;
    }
}
