/*
 * Describes a downloadable extension package and can be serialized: id, download url, name, size
 * text, icon, banner and preview url, plus two status flags. It can also render its descriptive
 * fields as a JSON-shaped text block.
 */
package com.ixlefen.android.emojidiy.data.bean;

import java.io.Serializable;

public class AExtendPackage implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = -1234L;

    private int id;
    private String url;
    private String name;
    private String size;
    private String icon;
    private String banner;
    private String preview_url;
    /**
     * This flag is public and has no accessor, unlike isDownloaded. Neither flag is transient, so
     * both are serialized, but neither appears in getJson.
     */
    public boolean isDownloading;
    private boolean isDownloaded;

    public String getBanner() {
        return banner;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean getIsDownloaded() {
        return isDownloaded;
    }

    /**
     * Builds the text by concatenation. The id is written as a bare number and every other field
     * is wrapped in quotes, so with id 3 and a null name the output holds 3 and "null".
     */
    public String getJson() {
        return "{\n" +
                "            " + "\"id\"" + ": " + id + ",\n" +
                "            " + "\"url\"" + ": " + "\"" + url + "\",\n" +
                "            " + "\"name\"" + ": " + "\"" + name + "\",\n" +
                "            " + "\"size\"" + ": " + "\"" + size + "\",\n" +
                "            " + "\"icon\"" + ": " + "\"" + icon + "\",\n" +
                "            " + "\"banner\"" + ": " + "\"" + banner + "\",\n" +
                "            " + "\"preview_url\"" + ": " + "\"" + preview_url + "\"\n" +
                "    }";
    }

    public String getName() {
        return name;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Despite the name, this writes isDownloaded, the value that getIsDownloaded returns.
     */
    public void setIsDownload(boolean download) {
        this.isDownloaded = download;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreview_url(String previewUrl) {
        this.preview_url = previewUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
