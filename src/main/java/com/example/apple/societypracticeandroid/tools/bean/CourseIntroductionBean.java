/*
 * Holds one course's detail record as 24 String properties, from counts and charge details to
 * address, coordinates, contact number and publisher, each with a plain getter and setter. Nothing
 * is parsed, validated or defaulted: numeric and flag values such as counts, coordinates and
 * isCollect stay text, and every property is null until set. Tab3Bean repeats this field set and
 * adds createType.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class CourseIntroductionBean {

    /**
     * The apply totals are text; comparing allApplyCount with applyCount needs both parsed first,
     * and either may be null.
     */
    private String allApplyCount;
    private String applyCount;
    private String browseCount;
    private String chargeDetail;
    /**
     * Charge type and charge detail are independent strings; nothing ties a given type to a
     * required detail.
     */
    private String chargeType;
    private String classPrepare;
    private String courseAddress;
    private String courseCategory;
    /**
     * courseDate and endDate are unparsed strings; ordering them as text only matches date order
     * if their format is fixed-width.
     */
    private String courseDate;
    private String courseExplain;
    private String courseId;
    private String courseName;
    private String courseObject;
    private String endDate;
    private String imageUrl;
    /**
     * A collect flag kept as text, so its exact string, not a boolean, decides any check made on
     * it.
     */
    private String isCollect;
    /**
     * A limit held as text; enforcing it needs parsing alongside the counts.
     */
    private String joinLimit;
    /**
     * Latitude and longitude are strings, so using them as coordinates needs parsing:
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on a
     * malformed value.
     */
    private String latitude;
    private String leader;
    private String longitude;
    private String orderCount;
    /**
     * The contact number is stored as text, so leading zeros and symbols survive unchanged.
     */
    private String phoneNum;
    private String publisherName;
    /**
     * Remaining places are held as text, with the same parsing need as the other counts.
     */
    private String residuePlaces;

    public String getAllApplyCount() {
        return allApplyCount;
    }

    public void setAllApplyCount(String allApplyCount) {
        this.allApplyCount = allApplyCount;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getChargeDetail() {
        return chargeDetail;
    }

    public void setChargeDetail(String chargeDetail) {
        this.chargeDetail = chargeDetail;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getClassPrepare() {
        return classPrepare;
    }

    public void setClassPrepare(String classPrepare) {
        this.classPrepare = classPrepare;
    }

    public String getCourseAddress() {
        return courseAddress;
    }

    public void setCourseAddress(String courseAddress) {
        this.courseAddress = courseAddress;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public String getCourseDate() {
        return courseDate;
    }

    public void setCourseDate(String courseDate) {
        this.courseDate = courseDate;
    }

    public String getCourseExplain() {
        return courseExplain;
    }

    public void setCourseExplain(String courseExplain) {
        this.courseExplain = courseExplain;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseObject() {
        return courseObject;
    }

    public void setCourseObject(String courseObject) {
        this.courseObject = courseObject;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getJoinLimit() {
        return joinLimit;
    }

    public void setJoinLimit(String joinLimit) {
        this.joinLimit = joinLimit;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getResiduePlaces() {
        return residuePlaces;
    }

    /**
     * Like the other setters, stores the reference directly with no null or format check.
     */
    public void setResiduePlaces(String residuePlaces) {
        this.residuePlaces = residuePlaces;
    }
}
