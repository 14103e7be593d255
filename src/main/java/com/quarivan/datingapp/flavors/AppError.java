package com.quarivan.datingapp.flavors;

/**
 * An error handed to the view's showError: an explicit message, or else the message of the cause.
 */
public class AppError {
    private Throwable throwable;
    private String message;

    public AppError() {
    }

    public AppError(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        if (message == null && throwable != null) {
            return throwable.getMessage();
        }
        return message;
    }
}
