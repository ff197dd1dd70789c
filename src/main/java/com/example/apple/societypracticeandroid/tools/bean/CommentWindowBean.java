package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The commentWindow reply, as parsed by Test.
 */
public class CommentWindowBean {

    private String courseName;
    private String shareContent;
    private int praiseNum;
    private int zanState;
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

    public int getZanState() {
        return zanState;
    }

    public void setZanState(int zanState) {
        this.zanState = zanState;
    }

    public String getZanPeople() {
        return zanPeople;
    }

    public void setZanPeople(String zanPeople) {
        this.zanPeople = zanPeople;
    }
}
