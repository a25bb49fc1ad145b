package com.evrivel.codereader.parameter;

/**
 * An image conversion error of ImageUtils.
 */
public class UtilsException extends Exception {
    public UtilsException(String message) {
        super(message);
    }
}
