package mappers.metadata;

import mappers.JsonMapperBase;

/**
 * Maps the business lines.
 */
public class GetAllBusinessLinesJsonMapper extends JsonMapperBase {
}
