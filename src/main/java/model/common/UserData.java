package model.common;

import model.responses.GetUserResponse;

/**
 * A user's data with the password, as it is added or updated.
 */
public class UserData extends GetUserResponse {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
