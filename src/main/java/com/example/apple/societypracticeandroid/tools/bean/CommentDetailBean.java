/*
 * Holds the record shown above its comments: the course name, the shared text and two int
 * counters. Because praiseNum and zanState are primitives, they read 0 until set. An unset like
 * state therefore looks the same as not liked by me, and an unset count looks the same as no
 * praise.
 */
package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The shared record shown above its comments (commentWindow); zanState 1 means liked by me.
 */
public class CommentDetailBean {

    private String courseName;
    private String shareContent;
    private int praiseNum;
    private int zanState;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getZanState() {
        return zanState;
    }

    public void setZanState(int zanState) {
        this.zanState = zanState;
    }
}
