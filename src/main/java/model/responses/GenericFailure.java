package model.responses;

/**
 * The JSON body of a failed call.
 */
public class GenericFailure {

    private final String message;

    public GenericFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
