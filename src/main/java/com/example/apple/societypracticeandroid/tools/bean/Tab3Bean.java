/*
 * Holds one course record as 25 String properties with plain getters and setters: the same names
 * as CourseIntroductionBean plus createType. Nothing is parsed, validated or defaulted, so counts,
 * coordinates and flags stay text and every property starts null. The field declarations are split
 * around the createType accessors, which changes nothing at run time.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class Tab3Bean {

    /**
     * Apply and browse counts are strings; summing or comparing them needs parsing, and a null or
     * non-numeric value fails at that point, not here.
     */
    private String allApplyCount;
    private String applyCount;
    private String browseCount;
    /**
     * chargeType and chargeDetail are separate strings with no rule linking them.
     */
    private String chargeDetail;
    private String chargeType;
    private String classPrepare;
    private String courseAddress;
    private String courseCategory;
    /**
     * courseDate and endDate stay unparsed text; string order matches date order only for a
     * fixed-width format.
     */
    private String courseDate;
    private String courseExplain;
    private String courseId;
    private String courseName;
    private String courseObject;
    private String endDate;
    /**
     * Present here but not in CourseIntroductionBean, so copying between the two drops it one way
     * and leaves it null the other way.
     */
    private String createType;

    /**
     * Returns the value given to setCreateType, or null if it was never set.
     */
    public String getCreateType() {
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    /**
     * The image address is kept as plain text, and no URL syntax is checked.
     */
    private String imageUrl;
    /**
     * The collect flag is held as a String, so checks must match its exact text.
     */
    private String isCollect;
    private String joinLimit;
    /**
     * Coordinates are text: Double.parseDouble throws NumberFormatException on a malformed value
     * and NullPointerException on null.
     */
    private String latitude;
    private String leader;
    private String longitude;
    /**
     * orderCount is text like the other counts, and no total is derived from it here.
     */
    private String orderCount;
    /**
     * The phone number is text, so leading zeros and separators are kept.
     */
    private String phoneNum;
    private String publisherName;
    /**
     * Places left are held as text and must be parsed by whoever does arithmetic on them.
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
     * Like every setter here, stores the reference as given, null included.
     */
    public void setResiduePlaces(String residuePlaces) {
        this.residuePlaces = residuePlaces;
    }
}
