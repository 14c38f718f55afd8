/*
 * Mutable, serializable value holder with one private field and a getter/setter pair for each
 * value. Nothing validates, converts or links the values. The int and double fields default to 0
 * and 0.0, and the strings default to null until they are set.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;

/**
 * Per-page extras, stored as JSON in FileItemTableModel.ext.
 */
public class ExtensionFieldBean implements Serializable {
    /**
     * A primitive int, so an unset position reads as 0, the same as a real first position.
     */
    private int filterSelectedPos;
    private String area;
    /** json or xls paths of a page's results */
    private String originalStr;
    /**
     * Kept separately from originalStr. No code here checks that the two agree or that either is a
     * real path.
     */
    private String targetStr;
    /** "l,t,r,b" of the counted area */
    private String pointStr;
    private String company;
    private String details;
    /**
     * A primitive double, so an unset length and a zero length look the same: both read as 0.0,
     * never null.
     */
    private double length;
    /**
     * Both language fields are free strings. No setter checks them against any list of codes.
     */
    private String originalLanguage;
    private String targetLanguage;
    /** path of the page's recognised text */
    private String txtString;

    public int getFilterSelectedPos() {
        return filterSelectedPos;
    }

    public void setFilterSelectedPos(int filterSelectedPos) {
        this.filterSelectedPos = filterSelectedPos;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOriginalStr() {
        return originalStr;
    }

    public void setOriginalStr(String originalStr) {
        this.originalStr = originalStr;
    }

    public String getTargetStr() {
        return targetStr;
    }

    public void setTargetStr(String targetStr) {
        this.targetStr = targetStr;
    }

    /**
     * Returned exactly as stored. Nothing here splits or parses the four values, so callers must
     * do that and handle null themselves.
     */
    public String getPointStr() {
        return pointStr;
    }

    public void setPointStr(String pointStr) {
        this.pointStr = pointStr;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Always a value, never null. A bean that was built without a length returns 0.0.
     */
    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getTxtString() {
        return txtString;
    }

    /**
     * Only the path string is held here. The text itself stays in that file and is never loaded by
     * this bean.
     */
    public void setTxtString(String txtString) {
        this.txtString = txtString;
    }
}
