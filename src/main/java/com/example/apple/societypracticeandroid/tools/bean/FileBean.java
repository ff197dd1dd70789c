package com.example.apple.societypracticeandroid.tools.bean;

/**
 * One uploaded file: its path on the file host and its original name.
 */
public class FileBean {

    private String accessPath;
    private String originalFileName;

    public String getAccessPath() {
        return accessPath;
    }

    public void setAccessPath(String accessPath) {
        this.accessPath = accessPath;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }
}
