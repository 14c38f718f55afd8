/*
 * Hosts the app's four main tabs in one container and switches between them with fragment
 * show/hide transactions driven by a RadioGroup. Tab fragments are created on demand by
 * getFragmentByID, put into the container by addFragment, and captured into fields by
 * onAttachFragment once they attach, so later switches reuse them and hideFragments can hide them.
 * EventBus subscribers route app events to the home tab, the photo crop screen, login or the VIP
 * page. Each resume rebuilds the launcher long-press shortcuts, and the back key needs two presses
 * to exit.
 */
package com.braredor.scan.scanningking;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jk.fufeicommon.bean.FufeicommonMineButtonBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.fragment.FufeiCommonMineFragment;
import com.jk.fufeicommon.utils.FufeiCommonUtil;
import com.braredor.common.base.BaseCommonActivity;
import com.braredor.common.bean.ExtractImageEventBean;
import com.braredor.common.event.EventMessage;
import com.braredor.common.statistics.StatisticsManager;
import com.braredor.common.utils.FileCopyManager;
import com.braredor.common.utils.FileTypeSharePopupUtils;
import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.StartActivityUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.common.weight.manager.OnMigrateAndUpGradleDataManager;
import com.braredor.common.weight.model.FileItemTableModel;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.fragment.MainTabHomeFragment;
import com.braredor.scan.scanningking.fragment.MainTabToolFragment;
import com.braredor.scan.scanningking.weight.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseCommonActivity {

    //退出标识符
    private static boolean isExit = false;
    /**
     * Static, so the settings statistic is sent once per process, not once per activity instance.
     */
    private static boolean isAddStatistics = false;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_tab_home)
    RadioButton rbTabHome;
    @BindView(R.id.rb_tab_file)
    RadioButton rbTabFile;
    @BindView(R.id.rb_tab_tool)
    RadioButton rbTabTool;

    /**
     * 首页导航-扫描
     */
    @BindView(R.id.iv_camera)
    public ImageView ivCamera;

    private MainTabHomeFragment mainTabHomeFragment;

    private MainTabFileFragment mainTabFileFragment;

    private MainTabToolFragment mainTabToolFragment;

    private FufeiCommonMineFragment mainTabMeFragment;

    //Fragment管理对象
    public FragmentManager fragmentManager;

    //当前的Fragment事务
    private FragmentTransaction transaction;

    @BindView(R.id.ll_word_delete)
    public LinearLayout llWordDelete;

    /**
     * Every fragment attaching to this activity passes through here; the null checks keep the
     * first instance of each tab type, so the fields that getFragmentByID and hideFragments depend
     * on are filled only after a tab has actually been added.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mainTabHomeFragment == null && fragment instanceof MainTabHomeFragment) {
            mainTabHomeFragment = ((MainTabHomeFragment) fragment);
        } else if (mainTabFileFragment == null && fragment instanceof MainTabFileFragment) {
            mainTabFileFragment = ((MainTabFileFragment) fragment);
        } else if (mainTabToolFragment == null && fragment instanceof MainTabToolFragment) {
            mainTabToolFragment = ((MainTabToolFragment) fragment);
        } else if (mainTabMeFragment == null && fragment instanceof FufeiCommonMineFragment) {
            mainTabMeFragment = ((FufeiCommonMineFragment) fragment);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initData() {
        // Shows the home tab on start; the radio listener is not involved, so no checked state
        // changes here.
        addFragment("MainTabHomeFragment");
        OnMigrateAndUpGradleDataManager.getInstance().start(null);
        FufeiCommonUtil.checkUpdate(MainActivity.this);
        FileCopyManager.getInstance().start(this);
    }

    /**
     * Shortcuts are rebuilt on every resume so the VIP entry follows the current result of
     * VipManager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setCreateShortcut();
    }

    @Override
    public void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tab_home:
                        addFragment("MainTabHomeFragment");
                        break;
                    case R.id.rb_tab_file:
                        addFragment("MainTabFileFragment");
                        break;
                    case R.id.rb_tab_tool:
                        addFragment("MainTabToolFragment");
                        break;
                    // The me tab has no bound RadioButton field; only its id is handled here.
                    case R.id.rb_tab_me:
                        // 只统计第一次进入设置页
                        if (!isAddStatistics){
                            StatisticsManager.INSTANCE.statistics("application", "settings");
                            isAddStatistics = true;
                        }
                        addFragment("FufeiCommonMineFragment");
                        break;
                }
            }
        });
        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("maxSelectPictureNum", 1);
                bundle.putInt("file_Type", 1);
                bundle.putInt("maxSelectPictureNum", 40);
                StartActivityUtil.startActivity(mContext, CameraActivity.class, bundle, "main");
            }
        });
    }

    /**
     * Unknown, empty or null tags make getFragmentByID return null, in which case nothing is
     * committed.
     */
    void addFragment(String tag) {
        Fragment fragment = getFragmentByID(tag);
        if (fragment != null) {
            addFragment(fragment);
        }
    }

    /**
     * Hides every tab fragment already known, then shows the target if it is added or adds it to
     * fl_container otherwise, all in one transaction so only one tab is visible after commit. The
     * transaction is kept in a field that startFilePage, startToolPage and onEventMsg call show
     * on.
     */
    private void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        try {
            // Allowing state loss lets a switch go through even after the activity's state is
            // saved; any exception is printed instead of crashing the tab change.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the cached fragment for the tag or builds a new one; new instances are not stored
     * here, so until onAttachFragment records one, each call for that tag creates another
     * instance.
     */
    Fragment getFragmentByID(String tag) {
        Fragment fragment = null;
        //判断对象是否存在
        if (null != tag && !tag.equals("")) {
            if (tag.equals("MainTabHomeFragment")) {
                fragment = mainTabHomeFragment != null ? mainTabHomeFragment : new MainTabHomeFragment();
            }
            if (tag.equals("MainTabFileFragment")) {
                fragment = mainTabFileFragment != null ? mainTabFileFragment : new MainTabFileFragment();
            }
            if (tag.equals("MainTabToolFragment")) {
                fragment = mainTabToolFragment != null ? mainTabToolFragment : new MainTabToolFragment();
            }
            if (tag.equals("FufeiCommonMineFragment")) {
                // The mine fragment is created with the stored "isPay" flag (read with a default
                // of true) and an empty button list.
                fragment = mainTabMeFragment != null ? mainTabMeFragment : FufeiCommonMineFragment.Companion.getInstance(false, SpUtil.getBooleanNormalTrue(this, "isPay"), new ArrayList<FufeicommonMineButtonBean>(), 3, "", true, false);
            }
        }
        return fragment;
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mainTabHomeFragment != null) {
            fragmentTransaction.hide(mainTabHomeFragment);
        }
        if (mainTabFileFragment != null) {
            fragmentTransaction.hide(mainTabFileFragment);
        }
        if (mainTabToolFragment != null) {
            fragmentTransaction.hide(mainTabToolFragment);
        }
        if (mainTabMeFragment != null) {
            fragmentTransaction.hide(mainTabMeFragment);
        }
    }

    /**
     * Checking the radio button fires the RadioGroup listener, which runs addFragment and performs
     * the actual tab switch.
     */
    public void startFilePage() {
        Fragment toFragment = getFragmentByID("MainTabFileFragment");
        transaction.show(toFragment);
        rbTabFile.setChecked(true);
    }

    public void startToolPage() {
        Fragment toFragment = getFragmentByID("MainTabToolFragment");
        transaction.show(toFragment);
        rbTabTool.setChecked(true);
    }

    /**
     * Handles two actions: going back to home, and opening the crop screen after images are
     * extracted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMessage eventMessage) {
        if (eventMessage.getAction().equals(Constant.EVENT_GO_BACK_MAIN)) {
            Fragment toFragment = getFragmentByID("MainTabHomeFragment");
            transaction.show(toFragment);
            rbTabHome.setChecked(true);
        }else if (eventMessage.getAction().equals("extractImageSuccessful")){
            // The payload is cast to ExtractImageEventBean, so any other data type with this
            // action throws ClassCastException.
            if (eventMessage.getData()==null){return;}
            ExtractImageEventBean extractImageEventBean = (ExtractImageEventBean) eventMessage.getData();
            if (extractImageEventBean==null){
                return;
            }
            List<FileItemTableModel> selectImaList = extractImageEventBean.getSelectImaList();
            // An empty or null image list does nothing; otherwise the list is passed as
            // Serializable with file_Type 5 and the bean's father node as the last start argument.
            if (selectImaList!=null&&selectImaList.size()>0){
                Bundle bundle = new Bundle();
                bundle.putSerializable("filePictureList", (Serializable) selectImaList);
                bundle.putInt("file_Type", 5);
                StartActivityUtil.startActivity(this, PhotoCropActivity.class, bundle, extractImageEventBean.getFatherNode());
            }
        }
    }

    /**
     * Sticky, so the most recent such event posted before this subscriber registered is still
     * delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveEventVipExpired(FufeiCommonEventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case LOGIN_OVERDUE:
                Toast.makeText(this, R.string.str_expired_login_tips, Toast.LENGTH_SHORT).show();
                FufeiCommonLoginDialog.Companion.launchActivity(this, "main");
                break;
            case MINE_GOVIP:
                StartActivityUtil.startActivity(this, UserVipActivity.class, "settings");
                break;
        }
    }

    //创建桌面长按快捷方式
    private void setCreateShortcut() {
        // Dynamic shortcuts exist only from API 25 (N_MR1); older devices get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            Bitmap vipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shortcut_vip);
            Bitmap scanIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shortcut_scan);
            Bitmap ocrIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shortcut_ocr);

            // 扫描和识字图标画在白色背景上
            Bitmap scanBitmap = Bitmap.createBitmap(scanIcon.getWidth(), scanIcon.getHeight(), scanIcon.getConfig());
            Canvas scanCanvas = new Canvas(scanBitmap);
            scanCanvas.drawColor(Color.WHITE);
            scanCanvas.drawBitmap(scanIcon, 0, 0, null);
            Bitmap ocrBitmap = Bitmap.createBitmap(ocrIcon.getWidth(), ocrIcon.getHeight(), ocrIcon.getConfig());
            Canvas ocrCanvas = new Canvas(ocrBitmap);
            ocrCanvas.drawColor(Color.WHITE);
            ocrCanvas.drawBitmap(ocrIcon, 0, 0, null);
            ShortcutInfo shortcutInfoVip = new ShortcutInfo.Builder(this, "vip")
                    .setShortLabel(getString(R.string.str_shortcuts_one))
                    .setLongLabel(getString(R.string.str_shortcuts_one))
                    .setIcon(Icon.createWithBitmap(vipIcon))
                    .setIntent(new Intent(Intent.ACTION_VIEW, null, this, UserVipActivity.class).putExtra("statistics", "main"))
                    .build();

            ShortcutInfo shortcutInfoScan = new ShortcutInfo.Builder(this, "scan")
                    .setShortLabel(getString(R.string.str_file_scan))
                    .setLongLabel(getString(R.string.str_file_scan))
                    .setIcon(Icon.createWithBitmap(scanBitmap))
                    .setIntent(new Intent(Intent.ACTION_VIEW, null, this, CameraActivity.class).putExtra("file_Type", 1).putExtra("statistics", "main"))
                    .build();


            ShortcutInfo shortcutInfoOcr = new ShortcutInfo.Builder(this, "ocr")
                    .setShortLabel(getString(R.string.str_file_txt_ocr))
                    .setLongLabel(getString(R.string.str_file_txt_ocr))
                    .setIcon(Icon.createWithBitmap(ocrBitmap))
                    .setIntent(new Intent(Intent.ACTION_VIEW, null, this, CameraActivity.class).putExtra("file_Type", 2).putExtra("statistics", "main"))
                    .build();

            // When isVipIntercept is false the list has two shortcuts, OCR then scan; when true
            // the VIP shortcut is placed first, for three. setDynamicShortcuts replaces the
            // previous set each time.
            if (!VipManager.INSTANCE.isVipIntercept()) {
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfoOcr, shortcutInfoScan));
            } else {
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfoVip, shortcutInfoOcr, shortcutInfoScan));
            }

        }

    }

    /**
     * First press sets the static flag and shows a hint; if a second press comes within 2000 ms
     * the activity finishes and the process exits 200 ms later, otherwise the flag resets.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, getString(R.string.str_exit_next_pressed), Toast.LENGTH_SHORT).show();
            radioGroup.postDelayed(() -> isExit = false, 2000);
        } else {
            radioGroup.postDelayed(() -> System.exit(0), 200);
            finish();
        }
    }

    /**
     * When the share popup was showing and got dismissed, the key is consumed so the same press
     * does not also trigger back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (FileTypeSharePopupUtils.getInstance().dismissDialog()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
