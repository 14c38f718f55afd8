package com.braredor.scan.scanningking.bean;

import com.braredor.common.weight.model.FileItemTableModel;

import java.util.List;

/**
 * Event payload between the camera, crop, sort and edit screens: a page position with one page or a
 * list of pages.
 */
public class EventEditBean {
    private int position;
    private FileItemTableModel fileItemTableModel;
    private List<FileItemTableModel> fileItemTableModelList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FileItemTableModel getFileItemTableModel() {
        return fileItemTableModel;
    }

    public void setFileItemTableModel(FileItemTableModel fileItemTableModel) {
        this.fileItemTableModel = fileItemTableModel;
    }

    public List<FileItemTableModel> getFileItemTableModelList() {
        return fileItemTableModelList;
    }

    public void setFileItemTableModelList(List<FileItemTableModel> fileItemTableModelList) {
        this.fileItemTableModelList = fileItemTableModelList;
    }
}
