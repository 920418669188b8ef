package com.lljjcoder.bean;

/**
 * Replacement for CityPickerView's city bean, written from the app's calls: the picked name.
 */
public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
