/*
 * A startup task that StartupRunner calls once after the application starts.
 */
package com.nortavio.core.support;

public interface StartupService {

    void execute() throws Exception;

}
