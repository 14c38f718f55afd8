/*
 * Serializable record for one document: its scalar fields plus the list of its pages. It is passed
 * whole through a Bundle to the detail screens. Getters return references and setters store them
 * unchanged. Callers therefore share the page list and can edit it in place, which is how
 * DocDetailBaseActivity's recognize step writes results into the pages.
 */
package com.braredor.common.weight.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One saved document with its pages.
 */
public class GeneralTableModel implements Serializable {
    private Long id;
    private String fileName;
    private int fileType;
    private int fileChildType;
    private String coverPic;
    /**
     * Starts at 0 rather than null, so unboxing an unset time gives 0 instead of throwing.
     * setCreateTime(null) brings the null back.
     */
    private Long createTime = 0L;
    /**
     * Kept apart from the list's size. No code here keeps the two equal.
     */
    private int filePage;
    /**
     * Starts as an empty list, but the setter accepts null. DocDetailBaseActivity therefore checks
     * for null as well as for empty.
     */
    private List<FileItemTableModel> fileItemTableModelList = new ArrayList<>();
    /** list selection, not stored */
    private transient boolean checked;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileChildType() {
        return fileChildType;
    }

    public void setFileChildType(int fileChildType) {
        this.fileChildType = fileChildType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getFilePage() {
        return filePage;
    }

    public void setFilePage(int filePage) {
        this.filePage = filePage;
    }

    public List<FileItemTableModel> getFileItemTableModelList() {
        return fileItemTableModelList;
    }

    public void setFileItemTableModelList(List<FileItemTableModel> fileItemTableModelList) {
        this.fileItemTableModelList = fileItemTableModelList;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Because the field is transient, a model that is serialized and read back, for example
     * through a Bundle, returns with checked false.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
