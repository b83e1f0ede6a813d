package mappers.user;

import mappers.JsonMapperBase;

import play.libs.Json;
import play.mvc.Result;
import play.mvc.Results;

/**
 * Maps the added user's data, as created.
 */
public class AddUserJsonMapper extends JsonMapperBase {

    @Override
    protected Result map(Object answer) {
        return Results.created(Json.toJson(answer));
    }
}
