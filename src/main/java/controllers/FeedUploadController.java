/*
 * Accepts multipart file uploads for three feeds: market data, organisations and securities. Each
 * endpoint differs only in the actor factory it passes to upload. upload wraps the work in
 * ExceptionHandlingWrapper.safelyCall with the session token as the log context. Inside, doUpload
 * binds the separator and event name fields and copies the uploaded file to the upload folder. It
 * then tells the new feed actor to process that file. The HTTP reply is 200 once the message is
 * sent, or 400 when the body or the file part is missing. The separator name is mapped to a
 * character, with a comma as the fallback.
 */
package controllers;

import actors.feeds.FxRateFeedActor;
import actors.feeds.OrganisationFeedActor;
import actors.feeds.SecurityTemplateFeedActor;
import actors.messages.ws.fxratefeed.Upload;

import akka.actor.Actor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.japi.Creator;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.inject.Inject;

import model.requests.UploadFileRequest;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import play.Logger;
import play.data.Form;
import play.data.FormFactory;
import play.mvc.Controller;
import play.mvc.Http;
import play.mvc.Result;
import play.mvc.Results;

import utils.ConfigurationUtils;
import utils.FileUtils;
import utils.SessionUtils;
import utils.log.ContextFlow;

@Api
public class FeedUploadController extends Controller {

    private static final Logger.ALogger logger = Logger.of(FeedUploadController.class);
    /**
     * Used when the separator is blank or is not one of the known names.
     */
    private static final String DEFAULT_SEPARATOR = ",";

    @Inject
    private ConfigurationUtils config;

    @Inject
    private FileUtils fileUtils;

    @Inject
    private FormFactory formFactory;

    @Inject
    private FxRateFeedActor.Factory fxRateFeedActorFactory;

    @Inject
    private SecurityTemplateFeedActor.Factory securityTemplateFeedActorFactory;

    @Inject
    private OrganisationFeedActor.Factory organisationFeedActorFactory;

    @Inject
    private ExceptionHandlingWrapper e;

    @Inject
    private SessionUtils sessionUtils;

    @ApiOperation(value = "Upload market-data",
            notes = "Uploads market-data and returns response via websocket",
            httpMethod = "POST",
            response = Long.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful upload"),
            @ApiResponse(code = 400, message = "Generic file upload error"),
            @ApiResponse(code = 500, message = "Internal server error"),
            @ApiResponse(code = 0, message = "Unexpected error")})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "separator", dataType = "String", paramType = "form"),
            @ApiImplicitParam(name = "websocketEventName", dataType = "String", required = true, paramType = "form"),
            @ApiImplicitParam(name = "file", dataType = "file", required = true, paramType = "form")
    })
    public CompletionStage<Result> marketData() throws Exception {
        // The intersection cast makes the method reference also Serializable. The factory's create
        // method becomes the creator that Props uses to build the feed actor.
        return upload((Creator & Serializable) fxRateFeedActorFactory::create);
    }

    @ApiOperation(value = "Upload organisations",
            notes = "Uploads organisations and returns response via websocket",
            httpMethod = "POST",
            response = Long.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful upload"),
            @ApiResponse(code = 400, message = "Generic file upload error"),
            @ApiResponse(code = 500, message = "Internal server error"),
            @ApiResponse(code = 0, message = "Unexpected error")})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "separator", dataType = "String", paramType = "form"),
            @ApiImplicitParam(name = "websocketEventName", dataType = "String", paramType = "form"),
            @ApiImplicitParam(name = "file", dataType = "file", required = true, paramType = "form")
    })
    public CompletionStage<Result> organisations() throws Exception {
        return upload((Creator & Serializable) organisationFeedActorFactory::create);
    }

    @ApiOperation(value = "Upload securities",
            notes = "Uploads securities and returns response via websocket",
            httpMethod = "POST",
            response = Long.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful upload"),
            @ApiResponse(code = 400, message = "Generic file upload error"),
            @ApiResponse(code = 500, message = "Internal server error"),
            @ApiResponse(code = 0, message = "Unexpected error")})
    @ApiImplicitParams({
            @ApiImplicitParam(name = "separator", dataType = "String", paramType = "form"),
            @ApiImplicitParam(name = "websocketEventName", dataType = "String", paramType = "form"),
            @ApiImplicitParam(name = "file", dataType = "file", required = true, paramType = "form")
    })
    public CompletionStage<Result> securities() throws Exception {
        return upload((Creator & Serializable) securityTemplateFeedActorFactory::create);
    }

    /**
     * doUpload runs inside safelyCall, so an exception thrown while binding or copying gives an
     * error result instead of propagating.
     */
    private CompletionStage<Result> upload(Creator<Actor> creator) {
        String uuid = sessionUtils.loadFromSession(config.getSessionTokenName());
        return e.safelyCall(
                Props.create(Actor.class, creator),
                ejbActor -> doUpload(ejbActor),
                new ContextFlow(uuid));
    }

    private CompletionStage<Result> doUpload(ActorRef actor) {
        Form<UploadFileRequest> form = formFactory.form(UploadFileRequest.class);
        logger.info("Received file upload request {}", form);
        // Only separator and websocketEventName are bound from the form. The file itself is read
        // from the multipart body below.
        UploadFileRequest uploadFileRequest = form.bindFromRequest(request(),"separator", "websocketEventName").get();

        Http.MultipartFormData<File> body = request().body().asMultipartFormData();
        // A body that is not multipart form data has no file part, so the request is answered with
        // 400.
        if (body == null) {
            logger.error("Not a multipart form data format {}", request().body());
            // With no executor given, supplyAsync builds the result on the common fork-join pool.
            return CompletableFuture.supplyAsync(Results::badRequest);
        }

        Http.MultipartFormData.FilePart<File> filePart = body.getFile("file");
        if (filePart != null) {
            File file = filePart.getFile();
            // Directory parts of the event name are dropped so the file stays in the upload folder, and a random
            // part gives each upload a file of its own
            String filePath = config.getFileUploadPath() + FilenameUtils.getName(uploadFileRequest.getWebsocketEventName())
                    + "-" + UUID.randomUUID() + "." + FilenameUtils.getExtension(filePart.getFilename());
            // With an upload path of /data/up/, an event name of feeds/fx and a file called
            // rates.csv, the copy lands at /data/up/fx-<random uuid>.csv. The path is joined
            // without a separator, so the configured value needs its trailing one.
            fileUtils.copyFile(file, filePath);

            logger.info("File {} uploaded to {}", file, filePath);

            // The session token is read again and sent in the message with the stored path, the
            // unmodified event name and the mapped separator.
            String uuid = sessionUtils.loadFromSession(config.getSessionTokenName());
            Upload msg = new Upload(uuid, filePath, uploadFileRequest.getWebsocketEventName(), mapSeparator(uploadFileRequest.getSeparator()));
            // Fire-and-forget: the reply is 200 as soon as the message is sent, not when the actor
            // finishes. Setting the actor as its own sender routes any reply back to itself.
            actor.tell(msg, actor);
            logger.info("Message {} has been sent to upload actor", msg);
            return CompletableFuture.supplyAsync(Results::ok);
        } else {
            logger.error("No 'file' body part found");
            return CompletableFuture.supplyAsync(Results::badRequest);
        }
    }

    /**
     * Matching ignores case but not surrounding spaces. "Tab" gives a tab character and
     * "SEMICOLON" gives ";". A blank value, an unknown name such as "pipe", or " tab" with a
     * leading space falls back to a comma.
     */
    private String mapSeparator(String separator) {
        if (StringUtils.isBlank(separator))
            return DEFAULT_SEPARATOR;

        String value;
        switch (StringUtils.lowerCase(separator)) {
            case "comma":
                value = ",";
                break;

            case "colon":
                value = ":";
                break;

            case "semicolon":
                value = ";";
                break;

            case "tab":
                value = "\t";
                break;

            default:
                value = DEFAULT_SEPARATOR;
        }

        logger.info("File separator '{}' converted to '{}'", separator, value);
        return value;
    }
}
