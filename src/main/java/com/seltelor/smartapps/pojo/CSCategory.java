/*
 * Plain bean for a category's id, title and status, all strings with paired getters and setters
 * and no checks on their values.
 */
package com.seltelor.smartapps.pojo;

public class CSCategory {
    private String cat_id;
    private String cat_title;
    private String cat_status;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_title() {
        return cat_title;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public String getCat_status() {
        return cat_status;
    }

    public void setCat_status(String cat_status) {
        this.cat_status = cat_status;
    }
}
