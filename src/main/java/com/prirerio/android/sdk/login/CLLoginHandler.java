/*
 * Runs SDK login. It checks the input locally, checks the network, and then passes the request to
 * a presenter. There are two entry points: username with PIN, and an aggregator login that also
 * takes a server public key and merchant id. Both send the username in lower case. When the
 * presenter reports success, the response is kept and the merchant logo is downloaded. Login
 * success reaches the login service only after that download ends, whether it worked or failed.
 * Every validation, network or session error goes to the same onLoginError callback of the
 * service.
 */
package com.prirerio.android.sdk.login;

import android.content.Context;
import android.text.TextUtils;

import com.prirerio.android.sdk.CLBaseRequestHandler;
import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.imagehandler.CLDownloadHandler;
import com.prirerio.android.sdk.imagehandler.CLDownloadImageResponse;
import com.prirerio.android.sdk.imagehandler.ICLDownloadService;
import com.prirerio.android.sdk.service.CLErrorStatus;
import com.prirerio.android.sdk.util.CLLoggingHelper;

public class CLLoginHandler extends CLBaseRequestHandler
  implements ICLDownloadService, CLLoginHandlerCallback, ICLLoginHandler {
  private final static String    TAG = CLLoginHandler.class.getSimpleName();
  private ICLLoginService        loginService;
  private ICLLoginPresenter      loginPresenter;
  private CLDownloadHandler      downloadHandler;
  /**
   * Keeps the presenter's successful response until the logo download callback arrives; a second
   * login success before then replaces it.
   */
  private CLLoginResponse        loginResponse;

  public CLLoginHandler(Context context, ICLLoginService loginService) {
    super(context);
    this.loginService = loginService;
    // The presenter is built with the shared application state and reports back to this handler,
    // and the download handler reports back here as well.
    loginPresenter = new CLLoginPresenter(applicationState, this);
    downloadHandler = new CLDownloadHandler(context, this);
  }

  @Override public void doLogin(String username, String pin) {
    // Input is checked first, so an input error is reported and the network is not checked at all;
    // only valid input that passes the network check reaches the handshake.
    if (isInputDataValid(username, pin) && isNetworkConnected()) {
      loginPresenter.doHandshake(username.toLowerCase(), pin);
    }
  }

  private boolean isInputDataValid(String username, String pin) {
    CLErrorResponse errorResponse = new CLErrorResponse();
    // The checks run in a fixed order and only the first failure is reported: both missing,
    // username missing, PIN missing, username shorter than 3, then PIN shorter than 6. For
    // example, username "ab" with PIN "123456" fails with USERNAME_TOO_SHORT, and username "abc"
    // with PIN "12345" fails with PIN_TOO_SHORT.
    if (TextUtils.isEmpty(username) && TextUtils.isEmpty(pin)) {
      errorResponse.setErrorCode(CLErrorStatus.USERNAME_PIN_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getResources()
        .getString(CLErrorStatus.getErrorMessageByCode(
          CLErrorStatus.USERNAME_PIN_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (TextUtils.isEmpty(username)) {
      errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getResources()
        .getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (TextUtils.isEmpty(pin)) {
      errorResponse.setErrorCode(CLErrorStatus.PASSWORD_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getResources()
        .getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PASSWORD_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    // Length is measured on the username as typed, before doLogin lowercases it.
    if (username.length() < 3) {
      errorResponse.setErrorCode(CLErrorStatus.USERNAME_TOO_SHORT.getCode());
      errorResponse.setErrorMessage(context.getResources()
        .getString(
          CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_TOO_SHORT.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (pin.length() < 6) {
      errorResponse.setErrorCode(CLErrorStatus.PIN_TOO_SHORT.getCode());
      errorResponse.setErrorMessage(context.getResources()
        .getString(CLErrorStatus.getErrorMessageByCode(CLErrorStatus.PIN_TOO_SHORT.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    return true;
  }

  @Override public void doLogin(String serverPublicKey, String pin,
    String username, String aggregatorMerchantId) {
    if (isInputDataValid(serverPublicKey, pin, username, aggregatorMerchantId)
      && isNetworkConnected()) {
      // The aggregator id is stored in application state in lower case before the presenter is
      // called, so later requests see the same form that is sent with the login.
      applicationState.setAggregatorId(aggregatorMerchantId.toLowerCase());
      loginPresenter.doLoginAggregator(serverPublicKey, pin,
        username.toLowerCase(), aggregatorMerchantId.toLowerCase());
    }
  }

  private boolean isInputDataValid(String serverPublicKey, String pin,
    String username, String aggregatorMerchantId) {
    // The combined error is used only when all four fields are empty. Otherwise the key, username
    // and aggregator id are checked one at a time, in that order, and each has its own error code.
    if (TextUtils.isEmpty(serverPublicKey) && TextUtils.isEmpty(pin) && TextUtils.isEmpty(
      username) && TextUtils.isEmpty(aggregatorMerchantId)) {
      CLErrorResponse errorResponse = new CLErrorResponse();
      errorResponse.setErrorCode(CLErrorStatus.AGGREGATOR_LOGIN_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getString(
        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AGGREGATOR_LOGIN_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (TextUtils.isEmpty(serverPublicKey)) {
      CLErrorResponse errorResponse = new CLErrorResponse();
      errorResponse.setErrorCode(CLErrorStatus.SERVER_PUBLIC_KEY_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getString(
        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.SERVER_PUBLIC_KEY_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (TextUtils.isEmpty(username)) {
      CLErrorResponse errorResponse = new CLErrorResponse();
      errorResponse.setErrorCode(CLErrorStatus.USERNAME_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getString(
        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.USERNAME_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    if (TextUtils.isEmpty(aggregatorMerchantId)) {
      CLErrorResponse errorResponse = new CLErrorResponse();
      errorResponse.setErrorCode(CLErrorStatus.AGGREGATOR_ID_REQUIRED.getCode());
      errorResponse.setErrorMessage(context.getString(
        CLErrorStatus.getErrorMessageByCode(CLErrorStatus.AGGREGATOR_ID_REQUIRED.getCode())));
      loginService.onLoginError(errorResponse);
      return false;
    }

    return true;
  }

  @Override public void onLoginSuccess(CLLoginResponse response) {
    loginResponse = response;
    // Success is not passed on here; it waits for the logo download to finish, and the download
    // callbacks use the response saved in the field.
    downloadHandler.doDownload(response.getMerchant().getLogoUrl(), true);
    CLLoggingHelper.verbose(TAG, response.toString());
  }

  @Override public void onLoginError(CLErrorResponse errorResponse) {
    loginService.onLoginError(errorResponse);
  }

  /**
   * Only the response message reaches the service, not the whole response object.
   */
  @Override public void onStartActivation(CLResponse errorResponse) {
    loginService.onStartActivation(errorResponse.getMessage());
  }

  @Override public void onNewVersionAvailable(CLErrorResponse errorResponse) {
    loginService.onNewVersionAvailable(errorResponse);
  }

  @Override public void onApplicationExpired(CLErrorResponse errorResponse) {
    loginService.onApplicationExpired(errorResponse);
  }

  @Override protected void onHandleSessionNotValid() {
    // The base handler's session-invalid and no-network cases both become login errors, so the
    // service has a single error path to handle.
    loginService.onLoginError(sessionNotValidResponse());
  }

  @Override protected void onHandleNoNetwork() {
    loginService.onLoginError(noNetworkResponse());
  }

  @Override public void onDownloadImageSuccess(CLDownloadImageResponse response) {
    // The logo is saved in application state before success is reported, so it is available to
    // whatever the success callback opens.
    applicationState.setMerchantLogo(response.getPhoto());
    loginService.onLoginSuccess(loginResponse);
  }

  @Override public void onDownloadImageError(CLErrorResponse errorResponse) {
    // A failed logo download does not fail the login: success is still reported with the saved
    // response, and no logo is stored.
    loginService.onLoginSuccess(loginResponse);
  }
}
