/*
 * Holds the account returned at login: the token, the user's type, and identity and school fields.
 * All fields are strings except userType, which is an int. An absent type therefore reads 0, which
 * differs from the parent value 3. Tab5Fragment compares a saved "userType" with 3 in the same way
 * to decide whether to show the child row.
 */
package com.example.apple.societypracticeandroid.tools.bean;

/**
 * The login reply; userType 3 is a parent.
 */
public class LoginBean {

    /**
     * Kept as set, with no checks. Logout in Tab5Fragment overwrites a saved "token" preference
     * with an empty string.
     */
    private String token;
    private int userType;
    private String sex;
    /**
     * userId and id are separate fields, and nothing here ties one to the other.
     */
    private String userId;
    private String schoolId;
    private String schoolName;
    private String phone;
    private String no;
    private String name;
    private String id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
