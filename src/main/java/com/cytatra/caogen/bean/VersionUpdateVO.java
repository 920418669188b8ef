/*
 * Holds a version check result as a flat object: an int code, a url, a flag, a version string and
 * a description.
 */
package com.cytatra.caogen.bean;

/**
 * 版本更新 (version/detected); flag "f" means the update is optional.
 */
public class VersionUpdateVO {

    private int code;
    private String url;
    /**
     * flag is compared as text and is null when it was not filled.
     */
    private String flag;
    private String version;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getFlag() {
        return flag;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }
}
