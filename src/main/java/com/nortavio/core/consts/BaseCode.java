/*
 * Defines the shared result code strings and is marked with MessageCode; success is "0000",
 * pending builds on it, and error codes start with E.
 */
package com.nortavio.core.consts;

import com.nortavio.core.annotation.MessageCode;

@MessageCode
public abstract class BaseCode {

    public static final String SUCCESS = "0000";
    /**
     * Joining two constants gives a constant, so "W" + "0000" becomes "W0000" at compile time.
     */
    public static final String PENDING = "W"+ SUCCESS;
    /**
     * Error codes count down by one from E9999 to E9984, and each is distinct.
     */
    public static final String ERROR = "E9999";
    public static final String FAILURE = "E9998";
    public static final String INVALID_TOKEN = "E9997";
    public static final String FORBIDDEN = "E9996";
    public static final String REMOTE_REQUEST = "E9995";
    public static final String INVALID_PARAM = "E9994";
    public static final String LOCK_FAILURE = "E9993";
    public static final String FILE_TOO_LARGE = "E9992";
    public static final String OBJECT_EXIST = "E9991";
    public static final String OBJECT_NOT_EXIST = "E9990";
    public static final String OBJECT_INCORRECT = "E9989";
    public static final String USER_UNREGISTERED = "E9988";
    public static final String USER_LOCKED = "E9987";
    public static final String USER_PWD_ERROR = "E9986";
    public static final String NOT_EQUAL = "E9985";
    public static final String SELF_BUILD_ERROR = "E9984";

}
