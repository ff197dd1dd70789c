package com.example.apple.societypracticeandroid.tools.bean;

/**
 * One picture of a write-up: its name and its path on the file host.
 */
public class IMGBean {

    private String originName;
    private String originPath;

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }
}
