package backend;

import actors.messages.dto.metadata.AvailableApprovalProfilesDTO;
import actors.messages.dto.metadata.RefDataDTO;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage.GetAllCollateralRegionsResponseMessage;
import actors.messages.ejb.user.AddUserMessage;
import actors.messages.ejb.user.GetUsersSummaryMessage.UserSummary;
import actors.messages.ejb.user.UpdateUserMessage;

import java.util.List;

import model.common.RefObject;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;

/**
 * Stand-in for the EJB backend: its remote business interface, with the methods that the facade calls.
 */
public interface CollateralFacadeRemote {

    GetUserResponse getUser(String userName) throws UserManagementException;

    // users and metadata
    List<UserSummary> getUsersSummary();

    GetUserResponse addUser(AddUserMessage user) throws UserManagementException;

    GetUserResponse updateUser(UpdateUserMessage user) throws UserManagementException;

    List<GetAllUserRolesResponseItem> getAllUserRoles();

    GetAllCollateralRegionsResponseMessage getAllCollateralRegions();

    List<RefObject> getAllBusinessLines();

    List<RefDataDTO> getAllCollateralGroups();

    List<RefDataDTO> getAllCollateralAgreementCategories();

    List<AvailableApprovalProfilesDTO> getAllAvailableApprovalProfiles();

    // approvals and feeds

    // exposure
}
