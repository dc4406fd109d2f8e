/*
 * Collects feedback text and, on submit, shows a progress dialog for three seconds and then a
 * full-screen success popup; the text is only checked for emptiness before the delay starts. The
 * submit click, the delayed handler message 0 and onPause share mDialog and that message. onPause
 * cancels the pending message and closes the dialog, so leaving the screen during the wait means
 * the success popup never appears. ButterKnife.bind must run before initView, because initView
 * uses the bound views.
 */
package com.welvenix.saxophone;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.saxophone.customview.CustomPopupWindow;
import com.welvenix.saxophone.customview.CustomProgress;
import com.welvenix.saxophone.utils.ScreenSizeUtils;
import com.welvenix.saxophone.utils.StatusBarUtils;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.activity_feed_back_back)
    ImageView back;

    @BindView(R.id.activity_feed_back_submit)
    TextView submit;
    @BindView(R.id.activity_feed_back_edit)
    EditText editText;

    private CustomPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_feed_back);
        StatusBarUtils.with(this).setColor(Color.parseColor("#21212b")).init();
        // Fills the @BindView fields from the layout; initView dereferences back and submit, so
        // this must come first.
        ButterKnife.bind(this);
        initView();
        // The popup is built once here and reused for every submit; its confirm button is routed
        // back to this activity's onClick.
        intedPopwindow();
    }

    private void intedPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_success, null);
        popupWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.popwindow_success_confirm, this)
                .isFocusable(true)
                .build();

    }

    private void initView() {
        back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_feed_back_back:
                finish();
                break;
            case R.id.activity_feed_back_submit:
                // Only an empty string is rejected; text made of spaces passes this check.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: a tap opens the dialog, and 3000 ms later message 0 closes it and shows
                // the popup. Each tap queues another message, so two quick taps show the popup
                // twice in a row.
                showProgressDialog();
                mHandler.sendEmptyMessageDelayed(0, 3000);
                break;
            case R.id.popwindow_success_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending message so the popup is not shown over a paused screen; the success
        // popup is then lost.
        mHandler.removeMessages(0);
        closeProgressDialog();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                closeProgressDialog();
                // Dismissing first avoids calling showAtLocation on a window that is already
                // showing.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                popupWindow.showAtLocation(submit, Gravity.CENTER, 0, 0);
            }
        }
    };
    /**
     * Null whenever no dialog is open; both closeProgressDialog and a user cancel reset it.
     */
    private CustomProgress mDialog;

    public void showProgressDialog() {
        // Closing any earlier dialog first keeps at most one on screen.
        closeProgressDialog();
        mDialog = CustomProgress.show(this, getResources().
                getString(R.string.progress_content), true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // The dialog is cancelable, so a user cancel nulls the field and
                // closeProgressDialog then skips it.
                mDialog = null;
            }
        });
    }

    public void closeProgressDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
