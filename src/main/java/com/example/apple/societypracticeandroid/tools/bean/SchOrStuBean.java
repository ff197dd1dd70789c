/*
 * Describes an account found for binding: its type, name, org id and user id, plus two lists, one
 * of schools and one of children. Which list is filled goes with userType. That field is a String
 * here, unlike the int userType in LoginBean, so it is compared as text. The class and both nested
 * classes implement Serializable, so an instance can be put into an Intent or Bundle extra. This
 * works only while every field stays a String or a List whose implementation and entries are
 * serializable.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An existing account to bind (getSchOrStuListByUser): userType "1" has schools, "3" has children.
 */
public class SchOrStuBean implements Serializable {

    /**
     * A String, not an int, so "1" and "3" must be matched as text, and a null type matches
     * neither.
     */
    private String userType;
    private String userName;
    /**
     * Stored beside schoolList; nothing here links orgId to any school entry.
     */
    private String orgId;
    private String userId;
    private List<SchoolListBean> schoolList;
    private List<StudentListBean> studentList;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }

    public List<StudentListBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentListBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One school of the account.
     */
    public static class SchoolListBean implements Serializable {

        /**
         * Implements Serializable like its outer class, so a list of these is serialized along
         * with it.
         */
        private String schoolId;
        private String schoolName;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }

    /**
     * One child of the account.
     */
    public static class StudentListBean implements Serializable {

        /**
         * These are the same three fields as ChildrenBean.StudentListBean, but in a separate
         * Serializable class, so one type cannot be passed where the other is expected.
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
