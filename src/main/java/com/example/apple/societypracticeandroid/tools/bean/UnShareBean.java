/*
 * Holds one of the user's courses before it is shared: name, image path, type name, address, the
 * user's role and a list of session times. ShareWindowBean extends it without adding fields, so
 * both are read through these same accessors.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * A course of mine before sharing it (shareWindow); timeList holds its session times as text.
 */
public class UnShareBean {

    private String courseName;
    private String courseImg;
    private String courseTypeName;
    private String courseAddr;
    private String role;
    /**
     * Each time is a finished string, so showing them needs no formatting here. The list is stored
     * and returned by reference and is null until set.
     */
    private List<String> timeList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getCourseAddr() {
        return courseAddr;
    }

    public void setCourseAddr(String courseAddr) {
        this.courseAddr = courseAddr;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
