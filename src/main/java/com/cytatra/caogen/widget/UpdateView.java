package com.cytatra.caogen.widget;

/**
 * Callback with a flag and two int arguments; what each one means is left to the implementer.
 */
public interface UpdateView {
    void update(int flag,int i,int j);
}
