/*
 * A tree node for product groups. Each node has an id, a name, a with_children flag and a list of
 * child groups that callers grow with addChild and empty with clearChildren.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocalProductGroup {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("with_children")
    private boolean withChildren;

    @SerializedName("children")
    private List<LocalProductGroup> children;

    /**
     * The child list is created here, so addChild works on any object built through this
     * constructor. withChildren starts false until set.
     */
    public LocalProductGroup(long id, String name) {
        children = new ArrayList<>();

        this.id = id;
        this.name = name;
    }

    public void addChild(LocalProductGroup localProductGroup) {
        children.add(localProductGroup);
    }

    /**
     * Empties the same list instance instead of replacing it.
     */
    public void clearChildren() {
        children.clear();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getWithChildren() {
        return withChildren;
    }

    public void setWithChildren(boolean withChildren) {
        this.withChildren = withChildren;
    }
}
