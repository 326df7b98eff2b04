/*
 * Holds one menu entry: a title, an icon value set at construction, and a second icon value that
 * stays 0 until setIconRed is called.
 */
package com.mp3.converter.audioeditor.entity;

public class LeftMenuList {
    private int icon, iconRed;
    private String title;

    public LeftMenuList(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return this.icon;
    }

    public void setIconRed(int icon) {
        this.iconRed = icon;
    }

    public int getIconRed() {
        return this.iconRed;
    }

    public String getTitle() {
        return this.title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
