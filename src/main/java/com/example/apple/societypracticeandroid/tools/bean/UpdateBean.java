/*
 * Describes one app version record as nine String properties, including a file URL, version
 * number, name, type and update status, with getters, setters and a toString that prints all of
 * them. Nothing is parsed or checked, so every property is null until set.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class UpdateBean {

    /**
     * The download location is text, and no URL syntax is checked here.
     */
    private String fileUrl;
    private String productId;
    /**
     * pubishDate is spelled as it stands, and its accessors follow that spelling.
     */
    private String pubishDate;
    /**
     * The update status is text, so any decision on it must compare the exact string.
     */
    private String updateStatus;
    private String versionDesc;
    private String versionId;
    private String versionName;
    /**
     * The version number is a String, so comparing versions needs parsing: as text,
     * "10".compareTo("9") is negative, which places 10 before 9.
     */
    private String versionNo;
    private String versionType;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPubishDate() {
        return pubishDate;
    }

    public void setPubishDate(String pubishDate) {
        this.pubishDate = pubishDate;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    /**
     * Prints all nine fields in declaration order, each quoted; unset ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "fileUrl='" + fileUrl + '\'' +
                ", productId='" + productId + '\'' +
                ", pubishDate='" + pubishDate + '\'' +
                ", updateStatus='" + updateStatus + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", versionId='" + versionId + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", versionType='" + versionType + '\'' +
                '}';
    }
}
