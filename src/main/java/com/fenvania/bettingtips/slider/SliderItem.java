/*
 * Plain data holder for one slide: a description, an image URL and a separate imagelink value. It
 * has no logic, and each field stays null until its setter is called.
 */
package com.fenvania.bettingtips.slider;

public class SliderItem {

    private String description;
    private String imageUrl;
    private String imagelink;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagelink() {
        return imagelink;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }
}
