package com.nortavio.core.consts;

/**
 * 系统常用的auth type常量
 */
public class AuthType {

    /**
     * Plain string constants so they can be compared with stored auth type values.
     */
    public static final String MENU = "MENU"; // menu

    public static final String PAGE = "PAGE"; // page element

    public static final String DATA = "DATA"; // data
}
