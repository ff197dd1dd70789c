/*
 * Wraps a list of course categories, each an id and a display name held as strings. The outer list
 * is null until setLists is called, and the getter returns that same list rather than a copy.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * Course categories of getCourseStatus.
 */
public class ChooseStatusBean {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One course category.
     */
    public static class ListsBean {

        /**
         * Id and name are independent strings with no link checked between them, and either stays
         * null if never set.
         */
        private String courseCategoryId;
        private String courseCategoryName;

        public String getCourseCategoryId() {
            return courseCategoryId;
        }

        public void setCourseCategoryId(String courseCategoryId) {
            this.courseCategoryId = courseCategoryId;
        }

        public String getCourseCategoryName() {
            return courseCategoryName;
        }

        public void setCourseCategoryName(String courseCategoryName) {
            this.courseCategoryName = courseCategoryName;
        }
    }
}
