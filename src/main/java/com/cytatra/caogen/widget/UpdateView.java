package com.cytatra.caogen.widget;

/**
 * Callback with a flag, an int and a double argument; what each one means is left to the implementer.
 */
public interface UpdateView {
    void update(int flag,int i,double j);
}
