// Stand-in for the EJB backend, which can't be had here: see README.md.
package backend;

import actors.messages.dto.metadata.AvailableApprovalProfilesDTO;
import actors.messages.dto.metadata.RefDataDTO;
import actors.messages.ejb.metadata.GetAllCollateralRegionsMessage.GetAllCollateralRegionsResponseMessage;
import actors.messages.ejb.user.AddUserMessage;
import actors.messages.ejb.user.GetUsersSummaryMessage.UserSummary;
import actors.messages.ejb.user.UpdateUserMessage;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import model.common.RefObject;
import model.exposure.BulkBookingParameters;
import model.exposure.enums.ExposureManagerEventType;
import model.requests.ApproveAgreementRequest;
import model.requests.ApproveStatementRequest;
import model.requests.exposure.BulkBookingListRequest;
import model.requests.exposure.GetInstrumentDetailsRequest;
import model.requests.exposure.SearchInstrumentRequest;
import model.requests.exposure.SendLetterCompositeId;
import model.requests.exposure.SingleInstrumentBooking;
import model.requests.exposure.UpdateCtpyAmount;
import model.responses.GetAllUserRolesResponseItem;
import model.responses.GetUserResponse;
import model.responses.approvals.AgreementApprovalResponseItem;
import model.responses.approvals.OrganisationsRequiringApprovalsResponseItem;
import model.responses.approvals.SecurityApprovalsResponseItem;
import model.responses.approvals.StatementsApprovalsResponseItem;
import model.responses.approvals.WorkflowApprovalResponseItem;
import model.responses.exposure.ExposureItem;
import model.responses.exposure.FilterCounts;
import model.responses.exposure.GetInstrumentDetailsResponse;
import model.responses.exposure.SearchInstrumentResponse;
import model.responses.exposure.SendLetterCompositeResultItem;
import model.responses.exposure.SingleInstrumentBookingResponse;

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
    FilterCounts getFiltersCounts();

    List<ExposureItem> getExposureList(ExposureManagerEventType eventType);

    List<SendLetterCompositeResultItem> sendLetter(List<SendLetterCompositeId> ids);

    List<ExposureItem> saveCounterpartyAmount(List<UpdateCtpyAmount> amounts);

    SearchInstrumentResponse searchInstrument(SearchInstrumentRequest request);

    GetInstrumentDetailsResponse getInstrumentDetails(GetInstrumentDetailsRequest request);

    SingleInstrumentBookingResponse book(SingleInstrumentBooking booking);

    BigDecimal calculateNotional(String instrumentId, String market, BigDecimal value, BigDecimal valuationPerc);

    BigDecimal calculateValue(String instrumentId, String market, BigDecimal notional, BigDecimal valuationPerc);

    List<BulkBookingParameters> getBulkBookingDetails(List<BulkBookingListRequest> pairs);
}
