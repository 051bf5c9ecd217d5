/*
 * Carries an error code and message for a failed service call, optionally with a host response
 * code, a host error message and a response container. Only the container can be set after
 * construction; the other values have no setters.
 */
package com.prirerio.android.sdk.bean;

public class JSONServiceError {

    private final int code;
    private final String message;
    /**
     * Both start as empty strings, so the two-argument constructor leaves them "" rather than
     * null; the longer constructors overwrite them with whatever is passed, null included.
     */
    private String hostResponseCode = "";
    private String hostErrorMessage = "";
    /**
     * Stays null unless the five-argument constructor or setResponseContainer supplies it.
     */
    private String responseContainer;

    public JSONServiceError(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    public JSONServiceError(final int code, final String message, final String hostResponseCode, final String hostErrorMessage) {
        this.code = code;
        this.message = message;
        this.hostResponseCode = hostResponseCode;
        this.hostErrorMessage = hostErrorMessage;
    }

    public JSONServiceError(final int code, final String message, final String hostResponseCode, final String hostErrorMessage, String responseContainer) {
        this.code = code;
        this.message = message;
        this.hostResponseCode = hostResponseCode;
        this.hostErrorMessage = hostErrorMessage;
        this.responseContainer = responseContainer;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public String getHostResponseCode() {
        return hostResponseCode;
    }

    public String getHostErrorMessage() {
        return hostErrorMessage;
    }

    public String getResponseContainer() {
        return responseContainer;
    }

    public void setResponseContainer(String responseContainer) {
        this.responseContainer = responseContainer;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, as in responseContainer='null'.
        return "JSONServiceError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", hostResponseCode='" + hostResponseCode + '\'' +
                ", hostErrorMessage='" + hostErrorMessage + '\'' +
                ", responseContainer='" + responseContainer + '\'' +
                '}';
    }
}
