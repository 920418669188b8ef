/*
 * Plain holder for an error reply's message, code and status strings.
 */
package com.cytatra.caogen.bean;

public class ErrorCodeBean {

    public String message;
    public String code;
    public String status;
}
