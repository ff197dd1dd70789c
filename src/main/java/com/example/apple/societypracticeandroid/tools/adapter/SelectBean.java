package com.example.apple.societypracticeandroid.tools.adapter;

/**
 * One entry of the category popup: its name and id.
 */
public class SelectBean {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
