// Stand-in for the maker's pay/login library's login screen (not published; an Activity with a Kotlin
// companion there): there is no sign-in server, so a phone number of 11 digits logs in locally (is_login in
// SharedPreferences "fufeicommon"), posts LOGIN_SUCCESS and closes. It never grants VIP.
package com.jk.fufeicommon.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad * 2, pad, pad);

        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        phoneEdit = new EditText(this);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneEdit);

        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        if (!phone.matches("\\d{11}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        getSharedPreferences(FufeiCommonDataUtil.PREFS, MODE_PRIVATE).edit()
                .putBoolean("is_login", true).putString("phone", phone).apply();
        EventBus.getDefault().post(new FufeiCommonEventMessage<Object>(FufeiCommonEventMessage.Code.LOGIN_SUCCESS));
        finish();
    }
}
