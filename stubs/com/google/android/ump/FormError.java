/*
 * Stand-in for the User Messaging Platform's error (see UserMessagingPlatform).
 */
package com.google.android.ump;

public final class FormError {

    public interface ErrorCode {
        int INVALID_OPERATION = 3;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
