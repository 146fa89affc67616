/*
 * Gson fills the status field of BaseResponse by matching these constant names.
 */
package com.pelratra.android.core.login;

public enum LoginResponseStatus {
    SUCCESS,
    REDIRECT,
    PENDING,
    ERROR
}
