/*
 * Tests the approval endpoints for five kinds of item, each under /approvals/<kind>, always as a
 * freshly logged-in admin. A GET returns the pending list, and the tests check the first item's
 * fields. A POST approves items: organisations, workflows and securities take an array of ids,
 * while statements and agreements take an array of objects that carry their status. The answer
 * maps each id to whether it was approved. Approved items must leave the pending list. A malformed
 * body must answer 400, and any call without a session must answer 401.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;

import play.libs.Json;
import play.mvc.Result;

public class ApprovalsTest extends FacadeTest {

    private static JsonNode pending(String kind) {
        // Checks the status before parsing, so a failed listing fails on the status and not later
        // on unexpected JSON.
        Result result = call("GET", "/approvals/" + kind, null, admin());
        assertEquals(200, result.status());
        return json(result);
    }

    /**
     * Scans the whole pending list for the id and returns false when the list is empty.
     */
    private static boolean listed(String kind, long id) {
        for (JsonNode item : pending(kind))
            if (item.get("id").asLong() == id)
                return true;
        return false;
    }

    /**
     * Approves the body's items: the first id given is approved and leaves the pending list, the second is not.
     */
    private static void assertApproves(String kind, String body, long approvedId, long refusedId) {
        Result result = call("POST", "/approvals/" + kind, Json.parse(body), admin());
        assertEquals(200, result.status());
        // The answer is a JSON object keyed by the id as text, for example {"2": true, "99":
        // false}.
        assertTrue(json(result).get(String.valueOf(approvedId)).asBoolean());
        assertFalse(json(result).get(String.valueOf(refusedId)).asBoolean());
        // Only the approved id is checked against the list here. The callers that expect the
        // refused item to stay pending check that themselves.
        assertFalse(listed(kind, approvedId));
    }

    @Test
    public void listsOrganisations() {
        assertEquals("Harbour Bank", pending("organisations").get(0).get("name").asText());
    }

    @Test
    public void listsWorkflows() {
        assertEquals("PENDING", pending("workflows").get(0).get("status").asText());
    }

    @Test
    public void listsSecurities() {
        assertEquals("GB0000000017", pending("securities").get(0).get("isin").asText());
    }

    @Test
    public void listsStatements() {
        JsonNode statement = pending("statements").get(0);
        assertEquals(321, statement.get("statusId").asInt());
        assertEquals("PENDING", statement.get("agreementStatus").asText());
    }

    @Test
    public void listsAgreements() {
        assertEquals("DRAFT", pending("agreements").get(0).get("agreementStatus").asText());
    }

    @Test
    public void approvesOrganisations() {
        assertApproves("organisations", "[2, 99]", 2, 99);
    }

    @Test
    public void approvesWorkflows() {
        assertApproves("workflows", "[2, 99]", 2, 99);
    }

    @Test
    public void approvesSecurities() {
        assertApproves("securities", "[2, 99]", 2, 99);
    }

    @Test
    public void approvesStatementsInTheirStatus() {
        assertApproves("statements", "[{\"statusId\":322,\"id\":2,\"agreementStatus\":\"PENDING\"},"
                + "{\"statusId\":300,\"id\":3,\"agreementStatus\":\"AMENDED\"}]", 2, 3);
        // Statement 3 carried a different statusId and agreementStatus from statement 2, was
        // refused and must still be pending.
        assertTrue(listed("statements", 3));
    }

    @Test
    public void approvesAgreementsInTheirStatus() {
        assertApproves("agreements", "[{\"id\":2,\"agreementStatus\":\"PENDING\"},"
                + "{\"id\":3,\"agreementStatus\":\"DRAFT\"}]", 2, 3);
        assertTrue(listed("agreements", 3));
    }

    @Test
    public void bodyThatIsNotTheDocumentedJsonAnswers400() {
        // Sends an array of strings where workflow ids are expected, then a single object where
        // the agreements endpoint expects an array.
        assertEquals(400, call("POST", "/approvals/workflows", Json.parse("[\"one\"]"), admin()).status());
        assertEquals(400, call("POST", "/approvals/agreements", Json.parse("{\"id\":1}"), admin()).status());
    }

    @Test
    public void noSessionAnswers401() {
        assertEquals(401, call("GET", "/approvals/organisations", null, null).status());
        assertEquals(401, call("POST", "/approvals/securities", Json.parse("[1]"), null).status());
        // The malformed workflow body still expects 401, not 400, so the session check must answer
        // before the body is validated.
        assertEquals(401, call("POST", "/approvals/workflows", Json.parse("[\"one\"]"), null).status());
    }
}
