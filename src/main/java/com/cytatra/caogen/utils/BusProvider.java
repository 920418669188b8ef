package com.cytatra.caogen.utils;

import com.squareup.otto.Bus;

/**
 * The app's one Otto bus (profile changes: avatar File, nickname/autograph String).
 * BaseActivity registers every activity on it.
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
