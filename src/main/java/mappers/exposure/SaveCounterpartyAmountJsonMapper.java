package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the margin entities with their stored counterparty amounts.
 */
public class SaveCounterpartyAmountJsonMapper extends JsonMapperBase {
}
