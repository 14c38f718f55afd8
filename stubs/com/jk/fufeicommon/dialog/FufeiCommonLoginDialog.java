// Stand-in for the maker's pay/login library's login screen (not published; an Activity with a Kotlin
// companion there): there is no sign-in server, so its one button logs in locally (is_login in
// SharedPreferences "fufeicommon"), posts LOGIN_SUCCESS and closes. It never grants VIP.
package com.jk.fufeicommon.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jk.fufeicommon.event.FufeiCommonEventMessage;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.greenrobot.eventbus.EventBus;

public class FufeiCommonLoginDialog extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void launchActivity(Context context, String statisticsNode) {
            Intent intent = new Intent(context, FufeiCommonLoginDialog.class);
            intent.putExtra("statistics", statisticsNode);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences(FufeiCommonDataUtil.PREFS, MODE_PRIVATE).edit().putBoolean("is_login", true).apply();
                EventBus.getDefault().post(new FufeiCommonEventMessage<Object>(FufeiCommonEventMessage.Code.LOGIN_SUCCESS));
                finish();
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(login, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }
}
