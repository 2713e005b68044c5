/*
 * Holds the data for one component entry: an int id and the type, icon and package id strings,
 * read and written through plain getters and setters.
 */
package com.ixlefen.android.emojidiy.data.bean;

public class AComponent {

    private int id;
    private String type;
    private String icon;
    /**
     * The accessors for this snake_case field are named getPackageId and setPackageId.
     */
    private String package_id;

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getPackageId() {
        return package_id;
    }

    public String getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPackageId(String packageId) {
        this.package_id = packageId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
