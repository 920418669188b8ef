/*
 * Empty class with no fields or methods.
 */
package com.cytatra.caogen.bean;

public class RateListBean {

}
