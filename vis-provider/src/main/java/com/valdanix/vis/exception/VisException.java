/*
 * Unchecked error for the camera service; the two-string constructor joins code and text, so
 * ("E01", "x") gives "E01||x".
 */
package com.valdanix.vis.exception;

public class VisException extends RuntimeException {
    private String errCode;
    private String errMsg;

    public VisException(String errCode, String errMsg) {
        super(errCode + "||"+errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public VisException(String msg) {
        super(msg);
    }

    public VisException(String msg, Throwable t) {
        super(msg, t);
    }
}
