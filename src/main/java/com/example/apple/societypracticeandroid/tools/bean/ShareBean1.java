/*
 * Holds one page of records that other users shared, as a list of DataBean entries. Each entry
 * mixes strings (ids, names, text, date and startNum) with three int fields: the praise count, the
 * comment count and zanState. The ints read 0 when unset, so a missing like state looks like not
 * liked and a missing count looks like none. ShareBean2 has the same page shape but describes the
 * user's own courses, with state in place of zanState.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * One page of records the others shared (friend_share).
 */
public class ShareBean1 {

    /**
     * Null until setData runs; the getter returns the stored list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One shared record; zanState 1 means liked by me.
     */
    public static class DataBean {

        private String recordId;
        private String courseName;
        private String courseImg;
        /**
         * Kept as a String, unlike the int counters below. Using it as a number needs parsing
         * first, which fails on null or on text that is not digits.
         */
        private String startNum;
        private String shareContent;
        private String shareUserName;
        private String viewDate;
        /**
         * praiseNum and commentNum are stored apart from zanState, and nothing here keeps the
         * count in step with the like flag. Code that changes one has to update the other itself.
         */
        private int praiseNum;
        private int commentNum;
        private int zanState;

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

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getStartNum() {
            return startNum;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareUserName() {
            return shareUserName;
        }

        public void setShareUserName(String shareUserName) {
            this.shareUserName = shareUserName;
        }

        public String getViewDate() {
            return viewDate;
        }

        public void setViewDate(String viewDate) {
            this.viewDate = viewDate;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getZanState() {
            return zanState;
        }

        public void setZanState(int zanState) {
            this.zanState = zanState;
        }
    }
}
