package backend;

import model.responses.GetUserResponse;

/**
 * Stand-in for the EJB backend: its remote business interface, with the methods that the facade calls.
 */
public interface CollateralFacadeRemote {

    GetUserResponse getUser(String userName) throws UserManagementException;

    // users and metadata

    // approvals and feeds

    // exposure
}
