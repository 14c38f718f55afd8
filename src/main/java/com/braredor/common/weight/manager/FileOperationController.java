/*
 * Wraps one SQLiteOpenHelper around two tables, documents in general_table and pages in
 * file_item_table, linked by general_id and ordered by sort_pos. Each list query reads the
 * matching documents newest first, then loads each document's pages with a separate query, so a
 * call costs one query plus one per document. saveGeneralTable rewrites a document and its pages
 * inside one transaction. deleteSingleGeneralTable removes the rows, then deletes those page
 * folders on disk that lie under the image root. The instance is a process-wide singleton bound to
 * the application context.
 */
package com.braredor.common.weight.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braredor.BaseCommonApplication;
import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.common.weight.model.GeneralTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The document store: SQLite "scan_king.db" with a documents table and a pages table.
 * Lists come newest first, each document with its pages in order.
 */
public class FileOperationController {
    private static final String GENERAL = "general_table";
    private static final String FILE_ITEM = "file_item_table";
    /**
     * Rebuilt whenever BaseCommonApplication.getInstance returns a different object than the one
     * it was built with; the synchronized getter keeps two threads from building two helpers at
     * once.
     */
    private static FileOperationController instance;
    private final Context context;
    /**
     * After the first open, getReadableDatabase and getWritableDatabase both return the helper's
     * cached database object, so reads and writes share it.
     */
    private final DbHelper helper;

    private FileOperationController(Context context) {
        this.context = context;
        this.helper = new DbHelper(context);
    }

    public static synchronized FileOperationController getInstance() {
        Context app = BaseCommonApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new FileOperationController(app);
        }
        return instance;
    }

    public List<GeneralTableModel> queryGeneralTable() {
        // No filter: every document with its pages.
        return query(null, null);
    }

    /**
     * op "!=" excludes the given types, "==" keeps only them.
     */
    public List<GeneralTableModel> queryGeneralTableWithCondition(int[] types, String op) {
        // One placeholder per type keeps the values bound rather than spliced into the SQL.
        // Example: types {1, 3} with op "!=" give "file_type NOT IN (?,?)" with args "1" and "3";
        // any op other than "!=" selects IN.
        StringBuilder marks = new StringBuilder();
        String[] args = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(types[i]);
        }
        return query("file_type " + ("!=".equals(op) ? "NOT IN" : "IN") + " (" + marks + ")", args);
    }

    public List<GeneralTableModel> queryGeneralTableWithCondition(int type, String op) {
        // Same rule for a single code: "!=" excludes it, and any other op matches it exactly.
        return query("file_type " + ("!=".equals(op) ? "!=" : "=") + " ?", new String[]{String.valueOf(type)});
    }

    /**
     * Documents whose name contains the keyword.
     */
    public List<GeneralTableModel> searchGeneralTableWithCondition(String keyword) {
        // The keyword is bound as a parameter, but % and _ inside it still act as LIKE wildcards,
        // and SQLite's LIKE ignores case only for ASCII letters.
        return query("file_name LIKE ?", new String[]{"%" + keyword + "%"});
    }

    /**
     * Inserts the document (id null) or updates it, replacing its page rows with its current
     * pages in list order. Sets the ids on the models.
     */
    public synchronized void saveGeneralTable(GeneralTableModel model) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Everything up to setTransactionSuccessful commits together; if an insert throws,
        // endTransaction rolls back all row changes made here.
        db.beginTransaction();
        try {
            if (model.getId() == null) {
                model.setId(db.insertOrThrow(GENERAL, null, generalValues(model)));
            } else {
                db.update(GENERAL, generalValues(model), "_id = ?", idArg(model.getId()));
                // Old page rows are deleted and reinserted rather than compared, so each save
                // gives every page a new _id. Example: three pages are stored with sort_pos 0, 1
                // and 2.
                db.delete(FILE_ITEM, "general_id = ?", idArg(model.getId()));
            }
            // The list must be non-null; an empty list leaves the document with no page rows.
            List<FileItemTableModel> items = model.getFileItemTableModelList();
            for (int i = 0; i < items.size(); i++) {
                FileItemTableModel item = items.get(i);
                item.setGeneralId(model.getId());
                item.setSortPos(i);
                item.setId(db.insertOrThrow(FILE_ITEM, null, itemValues(item)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes only the document row, outside any transaction, and leaves the page rows untouched; a
     * model with a null id, never saved, is ignored.
     */
    public void updateGeneralTable(GeneralTableModel model) {
        if (model.getId() != null) {
            helper.getWritableDatabase().update(GENERAL, generalValues(model), "_id = ?", idArg(model.getId()));
        }
    }

    /**
     * Writes a single page row as it stands on the model, general_id and sort_pos included; a page
     * without an id is ignored.
     */
    public void updateFileModelTable(FileItemTableModel item) {
        if (item.getId() != null) {
            helper.getWritableDatabase().update(FILE_ITEM, itemValues(item), "_id = ?", idArg(item.getId()));
        }
    }

    /**
     * Deletes the document's rows and its page folders.
     */
    public synchronized void deleteSingleGeneralTable(GeneralTableModel model) {
        if (model.getId() == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // The pages are read before their rows go, because their paths are needed to find the
        // folders afterwards.
        List<FileItemTableModel> items = queryItems(db, model.getId());
        db.delete(FILE_ITEM, "general_id = ?", idArg(model.getId()));
        db.delete(GENERAL, "_id = ?", idArg(model.getId()));
        // The trailing slash makes the prefix test match only whole folder names, so a sibling
        // folder whose name merely begins with the root's name does not match.
        String imageRoot = new File(FileCommonUtils.getRootImagePath(true)).getAbsolutePath() + "/";
        for (FileItemTableModel item : items) {
            // Both stored paths are tried, and each passes or fails the image-root check on its
            // own.
            deletePageFolder(imageRoot, item.getResultPath());
            deletePageFolder(imageRoot, item.getOriginalPath());
        }
    }

    /**
     * Only folders inside the image root are removed, never a picked image's own folder.
     */
    private void deletePageFolder(String imageRoot, String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        // Example: with root /a/img/, a resolved path /a/img/p1 passes both tests and is deleted;
        // /a/img/ itself fails the length test, and /a/other fails the prefix test.
        String folder = FileCommonUtils.getAbsolutePath(path);
        if (folder.startsWith(imageRoot) && folder.length() > imageRoot.length()) {
            FileCommonUtils.deleteFile(new File(folder));
        }
    }

    private List<GeneralTableModel> query(String where, String[] args) {
        SQLiteDatabase db = helper.getReadableDatabase();
        List<GeneralTableModel> list = new ArrayList<>();
        // Documents with equal create_time fall back to the larger _id first, so the later insert
        // still comes first. try-with-resources closes this cursor before any page query starts.
        try (Cursor c = db.query(GENERAL, null, where, args, null, null, "create_time DESC, _id DESC")) {
            while (c.moveToNext()) {
                GeneralTableModel m = new GeneralTableModel();
                m.setId(c.getLong(c.getColumnIndexOrThrow("_id")));
                m.setFileName(c.getString(c.getColumnIndexOrThrow("file_name")));
                m.setFileType(c.getInt(c.getColumnIndexOrThrow("file_type")));
                m.setFileChildType(c.getInt(c.getColumnIndexOrThrow("file_child_type")));
                m.setCoverPic(c.getString(c.getColumnIndexOrThrow("cover_pic")));
                m.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                m.setFilePage(c.getInt(c.getColumnIndexOrThrow("file_page")));
                list.add(m);
            }
        }
        // Pages load only after the document cursor is closed, so just one cursor is open at a
        // time.
        for (GeneralTableModel m : list) {
            m.setFileItemTableModelList(queryItems(db, m.getId()));
        }
        return list;
    }

    private List<FileItemTableModel> queryItems(SQLiteDatabase db, long generalId) {
        List<FileItemTableModel> items = new ArrayList<>();
        // Pages with equal sort_pos keep their insertion order through _id.
        try (Cursor c = db.query(FILE_ITEM, null, "general_id = ?", idArg(generalId), null, null, "sort_pos ASC, _id ASC")) {
            while (c.moveToNext()) {
                FileItemTableModel item = new FileItemTableModel(c.getLong(c.getColumnIndexOrThrow("_id")),
                        c.getString(c.getColumnIndexOrThrow("original_path")),
                        c.getString(c.getColumnIndexOrThrow("result_path")),
                        c.getString(c.getColumnIndexOrThrow("ext")));
                item.setGeneralId(generalId);
                item.setFolderName(c.getString(c.getColumnIndexOrThrow("folder_name")));
                item.setSortPos(c.getInt(c.getColumnIndexOrThrow("sort_pos")));
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Selection arguments are bound as strings, so the long id is converted here.
     */
    private static String[] idArg(long id) {
        return new String[]{String.valueOf(id)};
    }

    private static ContentValues generalValues(GeneralTableModel m) {
        ContentValues v = new ContentValues();
        v.put("file_name", m.getFileName());
        v.put("file_type", m.getFileType());
        v.put("file_child_type", m.getFileChildType());
        v.put("cover_pic", m.getCoverPic());
        v.put("create_time", m.getCreateTime());
        v.put("file_page", m.getFilePage());
        return v;
    }

    private static ContentValues itemValues(FileItemTableModel item) {
        ContentValues v = new ContentValues();
        v.put("general_id", item.getGeneralId());
        v.put("original_path", item.getOriginalPath());
        v.put("result_path", item.getResultPath());
        v.put("folder_name", item.getFolderName());
        v.put("sort_pos", item.getSortPos());
        v.put("ext", item.getExt());
        return v;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // onUpgrade alters no table, so raising this version number alone leaves the schema as
            // onCreate built it.
            super(context, "scan_king.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No foreign key links general_id to _id; page rows are removed only by the explicit
            // deletes in the save and delete methods.
            db.execSQL("CREATE TABLE " + GENERAL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT, file_type INTEGER, "
                    + "file_child_type INTEGER, cover_pic TEXT, create_time INTEGER, file_page INTEGER)");
            db.execSQL("CREATE TABLE " + FILE_ITEM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, general_id INTEGER, original_path TEXT, "
                    + "result_path TEXT, folder_name TEXT, sort_pos INTEGER, ext TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
