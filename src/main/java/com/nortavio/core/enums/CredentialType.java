/*
 * Names three credential kinds: user name, email address and phone number.
 */
package com.nortavio.core.enums;

public enum CredentialType {
    USERNAME,
    EMAIL,
    PHONE
}
