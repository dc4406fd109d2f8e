/*
 * Shows the tuner settings as rows of switches and labels, plus a tuning picker and an
 * audio-permission row, and keeps them in SharedPreferences. iniData copies the stored values onto
 * the switches and labels. Taps in onClick and onItemClick change only the screen and
 * positionCount, and saveData writes that screen state back under the same keys. TunerFragment
 * reads the keys display_mode, poly, tuning and tuning_yin_xiao on resume, so a saved change
 * reaches the tuner the next time it resumes. Two CustomPopupWindow dialogs share onClick with the
 * rows: a tuning list built once per view and a permission prompt rebuilt on each tap.
 */
package com.welvenix.saxophone.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.saxophone.R;
import com.welvenix.saxophone.SettingActivity;
import com.welvenix.saxophone.adapter.TunAdapter;
import com.welvenix.saxophone.customview.CustomPopupWindow;
import com.welvenix.saxophone.utils.CheckAudioPermission;
import com.welvenix.saxophone.utils.ScreenSizeUtils;
import com.welvenix.saxophone.utils.SettingUtil;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;

/**
 * Settings page. Each row tap flips its switch and label on screen only; the values reach
 * SharedPreferences only in saveData, which runs from onPause and on leaving the page.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{

    //显示模式
    @BindView(R.id.activity_setting_display)
    LinearLayout display;

    //听音
    @BindView(R.id.activity_setting_yin)
    LinearLayout yin;

    //poly mode
    @BindView(R.id.activity_setting_mode)
    LinearLayout mode;

    //tunning
    @BindView(R.id.activity_setting_tuning)
    LinearLayout tunning;

    //back
    @BindView(R.id.activity_setting_back)
    ImageView back;

    //开关
    @BindView(R.id.activity_setting_sw_display)
    Switch sw_display;

    //是否听音
    @BindView(R.id.activity_setting_yin_mode)
    Switch yin_mode;

    //mode
    @BindView(R.id.activity_setting_sw_mode)
    Switch sw_mode;

    /**
     * Mirrors yin_mode, showing 允许 when it is on and 禁止 when it is off; iniData and onClick keep
     * the two in step.
     */
    @BindView(R.id.activity_setting_yin_txt)
    TextView yin_txt;

    /**
     * Shows Strobe when sw_display is on and Classic when it is off.
     */
    @BindView(R.id.activity_setting_display_txt)
    TextView display_txt;

    //mode
    @BindView(R.id.activity_setting_mode_txt)
    TextView mode_txt;

    //tunning
    @BindView(R.id.activity_setting_tuning_txt)
    TextView tunning_txt;

    /**
     * Tuning list dialog, built once per view in initPopwindow and shown from the tuning row.
     */
    private CustomPopupWindow popupWindow;

    /**
     * Permission dialog. It stays null until the permission row is first tapped, because
     * initPermissionPop builds a fresh one on every tap; that is why onClick and onPause check it
     * for null.
     */
    private CustomPopupWindow popupWindowPermission;

    private TunAdapter mAdapter;

    private ListView listView;

    private LinearLayout all;

    /**
     * Index into beans of the shown tuning. iniData reads it back from "tuning", onItemClick sets
     * it, and saveData saves it under "tuning" as a decimal string.
     */
    private int positionCount = 0;

    /**
     * Tuning names in list order. The row index is what gets saved, and TunerFragment keeps its
     * own array in this same order to turn the saved index back into a name and a note row.
     */
    private String[] beans = new String[]{"E","Drop D","Eb","D","Drop C","Db","C","B"};

    @BindView(R.id.activity_setting_permisson)
    LinearLayout permisson;

    @BindView(R.id.activity_setting_permisson_txt)
    TextView permisson_txt;

    /**
     * Whether RECORD_AUDIO was granted at the last onResume; it decides which permission dialog
     * onClick builds.
     */
    private boolean isRecord = false;

    private Unbinder unbinder;



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_tools, viewGroup,false);
        // Fields must be bound before initView and iniData run, because both touch them; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        initView();
        initPopwindow();
        iniData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     *
     * 初始化提示框
     *
     */
    private void initPermissionPop(int type){
        //权限
        View popViewPremission = LayoutInflater.from(getActivity()).inflate(R.layout.pop_permission,null);
        TextView content = popViewPremission.findViewById(R.id.pop_permission_content);
        TextView cancle = popViewPremission.findViewById(R.id.pop_permission_cancle);
        TextView confirm = popViewPremission.findViewById(R.id.pop_permission_confirm);
        // Type 1 is the no-permission case: the text says recording is off, cancel is shown, and
        // confirm offers to go to settings. Any other type only confirms that recording is on and
        // hides cancel.
        if(type == 1){
            content.setText("该应用未开启录音权限\n立即前往权限管理去设置");
            cancle.setVisibility(View.VISIBLE);
            confirm.setText("前往设置");
        }else{
            content.setText("该应用已开启录音权限");
            cancle.setVisibility(View.GONE);
            confirm.setText("确定");
        }
        // The dialog is sized to the full screen, and both of its buttons route back to onClick by
        // id.
        popupWindowPermission = new CustomPopupWindow.Builder(getActivity())
                .view(popViewPremission)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    /**
     *
     * 初始化弹出框
     *
     */
    private void initPopwindow(){
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window,null);
        popupWindow = new CustomPopupWindow.Builder(getActivity())
                .view(popView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true)
                .build();

        listView = popView.findViewById(R.id.pop_window_list);

        // Tapping the layout around the list reaches onClick as pop_window_all, which closes the
        // dialog.
        all = popView.findViewById(R.id.pop_window_all);

        // The adapter is built from beans, so list position i is also the index into beans used in
        // onItemClick.
        mAdapter = new TunAdapter(beans,getActivity());

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(this);

        all.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume, so the label updates after the user comes back from system
        // settings.
        isRecord = CheckAudioPermission.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        if(isRecord){
            permisson_txt.setText("已开启");
        }else{
            permisson_txt.setText("未开启");
        }
    }

    /**
     *
     * 初始化数据
     *
     */

    public void iniData(){
        // Defaults when nothing is saved: Classic display, poly off, listening allowed, and tuning
        // E at index 0.
        boolean displayMode = SharedPreferencesUtils.getBooleanData(getActivity(),"display_mode", false);
        boolean polyMode = SharedPreferencesUtils.getBooleanData(getActivity(),"poly",false);
        //听音
        boolean yin_tuning_main = SharedPreferencesUtils.getBooleanData(getActivity(),"tuning_yin_xiao",true);
        // The label and the index are stored under separate keys; saveData writes both together,
        // from tunning_txt and positionCount.
        String tunning_tct = SharedPreferencesUtils.getStringData(getActivity(),"tuning_content","E");
        positionCount = Integer.parseInt(SharedPreferencesUtils.getStringData(getActivity(),"tuning","0"));
        sw_display.setChecked(displayMode);
        sw_mode.setChecked(polyMode);
        yin_mode.setChecked(yin_tuning_main);
        if(yin_tuning_main){
            yin_txt.setText("允许");
        }else{
            yin_txt.setText("禁止");
        }
        if(displayMode){
            display_txt.setText("Strobe");
        }else{
            display_txt.setText("Classic");
        }
        if(polyMode){
            mode_txt.setText("On");
        }else{
            mode_txt.setText("Off");
        }
        tunning_txt.setText(tunning_tct);
    }

    private void initView(){
        display.setOnClickListener(this);
        mode.setOnClickListener(this);
        tunning.setOnClickListener(this);
        back.setOnClickListener(this);
        permisson.setOnClickListener(this);
        yin.setOnClickListener(this);
        // The back arrow belongs to the settings screen, not to the tools tab.
        back.setVisibility(getActivity() instanceof SettingActivity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Row taps flip the switch first and then set the label from the new state; for example,
        // tapping display while it is off turns it on and shows Strobe. Nothing is stored here.
        switch (view.getId()){
            case R.id.activity_setting_back:
                getActivity().finish();
                break;
            case R.id.activity_setting_yin:
                yin_mode.setChecked(!yin_mode.isChecked());
                if(yin_mode.isChecked()){
                    yin_txt.setText("允许");
                }else{
                    yin_txt.setText("禁止");
                }
                break;
            case R.id.activity_setting_display:
                sw_display.setChecked(!sw_display.isChecked());
                if(sw_display.isChecked()){
                    display_txt.setText("Strobe");
                }else{
                    display_txt.setText("Classic");
                }
                break;
            case R.id.activity_setting_mode:
                sw_mode.setChecked(!sw_mode.isChecked());
                if(sw_mode.isChecked()){
                    mode_txt.setText("On");
                }else{
                    mode_txt.setText("Off");
                }
                break;
            case R.id.activity_setting_permisson:
                // Uses isRecord from the last onResume, not a fresh check.
                if(!isRecord){
                    initPermissionPop(1);
                }else{
                    initPermissionPop(2);
                }
                // sw_mode serves only as the anchor view that supplies the window for the popup.
                popupWindowPermission.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.activity_setting_tuning:
                popupWindow.showAtLocation(sw_mode, Gravity.CENTER, 0, 0);
                break;
            case R.id.pop_permission_cancle:
                if(popupWindowPermission != null){
                    popupWindowPermission.dismiss();
                }
                break;
            case R.id.pop_permission_confirm:
                if(popupWindowPermission != null){
                    popupWindowPermission.dismiss();
                }
                // When permission is already granted, confirm only closes the dialog.
                if(isRecord){
                    return;
                }
                SettingUtil.GoToSetting(getActivity());
                break;
            case R.id.pop_window_all:
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves whatever the switches and labels show now, including any taps made since the last
        // save.
        saveData();
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // The permission dialog exists only after the first permission tap.
        if(popupWindowPermission != null && popupWindowPermission.isShowing()){
            popupWindowPermission.dismiss();
        }
    }

    /**
     *
     *保存一下内容
     *
     */
    public void saveData(){
        // Any exception is only printed, so a write that fails leaves the keys after it unwritten.
        try{
            SharedPreferencesUtils.saveBooleanData(getActivity(),"display_mode",sw_display.isChecked());
            SharedPreferencesUtils.saveBooleanData(getActivity(),"poly",sw_mode.isChecked());
            String tunning_con = tunning_txt.getText().toString();
            // Saved as a decimal string, so index 3 becomes "3"; this matches the Integer.parseInt
            // calls in iniData and TunerFragment.getPreferences.
            SharedPreferencesUtils.saveStringData(getActivity(),"tuning",positionCount + "");
            SharedPreferencesUtils.saveStringData(getActivity(),"tuning_content",tunning_con);
            SharedPreferencesUtils.saveBooleanData(getActivity(),"tuning_yin_xiao",yin_mode.isChecked());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Example: tapping the third row gives i = 2, so positionCount becomes 2 and the label
        // shows Eb.
        this.positionCount = i;
        tunning_txt.setText(beans[i] + "");
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the stored values each time the page becomes visible. The try covers calls that
        // arrive before onCreateView, when iniData would throw on the still-null bound views.
        if(isVisibleToUser){
            try{
                iniData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(isResumed()){
            // Leaving the page on screen saves its changes, so coming back does not reload old ones.
            saveData();
        }
    }

}
