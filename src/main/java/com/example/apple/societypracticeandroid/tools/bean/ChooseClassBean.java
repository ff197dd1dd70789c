/*
 * Carries one class-session record as eight String properties with plain getters and setters;
 * nothing is validated, converted or defaulted, so every property is null until set.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class ChooseClassBean {

    private String applyStatus;
    private String courseDate;
    private String courseId;
    private String courseTime;
    private String detailId;
    /**
     * A flag kept as a String rather than a boolean, so its exact text decides any check made
     * against it.
     */
    private String isTimeOut;
    /**
     * A place count held as text, so any arithmetic or comparison needs the caller to parse it;
     * the setter accepts null or non-numeric strings alike.
     */
    private String residuePlaces;
    private String teacherName;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getResiduePlaces() {
        return residuePlaces;
    }

    public void setResiduePlaces(String residuePlaces) {
        this.residuePlaces = residuePlaces;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
