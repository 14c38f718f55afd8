/*
 * Eager singleton that removes a batch of documents by passing each one, in list order, to
 * FileOperationController's single-document delete.
 */
package com.braredor.common.weight.manager;

import com.braredor.common.weight.model.GeneralTableModel;

import java.util.List;

public class GeneralTableManager {
    private static final GeneralTableManager INSTANCE = new GeneralTableManager();

    public static GeneralTableManager getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes each document with its rows and page folders.
     */
    public void deleteMultipleDelete(List<GeneralTableModel> list) {
        // A null list throws NullPointerException and an empty list does nothing. If one delete
        // throws, the loop stops and the later documents are left untouched.
        for (GeneralTableModel model : list) {
            FileOperationController.getInstance().deleteSingleGeneralTable(model);
        }
    }
}
