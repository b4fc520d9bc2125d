/*
 * Unchecked exception carrying a result code beside its message; build is a static shorthand for
 * the constructor, and getCode returns the code as given.
 */
package com.nortavio.core.exception;

/**
 * 带结果码的客户端异常
 */
public class ClientException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String code;

    public ClientException(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ClientException build(String code, String message) {
        return new ClientException(code, message);
    }

    public String getCode() {
        return code;
    }
}
