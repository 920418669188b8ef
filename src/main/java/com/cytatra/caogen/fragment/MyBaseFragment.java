/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.cytatra.caogen.fragment;

public class MyBaseFragment {
}
