/*
 * Holds one student's write-up of a course session: course details, the date and role, a star
 * rating, free text and a list of IMGBean pictures. Flags and dates stay as strings, while
 * evalStar is a float so that a value such as 3.5 fits. Every field goes through plain accessors
 * with no checks. Unset strings and the picture list are null, and an unset rating reads 0.0.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * A student's write-up of a course session (getRecord); isShare "1" when shared.
 */
public class RealRecordBean {

    private String recordId;
    private String courseName;
    private String courseTypeName;
    private String viewDate;
    private String stuRole;
    private String courseAddr;
    private String courseImg;
    /**
     * Held as text, not a boolean, so the shared case is a string match against "1". Writing the
     * check as "1".equals(isShare) keeps a null flag from throwing.
     */
    private String isShare;
    /**
     * A float rather than an int, so fractional ratings are kept exactly as set; an unset rating
     * reads 0.0.
     */
    private float evalStar;
    private String felling;
    private String evalContent;
    /**
     * Each entry pairs a picture name with its path on the file host. The list is held by
     * reference, so edits through the getter change this record.
     */
    private List<IMGBean> fileList;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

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

    public String getViewDate() {
        return viewDate;
    }

    public void setViewDate(String viewDate) {
        this.viewDate = viewDate;
    }

    public String getStuRole() {
        return stuRole;
    }

    public void setStuRole(String stuRole) {
        this.stuRole = stuRole;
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

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public float getEvalStar() {
        return evalStar;
    }

    public void setEvalStar(float evalStar) {
        this.evalStar = evalStar;
    }

    public String getFelling() {
        return felling;
    }

    public void setFelling(String felling) {
        this.felling = felling;
    }

    public String getEvalContent() {
        return evalContent;
    }

    public void setEvalContent(String evalContent) {
        this.evalContent = evalContent;
    }

    public List<IMGBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<IMGBean> fileList) {
        this.fileList = fileList;
    }
}
