/*
 * Serializable root for data objects, fixing only serialVersionUID.
 */
package com.nortavio.core.lang;

import java.io.Serializable;

/**
 * 数据传输对象基类
 */
public abstract class BaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

}
