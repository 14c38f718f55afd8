package com.braredor.common.weight.model;

import android.text.TextUtils;

import com.braredor.common.utils.JsonUtil;

import java.io.Serializable;

/**
 * One page of a document. originalPath/resultPath are a full file path (fresh from the camera or
 * picker) or the page folder's name under the image root (after cropping).
 */
public class FileItemTableModel implements Serializable {
    private Long id;
    private Long generalId;
    private String originalPath;
    private String resultPath;
    private String folderName;
    private int sortPos;
    private String ext;
    /** Parsed from ext once; changes to it are written back by getExt(). */
    private ExtensionFieldBean extensionFieldBean;

    public FileItemTableModel() {
    }

    public FileItemTableModel(Long id, String originalPath, String resultPath, String ext) {
        this.id = id;
        this.originalPath = originalPath;
        this.resultPath = resultPath;
        this.ext = ext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGeneralId() {
        return generalId;
    }

    public void setGeneralId(Long generalId) {
        this.generalId = generalId;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getSortPos() {
        return sortPos;
    }

    public void setSortPos(int sortPos) {
        this.sortPos = sortPos;
    }

    public String getExt() {
        return extensionFieldBean != null ? JsonUtil.toJson(extensionFieldBean) : ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
        this.extensionFieldBean = null;
    }

    /**
     * Never null, and the same instance on every call until setExt.
     */
    public ExtensionFieldBean getExtensionFieldBean() {
        if (extensionFieldBean == null) {
            if (!TextUtils.isEmpty(ext)) {
                extensionFieldBean = JsonUtil.fromJson(ext, ExtensionFieldBean.class);
            }
            if (extensionFieldBean == null) {
                extensionFieldBean = new ExtensionFieldBean();
            }
        }
        return extensionFieldBean;
    }
}
