package com.lljjcoder.citywheel;

/**
 * Replacement for CityPickerView's config, written from the app's calls: the app only builds the
 * default, which has nothing to set.
 */
public class CityConfig {

    private CityConfig() {
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
