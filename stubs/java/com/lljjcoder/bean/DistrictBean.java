package com.lljjcoder.bean;

/**
 * Replacement for CityPickerView's district bean, written from the app's calls: the picked name.
 */
public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
