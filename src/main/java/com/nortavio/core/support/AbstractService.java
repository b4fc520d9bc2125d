/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.nortavio.core.support;

public abstract class AbstractService {

}
