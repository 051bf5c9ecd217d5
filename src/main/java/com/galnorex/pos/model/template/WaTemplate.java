/*
 * Gson model of a notification template record: a numeric type id, a template file reference, a
 * name, a description, a subject and the template text. Its fields have @SerializedName but no
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would skip every one of them.
 */
package com.galnorex.pos.model.template;

import com.google.gson.annotations.SerializedName;

public class WaTemplate {

    /**
     * Fields are package-private, so code in the same package can bypass the setters. This one is
     * a primitive int, so a missing notify_type_id reads as 0.
     */
    @SerializedName("notify_type_id")
    int notifyTypeId;

    @SerializedName("notify_template_file")
    String notifyTemplateFile;

    @SerializedName("notify_type_name")
    String notifyTypeName;

    @SerializedName("notify_type_description")
    String notifyTypeDescription;

    @SerializedName("subject")
    String subject;

    @SerializedName("notify_type_template")
    String notifyTypeTemplate;

    public int getNotifyTypeId() {
        return notifyTypeId;
    }

    public void setNotifyTypeId(int notifyTypeId) {
        this.notifyTypeId = notifyTypeId;
    }

    public String getNotifyTemplateFile() {
        return notifyTemplateFile;
    }

    public void setNotifyTemplateFile(String notifyTemplateFile) {
        this.notifyTemplateFile = notifyTemplateFile;
    }

    public String getNotifyTypeName() {
        return notifyTypeName;
    }

    public void setNotifyTypeName(String notifyTypeName) {
        this.notifyTypeName = notifyTypeName;
    }

    public String getNotifyTypeDescription() {
        return notifyTypeDescription;
    }

    public void setNotifyTypeDescription(String notifyTypeDescription) {
        this.notifyTypeDescription = notifyTypeDescription;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNotifyTypeTemplate() {
        return notifyTypeTemplate;
    }

    public void setNotifyTypeTemplate(String notifyTypeTemplate) {
        this.notifyTypeTemplate = notifyTypeTemplate;
    }
}
