/*
 * Robolectric tests of settings and permissions. Toggling the display, mode and sound rows and
 * choosing a tuning must be saved to SharedPreferences, survive pause/resume and a fresh activity,
 * and reach the tuner's Audio. The gear must start SettingActivity, and a refused record
 * permission must lead to the app details screen. Helpers read a view's text, take the latest
 * popup from the application shadow and reach the Audio through the TunerFragment's private tuner
 * field.
 */
package com.welvenix.saxophone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welvenix.saxophone.constant.Constant;
import com.welvenix.saxophone.core.Audio;
import com.welvenix.saxophone.fragment.TunerFragment;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static String text(SecondActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric records each PopupWindow that is shown on the application shadow; this returns
     * the most recent one, or null if none has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Looks through the attached fragments for the TunerFragment and reads its private field named
     * tuner by reflection, so renaming that field breaks these tests. The test fails if no such
     * fragment is attached.
     */
    private static Audio audio(SecondActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TunerFragment) {
                return ((Tuner) ReflectionHelpers.getField(f, "tuner")).getAudio();
            }
        }
        throw new AssertionError("no tuner page");
    }

    /**
     * The intent must open the details screen for this app's own package, given as a package: URI.
     */
    private static void assertOpensDetails(Intent intent) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.welvenix.saxophone", intent.getData().toString());
    }

    @Test
    public void settingsAndTuningSurvivePauseAndNewPage() {
        ActivityController<SecondActivity> c = Robolectric.buildActivity(SecondActivity.class).setup();
        SecondActivity a = c.get();
        a.findViewById(R.id.activity_second_tool_all).performClick();
        // Each of these three taps flips one setting; the checks after pause expect display_mode
        // and poly to become true and tuning_yin_xiao to become false.
        a.findViewById(R.id.activity_setting_display).performClick();
        a.findViewById(R.id.activity_setting_mode).performClick();
        a.findViewById(R.id.activity_setting_yin).performClick();
        a.findViewById(R.id.activity_setting_tuning).performClick();
        // The tuning row opens a list popup. Clicking item 3 selects that tuning, and the popup
        // must close.
        PopupWindow list = latestPopup();
        ((ListView) list.getContentView().findViewById(R.id.pop_window_list)).performItemClick(null, 3, 3);
        assertFalse(list.isShowing());
        // Reopening the list and tapping the popup's outer view must also dismiss it and leave the
        // choice unchanged, so the label still reads D.
        a.findViewById(R.id.activity_setting_tuning).performClick();
        list.getContentView().findViewById(R.id.pop_window_all).performClick();
        assertFalse(list.isShowing());
        a.findViewById(R.id.activity_second_tuner_all).performClick();
        a.findViewById(R.id.activity_second_tool_all).performClick();
        assertEquals("D", text(a, R.id.activity_setting_tuning_txt));

        // Pause/resume is the point where the choices must be saved and applied: the Audio's
        // numberPolyNotes must equal row 3 of numberPolyNotesArray, the selected tuning.
        c.pause().resume();
        assertTrue(SharedPreferencesUtils.getBooleanData(a, "display_mode", false));
        assertTrue(SharedPreferencesUtils.getBooleanData(a, "poly", false));
        assertFalse(SharedPreferencesUtils.getBooleanData(a, "tuning_yin_xiao", true));
        Audio audio = audio(a);
        assertArrayEquals(audio.numberPolyNotesArray[3], audio.numberPolyNotes);
        c.pause().stop().destroy();

        // A fresh activity must load every saved choice back into the row labels.
        c = Robolectric.buildActivity(SecondActivity.class).setup();
        a = c.get();
        assertEquals("D", text(a, R.id.activity_setting_tuning_txt));
        assertEquals("Strobe", text(a, R.id.activity_setting_display_txt));
        assertEquals("On", text(a, R.id.activity_setting_mode_txt));
        assertEquals("禁止", text(a, R.id.activity_setting_yin_txt));
        c.pause().resume();
        // The tuning is stored as the string index "3"; the default passed here is "0".
        assertEquals("3", SharedPreferencesUtils.getStringData(a, "tuning", "0"));
        audio = audio(a);
        assertArrayEquals(audio.numberPolyNotesArray[3], audio.numberPolyNotes);
        // Checking that row 0's first entry differs from the current notes shows the row-3 match
        // did not come from keeping the default tuning.
        assertFalse(audio.numberPolyNotesArray[0][0] == audio.numberPolyNotes[0]);
    }

    @Test
    public void gearOpensSettingScreenAndBackClosesIt() {
        SecondActivity a = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // On the settings page embedded in SecondActivity the back row is GONE. The gear instead
        // starts SettingActivity, and the back row there must finish it.
        assertEquals(View.GONE, a.findViewById(R.id.activity_setting_back).getVisibility());
        a.findViewById(R.id.fragment_truner_setting).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records started activities but does not launch them, so the recorded intent
        // is passed to a new controller.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(s.findViewById(R.id.activity_setting_tuning).isShown());
        s.findViewById(R.id.activity_setting_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void recordPermissionIsAskedThenSentToSettings() {
        ActivityController<SecondActivity> c = Robolectric.buildActivity(SecondActivity.class).setup();
        SecondActivity a = c.get();
        // Without the record permission, the tuner page shows a permission panel.
        assertTrue(a.findViewById(R.id.fragment_tuner_permission_all).isShown());
        a.findViewById(R.id.fragment_tuner_permission_start).performClick();
        // Request code 200 must match the code passed to onRequestPermissionsResult below.
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a).getNextStartedActivity(); // the system's permission prompt
        // A denial is simulated by calling the callback directly, and it must store the
        // PERMISSION_REFUSE flag.
        a.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(SharedPreferencesUtils.getBooleanData(a, Constant.PERMISSION_REFUSE, false));

        // Once the refusal is stored, a second tap shows a dialog instead of asking again. Its
        // positive button must open the details screen after the main looper runs its queued work.
        a.findViewById(R.id.fragment_tuner_permission_start).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpensDetails(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.activity_second_tool_all).performClick();
        // The settings row must show the not-granted text, and its popup's confirm button must
        // also open the details screen.
        assertEquals("未开启", text(a, R.id.activity_setting_permisson_txt));
        a.findViewById(R.id.activity_setting_permisson).performClick();
        View pop = latestPopup().getContentView();
        assertEquals("前往设置", ((TextView) pop.findViewById(R.id.pop_permission_confirm)).getText().toString());
        pop.findViewById(R.id.pop_permission_confirm).performClick();
        assertOpensDetails(shadowOf(a).getNextStartedActivity());

        // After the permission is granted and the activity resumes, the panel must be hidden and
        // the row must show the granted text. Its popup must hide the cancel button, and confirm
        // must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        c.pause().resume();
        assertFalse(a.findViewById(R.id.fragment_tuner_permission_all).isShown());
        assertEquals("已开启", text(a, R.id.activity_setting_permisson_txt));
        a.findViewById(R.id.activity_setting_permisson).performClick();
        pop = latestPopup().getContentView();
        assertEquals(View.GONE, pop.findViewById(R.id.pop_permission_cancle).getVisibility());
        pop.findViewById(R.id.pop_permission_confirm).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
