/*
 * Plain holder for one gallery photo. GalleryAdapter reads its URL for PhotoLoader and its
 * absolute path for the photoAbsolutePath request parameter.
 */
package com.callalix.hospital.shaoyifu;

public class PhotoItem {

    private String url;
    private String name;
    private String absolutePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
