/*
 * Plain response holder with only a status and a message string.
 */
package com.cytatra.caogen.bean;

public class PhoneBean {

    public String status;
    public String message;
}
