// Stand-in for com.yalantis:context-menu (not served by Maven Central): MenuObject, one menu row
// with a title and an icon given as a drawable or a drawable resource.
package com.yalantis.contextmenu.lib;

import android.graphics.drawable.Drawable;

public class MenuObject {

    private final String title;
    private Drawable drawable;
    private int resourceValue;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.resourceValue = 0;
    }

    public int getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(int resourceValue) {
        this.resourceValue = resourceValue;
        this.drawable = null;
    }
}
