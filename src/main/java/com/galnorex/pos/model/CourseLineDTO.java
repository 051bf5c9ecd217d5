/*
 * Named group of CourseLineItemDTO entries that Gson maps to the keys id, name and items. Items
 * can be appended one at a time or replaced wholesale from another instance.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CourseLineDTO {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Initialised empty so addItem and update work on a newly built object.
     */
    @SerializedName("items")
    private List<CourseLineItemDTO> items = new ArrayList<>();

    public CourseLineDTO() {

    }

    public CourseLineDTO(String name) {
        this.name = name;
    }

    public void addItem(int id, String orderItemId, String orderItemProductId) {
        CourseLineItemDTO itemDTO = new CourseLineItemDTO(id, orderItemId, orderItemProductId);
        items.add(itemDTO);
    }

    /**
     * Takes the other instance's name and item references but keeps this id and this list object.
     * Passing this object itself clears the list before the loop reads it, leaving no items.
     */
    public void update(CourseLineDTO newCourseLineDTO) {
        this.name = newCourseLineDTO.getName();
        this.items.clear();
        for (CourseLineItemDTO itemDTO : newCourseLineDTO.getItems()) {
            items.add(itemDTO);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void clearItems() {
        items.clear();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CourseLineItemDTO> getItems() {
        return items;
    }
}
