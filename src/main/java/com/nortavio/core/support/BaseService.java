/*
 * Abstract service base adding no members to AbstractService.
 */
package com.nortavio.core.support;

public abstract class BaseService extends AbstractService {

}
