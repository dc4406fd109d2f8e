/*
 * Hosts three fragments in a ViewPager behind a bottom tab bar, starting on the middle tuner page,
 * and runs a repeating timer that can cover the screen with a popup. Message 0 on mHandler is that
 * timer. Once showAd has set isShowNet, it shows a login popup when no token is stored, or a
 * priced popup when a token exists and Constant.isMember is false. updatePrice and every popup
 * dismissal restart the timer, and onPause cancels it. Popup buttons come back to onClick, which
 * finishes the activity, starts login or starts payment through MineFragment.
 */
package com.welvenix.saxophone;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvenix.saxophone.adapter.BottomAdapter;
import com.welvenix.saxophone.constant.Constant;
import com.welvenix.saxophone.customview.CustomPopupWindow;
import com.welvenix.saxophone.fragment.MineFragment;
import com.welvenix.saxophone.fragment.ToolsFragment;
import com.welvenix.saxophone.fragment.TunerFragment;
import com.welvenix.saxophone.interfaces.MineLisenter;
import com.welvenix.saxophone.interfaces.TunerCallBack;
import com.welvenix.saxophone.mvp.persenter.SecondActivityPersenter;
import com.welvenix.saxophone.mvp.views.ISecondActivityViews;
import com.welvenix.saxophone.utils.CheckAudioPermission;
import com.welvenix.saxophone.utils.PermissionUtils;
import com.welvenix.saxophone.utils.ScreenSizeUtils;
import com.welvenix.saxophone.utils.SettingUtil;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;
import com.welvenix.saxophone.utils.StatusBarUtils;
import com.welvenix.saxophone.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ISecondActivityViews, MineLisenter, TunerCallBack {

    @BindView(R.id.activity_second_pager)
    ViewPager pager;
    @BindView(R.id.activity_second_tool_txt)
    TextView toolsTxt;
    @BindView(R.id.activity_second_tuner_txt)
    TextView tunerTxt;
    @BindView(R.id.activity_second_mine_txt)
    TextView mineTxt;
    @BindView(R.id.activity_second_tool_img)
    ImageView toolsImg;
    @BindView(R.id.activity_second_tuner_img)
    ImageView tunerImg;
    @BindView(R.id.activity_second_mine_img)
    ImageView mineImg;
    @BindView(R.id.activity_second_tool_all)
    LinearLayout toolsAll;
    @BindView(R.id.activity_second_tuner_all)
    LinearLayout tunerAll;
    @BindView(R.id.activity_second_mine_all)
    LinearLayout mineAll;
    @BindView(R.id.activity_second_mine_close)
    LinearLayout close;

    private BottomAdapter mAdapter;
    private List<Fragment> fragments;
    private ToolsFragment toolsFragment;
    private TunerFragment tunerFragment;
    private MineFragment mineFragment;
    private SecondActivityPersenter mPersenter;
    /**
     * Delay between popup checks in milliseconds; 120 * 1000 is two minutes, and updatePrice
     * replaces it with a number of seconds times 1000.
     */
    private int intervalTime = 120 * 1000;
    /**
     * Read only when intedPopwindow(0) builds a new popup, so an update does not change a popup
     * already on screen.
     */
    private String price = "2";
    private CustomPopupWindow popupWindow;
    private int pop_type = 0;//0:打赏；1：登陆

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_second);
        ButterKnife.bind(this);
        StatusBarUtils.with(this).setColor(Color.parseColor("#21212b")).init();
        initView();
        stopOther();
        // Building a popup here leaves popupWindow non-null before the timer, onClick or onDestroy
        // call isShowing on it.
        intedPopwindow(0);
        // Uses mPersenter, which initView creates, so initView must run first.
        initData();
    }

    /**
     * Requests transient audio focus on the music stream with no focus listener, which asks other
     * players to pause; a failure is printed and ignored so startup continues.
     */
    private void stopOther() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            try {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private CustomPopupWindow popupKownWindow;

    /**
     * Builds a full-screen notice popup whose two buttons report to onClick; it leaves popupWindow
     * untouched.
     */
    private void intedKownPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_notice, null);
        popupKownWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_kown, this)
                .addViewOnclick(R.id.pop_kown_confirm, this)
                .isFocusable(true)
                .build();

    }

    /**
     * Builds a fresh full-screen popup into popupWindow and records its type, replacing the old
     * object, so the timer checks isShowing before calling this. Type 1 hides the price row,
     * bottom row and pay image and swaps the text for a login prompt with 1.5 line spacing. Any
     * other type shows those parts, with the current price and normal spacing.
     */
    private void intedPopwindow(int pop_type) {
        this.pop_type = pop_type;
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_cancle, null);
        String content = getResources().getString(R.string.da_shang_content);
        TextView textContent = view.findViewById(R.id.pop_content);
        TextView textPriceNum = view.findViewById(R.id.pop_price_number);
        LinearLayout linearBottom = view.findViewById(R.id.pop_bottom_all);
        ImageView imgPay = view.findViewById(R.id.pop_member);
        LinearLayout linearPrice = view.findViewById(R.id.pop_price);

        if (pop_type == 1) {
            textContent.setLineSpacing(1, 1.5f);
            linearPrice.setVisibility(View.GONE);
            linearBottom.setVisibility(View.GONE);
            imgPay.setVisibility(View.GONE);
            content = "您好，需要微信一键登录\n" +
                    "请前往登录";
        } else {
            textPriceNum.setText(price);
            textContent.setLineSpacing(1, 1f);
            linearPrice.setVisibility(View.VISIBLE);
            linearBottom.setVisibility(View.VISIBLE);
            imgPay.setVisibility(View.VISIBLE);
        }


        popupWindow = new CustomPopupWindow.Builder(this)
                .view(view)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .addViewOnclick(R.id.pop_cancle, this)
                .addViewOnclick(R.id.pop_confirm, this)
                .setContent(R.id.pop_content, content)
                .isFocusable(true)
                .build();
        // Every dismissal re-arms the timer, so a closed popup comes back after intervalTime ms.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, intervalTime);
                    }
                });
    }

    private void initData() {
        mPersenter.getShowAd();
    }

    private void initView() {
        mPersenter = new SecondActivityPersenter(this, this);

        // List order fixes the page indexes as 0 tools, 1 tuner and 2 mine, which setBottomState
        // and onClick rely on.
        fragments = new ArrayList<>();

        toolsFragment = new ToolsFragment();
        fragments.add(toolsFragment);

        tunerFragment = new TunerFragment();
        tunerFragment.setCallBack(this);
        fragments.add(tunerFragment);

        mineFragment = new MineFragment();
        mineFragment.setOnMineLisenter(this);
        fragments.add(mineFragment);

        mAdapter = new BottomAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(mAdapter);
        pager.setOnPageChangeListener(this);

        mineAll.setOnClickListener(this);
        toolsAll.setOnClickListener(this);
        tunerAll.setOnClickListener(this);
        close.setOnClickListener(this);


        // A limit of 4 is more than the three pages, so every fragment stays alive once it has
        // been created.
        pager.setOffscreenPageLimit(4);
        pager.setCurrentItem(1,false);
        // The starting page is set here rather than by a swipe, so the tab bar is updated
        // directly.
        setBottomState(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing re-arms the timer through the dismiss listener, so the messages go after it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mHandler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constant.isZx is a shared static flag; while it is set, each resume asks MineFragment to
        // run zxLogin.
        if (Constant.isZx) {
            mineFragment.zxLogin();
        }
        // iniData runs only once the fragment is attached; any exception is printed and swallowed
        // so resuming continues.
        if (toolsFragment.isAdded()) {
            try {
                toolsFragment.iniData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not send the message again, so the timer stays off until updatePrice runs
        // or a popup is dismissed.
        mHandler.removeMessages(0);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Keeps the tab bar in step with swipes as well as with taps.
        setBottomState(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 200 is the request code this class passes to PermissionUtils.needPermission. A
            // denial is stored under PERMISSION_REFUSE, so getAgainPermission later shows the
            // settings dialog instead of asking again.
            case 200:
                // user granted the permission
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("用户同意权限", "user granted the permission!");
                    System.out.println("##############用户同意权限");

                } else {
                    // user refused the permission
                    SharedPreferencesUtils.saveBooleanData(this, Constant.PERMISSION_REFUSE, true);
                    Log.i("用户不同意权限", "user denied the permission!");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tab taps set the bar first and switch pages without animation; onPageSelected
            // repeats setBottomState only when the page actually changes.
            case R.id.activity_second_tool_all:
                setBottomState(0);
                pager.setCurrentItem(0,false);
                break;
            case R.id.activity_second_tuner_all:
                setBottomState(1);
                pager.setCurrentItem(1,false);
                break;
            case R.id.activity_second_mine_all:
                setBottomState(2);
                pager.setCurrentItem(2,false);
                break;
            // With pop_type 1 (login) a cancel tap is ignored and the popup stays; with 0 the
            // whole activity finishes.
            case R.id.pop_cancle:
                if (pop_type == 1) {

                    return;
                } else if (pop_type == 0) {
                    finish();
                    return;
                }

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            // Dismissing restarts the timer through the dismiss listener; after that, type 1
            // starts login and any other type starts payment in MineFragment.
            case R.id.pop_confirm:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (pop_type == 1) {
                    mineFragment.loginWeiXin();
                    return;
                }
                mineFragment.payWeiXin();
                break;
            case R.id.activity_second_mine_close:
                // INVISIBLE keeps the space the bar took, unlike GONE.
                close.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Only the chosen tab's icon is selected and only its label is visible; any index other than 0
     * or 1 selects the mine tab.
     */
    private void setBottomState(int i) {
        if (i == 0) {
            toolsImg.setSelected(true);
            tunerImg.setSelected(false);
            mineImg.setSelected(false);
            toolsTxt.setVisibility(View.VISIBLE);
            tunerTxt.setVisibility(View.GONE);
            mineTxt.setVisibility(View.GONE);
        } else if (i == 1) {
            toolsImg.setSelected(false);
            tunerImg.setSelected(true);
            mineImg.setSelected(false);
            toolsTxt.setVisibility(View.GONE);
            tunerTxt.setVisibility(View.VISIBLE);
            mineTxt.setVisibility(View.GONE);
        } else {
            toolsImg.setSelected(false);
            tunerImg.setSelected(false);
            mineImg.setSelected(true);
            toolsTxt.setVisibility(View.GONE);
            tunerTxt.setVisibility(View.GONE);
            mineTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the activity, so it handles the timer message on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // While isShowNet is false, each check only reschedules itself after intervalTime
                // ms.
                if (!isShowNet) {
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, intervalTime);
                    return;
                }
                // An empty or missing token means no login yet, so the login popup (type 1) is
                // built; otherwise the priced popup (type 0) is built unless Constant.isMember is
                // true.
                String token = SharedPreferencesUtils.getStringData(SecondActivity.this, Constant.NETTOKEN, "");
                SystemUtil.print("#################123");
                if (TextUtils.isEmpty(token)) {
                    // Nothing is re-sent while a popup shows; its dismissal will restart the
                    // timer.
                    if (popupWindow.isShowing()) {
                        return;
                    }

                        // The popup is rebuilt because its type decides which parts the layout
                        // shows.
                        intedPopwindow(1);
                        popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);


                } else {
                    // For a member no message is re-sent, so the checks stop until updatePrice
                    // restarts them.
                    if (popupWindow.isShowing() || Constant.isMember) {
                        return;
                    }

                        intedPopwindow(0);
                        popupWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);


                }

            }
        }
    };

    @Override
    public void updatePrice(String price, String time) {
        this.price = price;
        try {
            this.intervalTime = Integer.parseInt(time) * 1000;
        } catch (Exception e) {
            intervalTime = 120 * 1000;
            e.printStackTrace();
        }
        SystemUtil.print("#############intervalTime:" + intervalTime);
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, intervalTime);
    }

    @Override
    public void updateMember(boolean isMember) {

    }

    @Override
    public void showAd(boolean isShowNet) {
        this.isShowNet = isShowNet;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void startPayPop() {

    }

    /**
     * False until showAd sets it, so before then the timer only keeps rescheduling itself.
     */
    private boolean isShowNet = false;

    /**
     * A true result is taken as already granted and ends getAgainPermission early.
     */
    public boolean getRecord() {
        //第二个参数表示申请录音权限
        return CheckAudioPermission.checkPermission(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Requests with code 200 only while no denial is stored, and only on API 23 or later, where
     * permissions are granted at runtime.
     */
    private void initPopPermission() {
        if (!SharedPreferencesUtils.getBooleanData(SecondActivity.this, Constant.PERMISSION_REFUSE, false))
            //判断当前Android版本是否大于等于23
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new PermissionUtils(this);
                PermissionUtils.needPermission(200);
            }
    }

    /**
     * On API 23 or later, a missing permission is requested again until a denial is stored. After
     * that a dialog appears whose positive button opens settings and whose negative button only
     * closes it. Below API 23 nothing happens.
     */
    private void getAgainPermission() {
        if (getRecord())
            return;
        //判断当前Android版本是否大于等于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!SharedPreferencesUtils.getBooleanData(SecondActivity.this, Constant.PERMISSION_REFUSE, false)) {
                new PermissionUtils(SecondActivity.this);
                PermissionUtils.needPermission(200);
            } else {
                new AlertDialog.Builder(SecondActivity.this).setMessage("需要开启权限才能使用此功能").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This app's details screen, where permissions can be granted.
                        SettingUtil.GoToSetting(SecondActivity.this);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
            }
        }
    }


    @Override
    public void initPermission() {
        getAgainPermission();
    }

    @Override
    public Context getViewContext() {
        return null;
    }
}
