/*
 * An empty class with no fields or methods.
 */
package com.cytatra.caogen.adapter;

public class GoodsListAdapter {
}
