package com.braredor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braredor.common.R;

/**
 * Title bar: back icon on the left, centred title, and a menu area on the right holding either the
 * menu text or a view set with setMenuView.
 */
public class MyToolbar extends FrameLayout {
    private final TextView tvTitle;
    private final View ivBack;
    private final FrameLayout flMenu;
    private final TextView tvMenu;

    public MyToolbar(Context context) {
        this(context, null);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_my_toolbar, this, true);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        ivBack = findViewById(R.id.my_toolbar_back);
        tvTitle = findViewById(R.id.my_toolbar_title);
        flMenu = findViewById(R.id.my_toolbar_menu_layout);
        tvMenu = findViewById(R.id.my_toolbar_menu_text);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    /**
     * The click goes to the whole menu area, so it also covers a view set with setMenuView unless
     * that view handles clicks itself.
     */
    public void setOnMenuClickListener(View.OnClickListener listener) {
        flMenu.setOnClickListener(listener);
    }

    public void setMenuView(View view) {
        flMenu.removeAllViews();
        flMenu.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void setMenuText(String text) {
        tvMenu.setText(text);
        tvMenu.setVisibility(VISIBLE);
    }

    public void setMenuTextColor(int colorRes) {
        tvMenu.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setMenuTextSize(int sp) {
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
