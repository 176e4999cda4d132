/*
 * A mutable entry built through its setters, where img holds an int drawable id that starts at 0,
 * and title and url stay null until set.
 */
package com.aldevik.activity.bean;

/**
 * One entry of the "mine" menu (client-side only): icon drawable id, title and the page it opens.
 */
public class MineRecyclerBean {

    private int img;
    private String title;
    private String url;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
