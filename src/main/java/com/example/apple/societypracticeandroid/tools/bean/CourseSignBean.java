/*
 * Holds the four strings the sign-in / sign-out screen shows for a course: name, type name,
 * address and image. There is no logic here: each field is null until its setter runs, and each
 * getter returns exactly what was stored.
 */
package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The course shown on the sign-in / sign-out screen (getAttendList).
 */
public class CourseSignBean {

    private String courseName;
    private String courseTypeName;
    private String courseAddr;
    /**
     * A path or address string; nothing here loads it or checks its form.
     */
    private String courseImg;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }
}
