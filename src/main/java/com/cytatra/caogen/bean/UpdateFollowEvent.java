/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.cytatra.caogen.bean;

public class UpdateFollowEvent {

}
