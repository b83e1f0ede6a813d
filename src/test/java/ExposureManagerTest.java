/*
 * Tests the exposure endpoints under /exposure as admin. Listing can be filtered by event type,
 * and its size per type must match the filter counts. An unknown or empty type answers 400. The
 * tests also cover storing counterparty amounts, sending letters item by item, instrument search
 * and details, booking, converting between notional and value, and bulk booking details, each with
 * a rejected case. The final test expects 401 from every endpoint without a session.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.util.Collections;

import model.exposure.enums.ExposureManagerEventType;

import org.junit.Test;

import play.libs.Json;
import play.libs.Scala;
import play.mvc.Http;
import play.mvc.Result;
import play.test.Helpers;

public class ExposureManagerTest extends FacadeTest {

    /**
     * A JSON fragment in single quotes naming one instrument and market, spliced into several
     * request bodies.
     */
    private static final String BUND = "'instrumentId':'DE0001102580','market':'XETRA'";

    /**
     * @return the result of a call as admin, with a body written in single quotes
     */
    private static Result post(String path, String body) {
        // Every single quote becomes a double quote before parsing, so these bodies cannot contain
        // an apostrophe inside a value.
        return call("POST", "/exposure/" + path, Json.parse(body.replace('\'', '"')), admin());
    }

    private static JsonNode list(String query) {
        // The query is appended as given, so an empty string lists every item unfiltered.
        return json(call("GET", "/exposure/list" + query, null, admin()));
    }

    @Test
    public void filtersCountsMatchTheList() {
        Result result = call("GET", "/exposure/filterscounts", null, admin());
        assertEquals(200, result.status());
        JsonNode counts = json(result).get("counts");
        // Walks every enum constant, so each event type needs a key in counts. A missing key makes
        // counts.get return null and the test throw.
        for (ExposureManagerEventType type : ExposureManagerEventType.values())
            assertEquals(counts.get(type.name()).asInt(), list("?eventType=" + type).size());
        assertEquals(counts.get("ALL").asInt(), list("").size());
    }

    @Test
    public void listFiltersByEventType() {
        JsonNode issued = list("?eventType=MARGIN_CALL_ISSUED");
        assertEquals(2, issued.size());
        for (JsonNode item : issued)
            assertEquals("MARGIN_CALL_ISSUED", item.get("eventType").asText());
        // The unfiltered list must be longer, so the data must hold events of other types as well.
        assertTrue(list("").size() > issued.size());
    }

    @Test
    public void badEventTypeAnswers400() {
        Result result = call("GET", "/exposure/list?eventType=FOO", null, admin());
        assertEquals(400, result.status());
        assertTrue(json(result).get("message").asText().contains("FOO"));
        // "?eventType=" as the server parses it: the test request's own parser drops an empty value
        Http.RequestBuilder empty = new Http.RequestBuilder() {
            {
                uri("/exposure/list").session(admin());
                // Sets the query string directly to eventType mapped to one empty string, which
                // the server must also reject with 400.
                req = req.withTarget(req.target().withQueryString(
                        Scala.asScala(Collections.singletonMap("eventType", Scala.toSeq(new String[]{""})))));
            }
        };
        assertEquals(400, Helpers.route(app, empty).status());
    }

    @Test
    public void counterpartyAmountIsStored() {
        assertEquals(200, post("counterpartyamount", "{'updateCtpyAmountArray':[{'id':4,'marginDelvCtpy':1234.56}]}")
                .status());
        for (JsonNode item : list(""))
            if (item.get("id").asLong() == 4)
                assertEquals(0, new BigDecimal("1234.56").compareTo(item.get("marginDelvCtpy").decimalValue()));
        // An unknown id with no amount must be rejected with 400.
        assertEquals(400, post("counterpartyamount", "{'updateCtpyAmountArray':[{'id':99}]}").status());
    }

    @Test
    public void sendLetterAnswersOneResultPerItem() {
        // The first item gives workflowId as a string and must succeed. The second uses ids 9 and
        // 99 and must fail. Results come back as an array in request order, not as an error
        // status.
        Result result = post("sendletter", "{'sendLetterCompositeIdList':[{'agreementId':1,'workflowId':'11',"
                + "'letterAction':134},{'agreementId':9,'workflowId':99,'letterAction':134}]}");
        assertEquals(200, result.status());
        assertEquals(2, json(result).size());
        assertTrue(json(result).get(0).get("success").asBoolean());
        assertFalse(json(result).get(1).get("success").asBoolean());
        // An item with only agreementId makes the whole request answer 400.
        assertEquals(400, post("sendletter", "{'sendLetterCompositeIdList':[{'agreementId':1}]}").status());
    }

    @Test
    public void searchInstrumentAnswersMatchingIds() {
        Result result = post("instruments/search", "{'query':'DE','maxSize':2}");
        assertEquals(200, result.status());
        JsonNode ids = json(result).get("instrumentIds");
        assertEquals(2, ids.size());
        for (JsonNode id : ids)
            assertTrue(id.asText().startsWith("DE"));
        // Without maxSize the same query returns three ids. A one-letter query answers 400.
        assertEquals(3, json(post("instruments/search", "{'query':'DE'}")).get("instrumentIds").size());
        assertEquals(400, post("instruments/search", "{'query':'D'}").status());
    }

    @Test
    public void instrumentDetailsAnswersTheInstrument() {
        Result result = post("instruments/details", "{" + BUND + "}");
        assertEquals(200, result.status());
        // Delta 0, so the price must be exactly 101.25.
        assertEquals(101.25, json(result).get("price").asDouble(), 0);
        assertEquals(400, post("instruments/details", "{'instrumentId':'XX','market':'XETRA'}").status());
    }

    @Test
    public void bookAnswersNewIds() {
        String booking = "{'booking':{'agreementId':1,'workflowId':11," + BUND + ",'notional':100}}";
        Result first = post("book", booking);
        assertEquals(200, first.status());
        // Posting the identical booking twice gives a second, larger id, so bookings with the same
        // body are not merged.
        assertTrue(json(post("book", booking)).get("id").asLong() > json(first).get("id").asLong());
    }

    @Test
    public void notionalAndValueAreInverse() {
        Result notional = post("calculate/notional", "{" + BUND + ",'valuationPerc':95,'value':1000}");
        assertEquals(200, notional.status());
        // The numbers fit value / (price × valuationPerc / 100) with the price 101.25 asserted
        // above: 1000 / 96.1875 ≈ 10.39636127.
        assertEquals(10.39636127, json(notional).asDouble(), 1e-8);
        // Feeds the returned number node back in as text. Converting it back must give exactly
        // 1000.
        Result value = post("calculate/value", "{" + BUND + ",'valuationPerc':95,'notional':" + json(notional) + "}");
        assertEquals(200, value.status());
        assertEquals(0, new BigDecimal("1000").compareTo(json(value).decimalValue()));
        // A valuationPerc of 0 must answer 400.
        assertEquals(400, post("calculate/notional", "{" + BUND + ",'valuationPerc':0,'value':1000}").status());
    }

    @Test
    public void bulkBookingDetailsAnswersOnePerPair() {
        Result result = post("bulkbookingdetails",
                "[{'agreementId':1,'workflowId':11},{'agreementId':2,'workflowId':22}]");
        assertEquals(200, result.status());
        assertEquals("Northwind Bank", json(result).get(0).get("counterparty").asText());
        assertEquals("USD", json(result).get(1).get("currency").asText());
        // A single object instead of an array still answers a one-element array. An unknown
        // workflowId answers 400.
        assertEquals(1, json(post("bulkbookingdetails", "{'agreementId':3,'workflowId':31}")).size());
        assertEquals(400, post("bulkbookingdetails", "{'agreementId':3,'workflowId':99}").status());
    }

    @Test
    public void everyJobAnswers401WithoutSession() {
        assertEquals(401, call("GET", "/exposure/filterscounts", null, null).status());
        assertEquals(401, call("GET", "/exposure/list", null, null).status());
        for (String path : new String[]{"sendletter", "counterpartyamount", "instruments/search", "instruments/details",
                "book", "calculate/notional", "calculate/value", "bulkbookingdetails"})
            assertEquals(401, call("POST", "/exposure/" + path, Json.newObject(), null).status());
    }
}
