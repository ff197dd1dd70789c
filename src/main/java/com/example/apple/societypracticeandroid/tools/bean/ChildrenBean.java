/*
 * Holds one of two reply shapes in a single mutable object. One shape is a child's own fields: id,
 * name, gradeClassName and the school, grade and class ids. The other is an account's userId with
 * a list of StudentListBean entries. Each field is a private value behind a getter and setter with
 * no checks, so any field never set stays null. The class keeps no marker of which shape it holds,
 * so reading code has to know that itself.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

/**
 * A parent's child (getStuListById), or the reply of getStuListByAccount: userId and its studentList.
 */
public class ChildrenBean {

    /**
     * This id belongs to the outer record; each nested StudentListBean entry carries its own
     * separate id.
     */
    private String id;
    private String name;
    private String gradeClassName;
    private String schId;
    private String gradeId;
    private String classId;
    private String userId;
    /**
     * Null until setStudentList is called. The getter returns the stored list itself rather than a
     * copy, so changes made through it are seen by anyone holding this bean.
     */
    private List<StudentListBean> studentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public String getSchId() {
        return schId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One student of the looked-up account.
     */
    public static class StudentListBean {

        /**
         * These are the same three fields as the child fields of the outer class, so an entry can
         * be shown the same way. Each starts null.
         */
        private String id;
        private String name;
        private String gradeClassName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGradeClassName() {
            return gradeClassName;
        }

        public void setGradeClassName(String gradeClassName) {
            this.gradeClassName = gradeClassName;
        }
    }
}
