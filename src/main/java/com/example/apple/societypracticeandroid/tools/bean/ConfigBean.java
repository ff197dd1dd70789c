/*
 * Holds five String settings named after a file-access host, an upload address, an image base and
 * two project names, with getters, setters and a toString, and no checks on their content.
 */
package com.example.apple.societypracticeandroid.tools.bean;

public class ConfigBean  {

    /**
     * The underscore names are kept as they stand, and the accessors mirror them, as in
     * getFile_access_host.
     */
    private String file_access_host;
    private String file_upload_url;
    private String base_img_url;
    private String middle_project_name;
    private String base_project_name;

    public String getFile_access_host() {
        return file_access_host;
    }

    public void setFile_access_host(String file_access_host) {
        this.file_access_host = file_access_host;
    }

    public String getFile_upload_url() {
        return file_upload_url;
    }

    public void setFile_upload_url(String file_upload_url) {
        this.file_upload_url = file_upload_url;
    }

    public String getBase_img_url() {
        return base_img_url;
    }

    public void setBase_img_url(String base_img_url) {
        this.base_img_url = base_img_url;
    }

    public String getMiddle_project_name() {
        return middle_project_name;
    }

    public void setMiddle_project_name(String middle_project_name) {
        this.middle_project_name = middle_project_name;
    }

    public String getBase_project_name() {
        return base_project_name;
    }

    public void setBase_project_name(String base_project_name) {
        this.base_project_name = base_project_name;
    }

    /**
     * Lists all five fields in declaration order, each quoted; an unset field appears as
     * file_access_host='null', because string concatenation renders a null reference that way.
     */
    @Override
    public String toString() {
        return "ConfigBean{" +
                "file_access_host='" + file_access_host + '\'' +
                ", file_upload_url='" + file_upload_url + '\'' +
                ", base_img_url='" + base_img_url + '\'' +
                ", middle_project_name='" + middle_project_name + '\'' +
                ", base_project_name='" + base_project_name + '\'' +
                '}';
    }
}
