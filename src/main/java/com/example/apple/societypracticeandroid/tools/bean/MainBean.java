/*
 * Wraps a single package-private String with a getter and setter.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class MainBean {
    String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
