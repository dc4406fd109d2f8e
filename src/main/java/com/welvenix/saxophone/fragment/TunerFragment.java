/*
 * Runs the tuner screen. A Tuner object feeds volume, note, frequency and position updates through
 * listeners into the views, and a short chime plays when the pitch settles near the centre. Tuner
 * settings are read back from SharedPreferences on every resume before the tuner starts, and the
 * tuner stops again on pause. Column updates travel through mHandler to updatePosition, which
 * slides a marker along the screen. The sound pool is built per view and released in
 * onDestroyView. A permission overlay appears while RECORD_AUDIO is missing, and its button hands
 * control to the callback set by setCallBack.
 */
package com.welvenix.saxophone.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.saxophone.Display;
import com.welvenix.saxophone.R;
import com.welvenix.saxophone.SettingActivity;
import com.welvenix.saxophone.Tuner;
import com.welvenix.saxophone.core.Audio;
import com.welvenix.saxophone.customview.RangeSeekBar;
import com.welvenix.saxophone.customview.VoiceLineView;
import com.welvenix.saxophone.interfaces.DisplayLisenter;
import com.welvenix.saxophone.interfaces.TunerCallBack;
import com.welvenix.saxophone.interfaces.TunerFbLisenter;
import com.welvenix.saxophone.utils.CheckAudioPermission;
import com.welvenix.saxophone.utils.ScreenSizeUtils;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;
import com.welvenix.saxophone.utils.SystemUtil;
import com.welvenix.saxophone.utils.TuneYinUtils;

import java.math.BigDecimal;

public class TunerFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in initView with the Display view and the feedback listener, so it exists only once
     * a view has been created.
     */
    private Tuner tuner;
    @BindView(R.id.activity_main_display)
    Display display;

    //虚拟液晶比例
    @BindView(R.id.activity_main_voicLine)
    VoiceLineView voicLine;

    @BindView(R.id.activity_main_bottom)
    ImageView bottom;

    @BindView(R.id.activity_main_display_txt)
    RangeSeekBar displayTxt;

    @BindView(R.id.activity_main_display_hz)
    TextView hzTxt;

    @BindView(R.id.fragment_tunner_qq)
    ImageView qq;

    @BindView(R.id.fragment_tunner_qq_txt)
    TextView qqTxt;

    @BindView(R.id.fragment_tunner_qq_all)
    FrameLayout qqAll;

    private Unbinder unbinder;

    private TunerCallBack callBack;


    @BindView(R.id.fragment_tuner_permission_start)
    TextView start;

    @BindView(R.id.fragment_truner_setting)
    ImageView setting;

    @BindView(R.id.fragment_tuner_permission_all)
    LinearLayout permissionAll;

    //音乐池
    private SoundPool mSoundPool;

    //音乐id
    private int mId;

    //音乐是否准备好
    private boolean loadComplete = false;

    //最后一个数据
    private int col = -1;

    //是否显示音乐
    private boolean isShowPool = true;

    /**
     * Receives the column updates posted from the Tuner listener, so that updatePosition, which
     * changes views, runs through this Handler's looper rather than in the caller.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                int column = (int) msg.obj;
                SystemUtil.print("##############mHandler");
                updatePosition(column);
            }
        }};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuner, viewGroup, false);
        unbinder = ButterKnife.bind(this,view);
        initView();
        initSoundPool();
        // Starts the marker at position 8, the zero point.
        updatePosition(8);
        return view;
    }

    /**
     * Must be set before the permission start button is tapped, because onClick calls callBack
     * without a null check.
     */
    public void setCallBack(TunerCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     *
     * 刷新更新位置数据
     *
     */

    public void updatePosition(int position){
        SystemUtil.print("##############updatePosition:" + position);
        // Position 8 is the in-tune point: it gets the green image, and the label shows position -
        // 8, so 5 shows -3 and 10 shows 2.
        if(position == 8){
            qq.setImageResource(R.mipmap.zz_green);
        }else{
            qq.setImageResource(R.mipmap.zz);
        }
        qqTxt.setText(position - 8 + "");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qqAll.getLayoutParams();
        int width = ScreenSizeUtils.getScreenSize()[0];
        int dp_48 = ScreenSizeUtils.dip2px(getActivity(),48);
        float allWidth = width - (ScreenSizeUtils.dip2px(getActivity(),96));
        // Slots are allWidth / 17 wide, truncated to whole pixels, and start 48 dp from the left.
        // Example: with a 1080 px screen where dp_48 is 144 and 96 dp is 288, the slot width is
        // (int)(792 / 17) = 46, so position 8 sits at 144 + 46 * 7 = 466 px.
        layoutParams.leftMargin = dp_48 + (int)(allWidth / 17f) * (position - 1);
        qqAll.setLayoutParams(layoutParams);
        qqAll.postInvalidate();
    }

    private void initView() {
        //关闭其他音乐程序
        stopOther();
        setting.setOnClickListener(this);
        start.setOnClickListener(this);
        tuner = new Tuner(getActivity(), display, new TunerFbLisenter() {
            @Override
            public void updateFb(double fb) {
                // The feedback value is truncated to an int before it reaches the volume line.
                voicLine.setVolume((int)fb);
            }

            @Override
            public void updateColumn(int col) {
                Message message = mHandler.obtainMessage();
                message.obj = col;
                message.what = 0;
                mHandler.sendMessage(message);
            }

        });

        tuner.setDisplayLisenter(new DisplayLisenter() {
            @Override
            public void updateNote(String note) {
                // Empty notes are ignored, so the last note stays on screen.
                if (TextUtils.isEmpty(note)) {
                    return;
                }
                displayTxt.setVisibility(View.VISIBLE);
                displayTxt.setNotes(TuneYinUtils.getYin(note));
                displayTxt.postInvalidate();
            }

            @Override
            public void updateHz(float hz) {

            }

            @Override
            public void updatePosition(int pos) {

            }

            @Override
            public void updateMiddlePosition(int pos) {

            }
        });
        display.setDisplayLisenter(new DisplayLisenter() {
            @Override
            public void updateNote(String note) {

            }

            @Override
            public void updateHz(float hz) {
                // Rounds to two places, then drops the last character of the float's text, so
                // 440.25 shows as 440.2 Hz. A zero reading would leave "0.", which is turned into
                // 0.0.
                BigDecimal b = new BigDecimal(hz);
                float value = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                String con = value + "";
                String bean = con.substring(0, con.length() - 1);
                if(bean.equalsIgnoreCase("0.")){
                    bean = "0.0";
                }
                hzTxt.setText(bean + " Hz");
            }

            @Override
            public void updatePosition(int pos) {
            }

            @Override
            public void updateMiddlePosition(int pos) {
                // Until the chime has loaded, positions are ignored entirely and col is not
                // updated.
                if(loadComplete){
                   if(pos == 7 || pos == 8 || pos == 9){
                       // Plays only on entering the 7 to 9 band from outside it, and col starts at
                       // -1, so the first arrival counts. Example: the positions 5, 8, 9, 8, 12, 7
                       // chime at the first 8 and at the final 7.
                       if(col != 7 && col != 8 && col != 9){
                           // Pauses any chime still playing before a new one starts.
                           mSoundPool.autoPause();
                           // Same key and default (true) as ToolsFragment.
                           isShowPool = SharedPreferencesUtils.getBooleanData(getActivity(),"tuning_yin_xiao",true);
                           if(isShowPool){
                               mSoundPool.play(mId, 1, 1, 1, 0, 1);
                           }
                       }
                   }
                    col = pos;
                }
            }
        });
    }

    private void stopOther() {
        //关闭其他App
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                // Transient focus with no listener asks other players to give way while this
                // screen holds focus; a failure is only logged.
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reread on every resume, so values saved by ToolsFragment take effect when
        // this screen returns.
        getPreferences();
        tuner.start();

        // The overlay stays visible while recording permission is missing and is hidden once it is
        // granted.
        if (getRecord() == false) {
            permissionAll.setVisibility(View.VISIBLE);
        } else {
            permissionAll.setVisibility(View.GONE);
        }
    }

    public boolean getRecord() {
        return CheckAudioPermission
                .checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onPause() {
        super.onPause();
        tuner.stop();
    }

    void getPreferences() {
        // All settings, the screen-on flag included, are applied only when the Tuner has an Audio
        // object.
        final Audio audio = tuner.getAudio();
        if(audio != null){
            //获取当前模式
            boolean displayMode = SharedPreferencesUtils.getBooleanData(getActivity(),"display_mode",false);
            if(displayMode){
                tuner.setStrobe(true);
            }else{
                tuner.setStrobe(false);
            }

            //多复调
            boolean polyMode = SharedPreferencesUtils.getBooleanData(getActivity(),"poly",false);
            audio.setPolyMode(polyMode);

            String tunning = SharedPreferencesUtils.getStringData(getActivity(),"tuning","0");
            // The stored index picks both the tuning name and a row of numberPolyNotesArray, so
            // tuneModes must stay in the same order as ToolsFragment.beans. Example: "2" selects
            // Eb and copies the six entries of row 2 into numberPolyNotes.
            final int position = Integer.parseInt(tunning);
            String[] tuneModes = { "E", "Drop D", "Eb", "D", "Drop C", "Db", "C", "B" };
            tuner.setTuneModeString(tuneModes[position]);
            for (int i = 0; i < 6; i++) {
                audio.numberPolyNotes[i] = audio.numberPolyNotesArray[position][i];
            }
            // The reference is reset to 440 on every resume; no setting changes it.
            tuner.setReference(440.0);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void initSoundPool(){
        // The chime uses alarm usage with enforced audibility, so it plays on the alarm stream
        // rather than the media one.
        AudioAttributes audioAttributes = new AudioAttributes.Builder().
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).
                setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED).
                setLegacyStreamType(AudioManager.STREAM_ALARM).
                setUsage(AudioAttributes.USAGE_ALARM).
                build();

        // Up to five chimes can sound at once.
        mSoundPool = new SoundPool.Builder().
                setMaxStreams(5).
                setAudioAttributes(audioAttributes).
                build();

        // Loading is asynchronous. loadComplete is set only from the completion callback.
        mId = mSoundPool.load(getActivity(), R.raw.tuner_bling, 1);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                loadComplete = true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Each view makes its own pool in initSoundPool.
        mSoundPool.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_tuner_permission_start:
                callBack.initPermission();
                break;
            case R.id.fragment_truner_setting:
                // When the user comes back from SettingActivity, onResume rereads the saved
                // settings.
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }
}
