package com.welvenix.saxophone;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvenix.saxophone.fragment.ToolsFragment;
import com.welvenix.saxophone.utils.StatusBarUtils;

/**
 * The settings screen, opened from the tuner's gear: the settings page, whose back arrow closes it.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarUtils.with(this).setColor(Color.parseColor("#21212b")).init();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_setting_content, new ToolsFragment()).commit();
        }
    }
}
