/*
 * Carries the document references read from the custom_declaration key of PackageInternational as
 * a Gson-mapped bean. Each private field is bound to a snake_case JSON key through @SerializedName
 * and marked @Expose, and the accessors only read and assign fields, with no checks or copying.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDeclaration {
    /**
     * Stores the list reference as given, so it stays null when the key is absent.
     */
    @SerializedName("additional_document")
    @Expose
    private List<String> additionalDocument;
    @SerializedName("document_number")
    @Expose
    private String documentNumber;
    @SerializedName("tax_document")
    @Expose
    private String taxDocument;

    public List<String> getAdditionalDocument() {
        return additionalDocument;
    }

    public void setAdditionalDocument(List<String> additionalDocument) {
        this.additionalDocument = additionalDocument;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getTaxDocument() {
        return taxDocument;
    }

    public void setTaxDocument(String taxDocument) {
        this.taxDocument = taxDocument;
    }
}
