package com.cytatra.caogen.widget;

/**
 * Callback with the select-all flag, the selected count and the total price of the shop cart.
 */
public interface UpdateView {
    void update(int isSelectAll,int count,double price);
}
