/*
 * Holds one titled group of the activity trail, with its list of ListBean entries. Each entry
 * names a course, its address, a record type and a time. Every value is a string, recordType and
 * recordTime included. The type codes are therefore matched as text, and times keep whatever form
 * they were set in; nothing here sorts or parses them.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * One group of the activity trail (activityLine): a title and its sign-in / sign-out entries.
 */
public class Tab2Bean {

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry; recordType "1" sign in, "2" sign out.
     */
    public static class ListBean {

        private String courseName;
        /**
         * Any value other than "1" or "2", null included, matches neither sign in nor sign out.
         */
        private String recordType;
        private String recordTime;
        private String courseAddr;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getRecordType() {
            return recordType;
        }

        public void setRecordType(String recordType) {
            this.recordType = recordType;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public String getCourseAddr() {
            return courseAddr;
        }

        public void setCourseAddr(String courseAddr) {
            this.courseAddr = courseAddr;
        }
    }
}
