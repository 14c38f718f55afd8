package com.braredor.scan.scanningking.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A tool tile or, with isHeader, a section title of the tools grid. Also the payload of
 * EVENT_COUNT_TYPE_SELECT (title and child type).
 */
public class ToolBean extends SectionEntity<ToolBean> {
    private String title;
    private int icon;
    private int fileType;

    public ToolBean(boolean isHeader, String title) {
        super(isHeader, title);
        this.title = title;
    }

    public ToolBean(boolean isHeader, String title, int icon, int fileType) {
        super(isHeader, title);
        this.title = title;
        this.icon = icon;
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getFileType() {
        return fileType;
    }
}
