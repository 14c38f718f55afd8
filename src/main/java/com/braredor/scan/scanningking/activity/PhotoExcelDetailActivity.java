/*
 * Sends each cropped page image to the table-recognition service and gathers the returned rows
 * from all pages into one list. It writes that list as a SpreadsheetML workbook, then reads the
 * file back to build a TableLayout. The file path stored on the first page is the only link
 * between recognize, showResult and the share menu. toXls and readXls form a round trip: readXls
 * understands only the Row and Data elements that toXls writes.
 */
package com.braredor.scan.scanningking.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.braredor.common.file.FileCommonUtils;
import com.braredor.common.utils.VipManager;
import com.braredor.common.view.MyToolbar;
import com.braredor.common.weight.FileTypeManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.R;
import com.google.gson.JsonElement;
import com.jk.fufeicommon.dialog.FufeiCommonShareDialog;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 表格识别 (type 4): the table endpoint's rows are written as the document's "<name>.xls"
 * (SpreadsheetML 2003) in the root file folder; the path is the first page's targetStr.
 */
public class PhotoExcelDetailActivity extends DocDetailBaseActivity {

    private MyToolbar toolbar;
    private TableLayout tableLayout;
    private TextView tvEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_excel_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        tableLayout = findViewById(R.id.table_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        isImmersionBarEnabled = false;
        setToolbarUp(toolbar, FileTypeManager.getFileNameType(4));
        // Tapping this menu text leads to menuItemClick, which shares the saved workbook.
        toolbar.setMenuText(getString(R.string.str_extract_input));
        toolbar.setMenuTextColor(R.color.colorAccent);
    }

    @Override
    public void initListener() {
    }

    @Override
    protected boolean hasServerStep() {
        return true;
    }

    @Override
    protected void recognize(List<FileItemTableModel> pages) throws IOException {
        // Rows from every page are appended in page order into one list. For example, pages with 3
        // and 4 rows give a 7-row sheet with no separator between the pages.
        List<List<String>> rows = new ArrayList<>();
        for (FileItemTableModel page : pages) {
            // Each response must hold a rows array whose entries are arrays of strings; each inner
            // array becomes one table row.
            for (JsonElement row : okHttpApi.postData("api/table", cropFile(page), null, null).getAsJsonArray("rows")) {
                List<String> cells = new ArrayList<>();
                for (JsonElement cell : row.getAsJsonArray()) {
                    cells.add(cell.getAsString());
                }
                rows.add(cells);
            }
        }
        // The file is named after the document and kept in the shared root folder rather than a
        // page folder, so running recognize again overwrites it.
        String path = FileCommonUtils.getRootFilePath() + generalTableModel.getFileName() + ".xls";
        FileCommonUtils.saveDataToFile(path, toXls(rows));
        // Only the first page carries the path; showResult and menuItemClick both read it from
        // that page.
        pages.get(0).getExtensionFieldBean().setTargetStr(path);
    }

    @Override
    protected void showResult() {
        // A missing or unreadable file gives an empty list, which leaves the table empty and shows
        // tvEmpty.
        List<List<String>> rows = readXls(getPages().get(0).getExtensionFieldBean().getTargetStr());
        // The table is cleared first so that calling showResult again does not duplicate rows.
        tableLayout.removeAllViews();
        for (List<String> row : rows) {
            TableRow tableRow = new TableRow(this);
            for (String cell : row) {
                TextView textView = new TextView(this);
                textView.setText(cell);
                textView.setTextColor(0xFF333333);
                textView.setBackgroundColor(0xFFFFFFFF);
                textView.setPadding(24, 16, 24, 16);
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
                // The 1-pixel margins leave gaps between the white cell backgrounds, and these
                // gaps read as cell borders against whatever lies behind the table.
                params.setMargins(1, 1, 1, 1);
                tableRow.addView(textView, params);
            }
            tableLayout.addView(tableRow);
        }
        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void menuItemClick(View view) {
        super.menuItemClick(view);
        // Nothing has loaded yet, so there is no page whose file could be shared.
        if (generalTableModel == null) {
            return;
        }
        final String path = generalTableModel.getFileItemTableModelList().get(0).getExtensionFieldBean().getTargetStr();
        // Recognition has not run or the file is gone, so the empty hint is shown instead of a
        // share dialog.
        if (path == null || !new File(path).isFile()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // The share dialog opens only from onVip, so VipManager decides whether the export goes
        // ahead.
        VipManager.INSTANCE.setVipOperation(this, fatherNode, new VipManager.VipCallBack() {
            @Override
            public void onVip() {
                FufeiCommonShareDialog dialog = new FufeiCommonShareDialog(mContext);
                dialog.setFilePath(path);
                dialog.show();
            }
        });
    }

    private static String toXls(List<List<String>> rows) {
        // The header declares the spreadsheet namespace both without a prefix and as ss, so the
        // ss:Name and ss:Type attributes resolve.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?mso-application progid=\"Excel.Sheet\"?>\n"
                + "<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\" xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\n"
                + "<Worksheet ss:Name=\"Sheet1\"><Table>\n");
        for (List<String> row : rows) {
            xml.append("<Row>");
            for (String cell : row) {
                // Ampersand must be replaced first; replacing it after the others would turn &lt;
                // into &amp;lt;. For example, a<b&c becomes a&lt;b&amp;c.
                String text = cell.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                // Every cell is written with type String, so numeric-looking values stay text when
                // the file is opened in a spreadsheet program.
                xml.append("<Cell><Data ss:Type=\"String\">").append(text).append("</Data></Cell>");
            }
            xml.append("</Row>\n");
        }
        return xml.append("</Table></Worksheet></Workbook>\n").toString();
    }

    private static List<List<String>> readXls(String path) {
        List<List<String>> rows = new ArrayList<>();
        if (path == null || !new File(path).isFile()) {
            return rows;
        }
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Only start tags matter here: Row opens a new list and Data adds its text to the
            // newest list, while Cell, Table and other tags are passed over.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("Row".equals(parser.getName())) {
                    rows.add(new ArrayList<String>());
                } else if ("Data".equals(parser.getName()) && !rows.isEmpty()) {
                    // nextText reads up to the matching end tag and decodes the entities that
                    // toXls wrote.
                    rows.get(rows.size() - 1).add(parser.nextText());
                }
            }
        } catch (Exception e) {
            Log.e("PhotoExcelDetail", "read " + path, e);
        }
        return rows;
    }
}
