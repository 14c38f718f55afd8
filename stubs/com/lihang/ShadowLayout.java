// Stand-in for the ShadowLayout library's ShadowLayout (not served): a FrameLayout whose content is clipped
// to rounded corners set with setCornerRadius (dp); no custom XML attributes.
package com.lihang;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private float cornerRadiusPx;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadiusPx);
            }
        });
    }

    public void setCornerRadius(int radiusDp) {
        cornerRadiusPx = radiusDp * getResources().getDisplayMetrics().density;
        setClipToOutline(cornerRadiusPx > 0);
        invalidateOutline();
    }
}
