package com.evrivel.codereader.parameter;

/**
 * A code-reader camera error: a message and the reader's error code.
 */
public class CameraException extends Exception {
    private final int errorCode;

    public CameraException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
