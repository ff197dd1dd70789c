/*
 * Holds a course list result: three int summary figures and a list of ListBean entries, each
 * describing one course occurrence with name, dates, times, status codes and image. The ints
 * default to 0 and the list to null until set, so callers iterating getList() must handle null.
 */
package com.example.apple.societypracticeandroid.tools.bean;

import java.util.List;

public class CourseListBean {

    /**
     * Summary ints; an unset value reads as 0, which cannot be told apart from a real zero.
     */
    private int activityHours;
    private int schoolRank;
    private int starCount;
    /**
     * Stored and returned by reference, so changes made to the list through getList() show up in
     * this bean.
     */
    private List<ListBean> list;

    public int getActivityHours() {
        return activityHours;
    }

    public void setActivityHours(int activityHours) {
        this.activityHours = activityHours;
    }

    public int getSchoolRank() {
        return schoolRank;
    }

    public void setSchoolRank(int schoolRank) {
        this.schoolRank = schoolRank;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so an entry can be built on its own, as new CourseListBean.ListBean().
     */
    public static class ListBean {

        private String createType;
        public String getCreateType() {
            return createType;
        }

        public void setCreateType(String createType) {
            this.createType = createType;
        }

        private String courseName;
        private String courseDate;
        /**
         * Typed as Object, so it may hold a number, a string or null; callers must check its type
         * before casting.
         */
        private Object evalStarNum;
        private String courseId;
        /**
         * Kept separately from courseDate; both are plain strings and nothing relates them.
         */
        private String currentCourseDate;
        /**
         * A status code as an int defaulting to 0; this class attaches no meaning to any value,
         * and outStatus below works the same way.
         */
        private int signStatus;
        private String courseImg;
        private String endTime;
        private String detailId;
        /**
         * pulishOrgName is spelled as it stands, and its accessors follow that spelling.
         */
        private String pulishOrgName;
        private int outStatus;
        /**
         * Begin and end times are independent strings; nothing checks that beginTime comes before
         * endTime.
         */
        private String beginTime;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseDate() {
            return courseDate;
        }

        public void setCourseDate(String courseDate) {
            this.courseDate = courseDate;
        }

        public Object getEvalStarNum() {
            return evalStarNum;
        }

        public void setEvalStarNum(Object evalStarNum) {
            this.evalStarNum = evalStarNum;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCurrentCourseDate() {
            return currentCourseDate;
        }

        public void setCurrentCourseDate(String currentCourseDate) {
            this.currentCourseDate = currentCourseDate;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public String getCourseImg() {
            return courseImg;
        }

        public void setCourseImg(String courseImg) {
            this.courseImg = courseImg;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getPulishOrgName() {
            return pulishOrgName;
        }

        public void setPulishOrgName(String pulishOrgName) {
            this.pulishOrgName = pulishOrgName;
        }

        public int getOutStatus() {
            return outStatus;
        }

        public void setOutStatus(int outStatus) {
            this.outStatus = outStatus;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }
    }
}
