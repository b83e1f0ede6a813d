/*
 * The outer class is an empty request. The nested serializable class describes one user by name,
 * full name, enabled flag and role names.
 */
package actors.messages.ejb.user;

import actors.messages.ejb.TraceableMessage;

import java.io.Serializable;
import java.util.List;

/**
 * Asks for a summary of every user.
 */
public class GetUsersSummaryMessage implements TraceableMessage {

    /**
     * A short summary of one user.
     */
    public static class UserSummary implements Serializable {

        /**
         * No constructor or setter is declared, so on an instance built with the default
         * constructor all four getters return null.
         */
        private String userName;
        private String fullName;
        private Boolean enabled;
        private List<String> roleList;

        public String getUserName() {
            return userName;
        }

        public String getFullName() {
            return fullName;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public List<String> getRoleList() {
            return roleList;
        }
    }
}
