package com.lljjcoder.bean;

/**
 * Replacement for CityPickerView's province bean, written from the app's calls: the picked name.
 */
public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
