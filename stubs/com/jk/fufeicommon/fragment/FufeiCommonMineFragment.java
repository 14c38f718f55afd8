// Stand-in for the maker's pay/login library's Me tab (not published; a Fragment with a Kotlin companion
// there): shows the login state (tap → the login screen), the VIP state, and in pay mode a 开通VIP row that
// posts MINE_GOVIP; extra button beans are listed by name.
package com.jk.fufeicommon.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jk.fufeicommon.bean.FufeicommonMineButtonBean;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class FufeiCommonMineFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Of the arguments, isPay (the pay mode) and the extra buttons are used. */
        public FufeiCommonMineFragment getInstance(boolean showTop, boolean isPay, ArrayList<FufeicommonMineButtonBean> buttons,
                                                   int style, String text, boolean flagOne, boolean flagTwo) {
            Bundle args = new Bundle();
            args.putBoolean("is_pay", isPay);
            args.putSerializable("buttons", buttons);
            FufeiCommonMineFragment fragment = new FufeiCommonMineFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    private TextView loginRow;
    private TextView vipRow;
    private TextView goVipRow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = row(root, "我的");
        title.setTextSize(22);
        loginRow = row(root, "");
        loginRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FufeiCommonDataUtil.isLogin(requireContext())) {
                    FufeiCommonLoginDialog.Companion.launchActivity(requireActivity(), "settings");
                }
            }
        });
        vipRow = row(root, "");
        goVipRow = row(root, "开通VIP");
        goVipRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FufeiCommonEventMessage<Object>(FufeiCommonEventMessage.Code.MINE_GOVIP));
            }
        });
        Bundle args = getArguments();
        ArrayList<?> buttons = args == null ? null : (ArrayList<?>) args.getSerializable("buttons");
        if (buttons != null) {
            for (Object button : buttons) {
                row(root, ((FufeicommonMineButtonBean) button).getName());
            }
        }
        refresh();
        return root;
    }

    private TextView row(LinearLayout root, String text) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setPadding(pad, pad, pad, pad);
        root.addView(view);
        return view;
    }

    private void refresh() {
        if (loginRow == null) {
            return;
        }
        boolean login = FufeiCommonDataUtil.isLogin(requireContext());
        boolean vip = FufeiCommonDataUtil.isVip(requireContext());
        boolean isPay = getArguments() == null || getArguments().getBoolean("is_pay", true);
        loginRow.setText(login ? "已登录" : "未登录，点击登录");
        vipRow.setText(vip ? "会员状态：VIP会员" : "会员状态：未开通");
        vipRow.setVisibility(isPay ? View.VISIBLE : View.GONE);
        goVipRow.setVisibility(isPay && !vip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }
}
