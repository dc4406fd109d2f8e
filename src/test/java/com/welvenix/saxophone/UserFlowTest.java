/*
 * Robolectric flows run against a local HTTP server that StandIn starts with chosen ad settings.
 * They cover the timed sign-in and payment popups, the absence of any popup when show is false or
 * the user is a member, and the feedback page's submit. launch starts the server and waits until
 * the main looper has a scheduled task. tearDown resets the static Constant flags and stops the
 * server so that no state carries into the next test.
 */
package com.welvenix.saxophone;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvenix.saxophone.constant.Constant;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** From SecondActivity's start with the stand-in server running, as a user taps. */
@RunWith(RobolectricTestRunner.class)
public class UserFlowTest {

    /**
     * Set by each launch call; tearDown stops only the process stored last, so a test that
     * launches twice must stop the first process itself.
     */
    private Process standIn;

    @After
    public void tearDown() throws Exception {
        Constant.isMember = false;
        Constant.isZx = false;
        StandIn.stop(standIn);
    }

    private ActivityController<SecondActivity> launch(String... settings) throws Exception {
        standIn = StandIn.start(settings);
        ActivityController<SecondActivity> c = Robolectric.buildActivity(SecondActivity.class).setup();
        // The ad settings have arrived once updatePrice arms the timer.
        StandIn.await(() -> shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        return c;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static TextView view(int id) {
        return popup().getContentView().findViewById(id);
    }

    @Test
    public void loginThenRewardUntilCancelFinishes() throws Exception {
        // With --time 30, no popup may appear at 29 s, and one must appear at the 30th second.
        SecondActivity a = launch("--price", "5", "--time", "30").get();
        idleMainLooper(29, SECONDS);
        assertNull(popup());
        idleMainLooper(1, SECONDS);
        // The first popup must be the sign-in prompt. Cancel leaves it showing, and only confirm
        // closes it and signs in, with Constant.isZx staying false.
        assertTrue(view(R.id.pop_content).getText().toString().contains("登录"));
        view(R.id.pop_cancle).performClick();
        assertTrue(popup().isShowing());
        view(R.id.pop_confirm).performClick();
        assertFalse(popup().isShowing());
        TextView login = a.findViewById(R.id.fragment_mine_login);
        StandIn.await(() -> login.getText().toString().equals("已登录"));
        assertFalse(Constant.isZx);

        // Another 30 s later, the payment popup must show the --price value. The server always
        // answers unpaid, so the test waits for that toast and isMember stays false.
        idleMainLooper(30, SECONDS);
        assertTrue(popup().isShowing());
        assertEquals("5", view(R.id.pop_price_number).getText().toString());
        view(R.id.pop_confirm).performClick();
        StandIn.await(() -> "未支付".equals(getTextOfLatestToast()));
        assertFalse(Constant.isMember);
        // When the popup shows again, cancel must finish the activity.
        idleMainLooper(30, SECONDS);
        assertTrue(popup().isShowing());
        view(R.id.pop_cancle).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noPopupWhenShowFalseOrMember() throws Exception {
        ActivityController<SecondActivity> c = launch("--show", "false", "--time", "30");
        // With show false, 90 s (three 30 s periods) must pass with no popup.
        idleMainLooper(90, SECONDS);
        assertNull(popup());
        // The first server is stopped here because launch below replaces standIn.
        c.pause();
        StandIn.stop(standIn);

        // A member with a saved token must also see no popup.
        Constant.isMember = true;
        SharedPreferencesUtils.saveStringData(RuntimeEnvironment.getApplication(), Constant.NETTOKEN, "t");
        launch("--time", "30");
        idleMainLooper(90, SECONDS);
        assertNull(popup());
    }

    @Test
    public void minePageRowOpensFeedBackWhichSubmits() throws Exception {
        SecondActivity second = launch().get();
        second.findViewById(R.id.activity_second_mine_all).performClick();
        second.findViewById(R.id.fragment_mine_feedback).performClick();
        Intent intent = shadowOf(second).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class, intent).setup();
        FeedBackActivity a = c.get();
        // Empty text must be rejected with a toast, and no progress dialog may be shown.
        a.findViewById(R.id.activity_feed_back_submit).performClick();
        assertEquals("内容不能为空", getTextOfLatestToast());
        assertNull(getLatestDialog());

        ((EditText) a.findViewById(R.id.activity_feed_back_edit)).setText("好用");
        a.findViewById(R.id.activity_feed_back_submit).performClick();
        // Submitting filled text shows a progress dialog that must be gone within 3 s, followed by
        // a success popup that confirm closes.
        Dialog progress = getLatestDialog();
        assertTrue(progress.isShowing());
        idleMainLooper(3, SECONDS);
        assertFalse(progress.isShowing());
        assertTrue(popup().isShowing());
        view(R.id.popwindow_success_confirm).performClick();
        assertFalse(popup().isShowing());

        // Leaving during the wait: no popup after it.
        a.findViewById(R.id.activity_feed_back_submit).performClick();
        // Pausing during the wait must keep the success popup from showing.
        c.pause();
        idleMainLooper(3, SECONDS);
        assertFalse(popup().isShowing());
    }
}
