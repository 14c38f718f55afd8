/*
 * Both fields are final and set only in the constructor; the list is stored as given, not copied,
 * so later changes made by the sender are seen by every reader.
 */
package com.braredor.common.bean;

import com.braredor.common.weight.model.FileItemTableModel;

import java.util.List;

/**
 * Payload of the "extractImageSuccessful" event: the saved pages and the statistics node.
 */
public class ExtractImageEventBean {
    private final List<FileItemTableModel> selectImaList;
    private final String fatherNode;

    public ExtractImageEventBean(List<FileItemTableModel> selectImaList, String fatherNode) {
        this.selectImaList = selectImaList;
        this.fatherNode = fatherNode;
    }

    public List<FileItemTableModel> getSelectImaList() {
        return selectImaList;
    }

    public String getFatherNode() {
        return fatherNode;
    }
}
