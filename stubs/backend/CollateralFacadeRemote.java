package backend;

import actors.messages.dto.metadata.AvailableApprovalProfilesDTO;
import actors.messages.dto.metadata.RefDataDTO;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage.GetAllCollateralRegionsResponseMessage;
import actors.messages.ejb.user.AddUserMessage;
import actors.messages.ejb.user.GetUsersSummaryMessage.UserSummary;
import actors.messages.ejb.user.UpdateUserMessage;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import model.common.RefObject;
import model.requests.ApproveAgreementRequest;
import model.requests.ApproveStatementRequest;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;
import model.responses.approvals.AgreementApprovalResponseItem;
import model.responses.approvals.OrganisationsRequiringApprovalsResponseItem;
import model.responses.approvals.SecurityApprovalsResponseItem;
import model.responses.approvals.StatementsApprovalsResponseItem;
import model.responses.approvals.WorkflowApprovalResponseItem;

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
    List<OrganisationsRequiringApprovalsResponseItem> getOrganisationsRequiringApprovals();

    List<WorkflowApprovalResponseItem> getWorkflowsApprovals();

    List<SecurityApprovalsResponseItem> getSecurityApprovals();

    List<StatementsApprovalsResponseItem> getStatementApprovals();

    List<AgreementApprovalResponseItem> getAgreementsApprovals();

    Map<Long, Boolean> approveOrganisations(List<Long> orgHeaderIds);

    Map<Long, Boolean> approveWorkflows(List<Long> workflowIds);

    Map<Long, Boolean> approveSecurities(List<Long> securityIds);

    Map<Long, Boolean> approveStatements(List<ApproveStatementRequest> statements);

    Map<Long, Boolean> approveAgreements(List<ApproveAgreementRequest> agreements);

    Integer importFxRates(String filePath, String separator) throws IOException;

    Integer importOrganisations(String filePath, String separator) throws IOException;

    Integer importSecurities(String filePath, String separator) throws IOException;

    // exposure
}
