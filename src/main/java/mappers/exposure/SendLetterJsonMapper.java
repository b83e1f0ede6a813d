package mappers.exposure;

import mappers.JsonMapperBase;

/**
 * Maps the results of sending letters.
 */
public class SendLetterJsonMapper extends JsonMapperBase {
}
