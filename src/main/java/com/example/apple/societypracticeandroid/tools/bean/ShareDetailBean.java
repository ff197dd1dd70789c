/*
 * Holds the user's own shared record: the course name, the shared text, the praise count and the
 * likers as one string, zanPeople. Unlike CommentDetailBean, it has no zanState. The likers arrive
 * as a single string rather than a list, and this class does no splitting of it into names.
 */
package com.example.apple.societypracticeandroid.tools.bean;

/**
 * My shared record with its praise count and the people who liked it (commentWindow).
 */
public class ShareDetailBean {

    private String courseName;
    private String shareContent;
    private int praiseNum;
    private String zanPeople;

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

    public String getZanPeople() {
        return zanPeople;
    }

    public void setZanPeople(String zanPeople) {
        this.zanPeople = zanPeople;
    }
}
