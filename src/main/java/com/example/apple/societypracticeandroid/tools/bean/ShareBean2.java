/*
 * Holds one page of the user's own courses with their sharing state, as a list of DataBean
 * entries. Each entry carries a courseId, a recordId, names, an image path, startNum and the
 * creating unit's name as strings. It also holds state, praiseNum and commentNum as ints. Since
 * ints read 0 when unset, an entry with no state set reads as something other than the shared
 * value 1.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * One page of my courses with their share state (my_share).
 */
public class ShareBean2 {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One of my courses; state 1 means shared.
     */
    public static class DataBean {

        /**
         * Both ids are kept, and nothing here requires either one to be set, so each may be null.
         */
        private String courseId;
        private String recordId;
        private String courseName;
        private String courseImg;
        private String startNum;
        private String createUnitName;
        /**
         * Compared as an int: 1 is the shared case, and 0 is also what an unset value reads.
         */
        private int state;
        /**
         * As in ShareBean1, these counters are stored independently of state and of each other.
         */
        private int praiseNum;
        private int commentNum;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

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

        public String getCreateUnitName() {
            return createUnitName;
        }

        public void setCreateUnitName(String createUnitName) {
            this.createUnitName = createUnitName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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
    }
}
