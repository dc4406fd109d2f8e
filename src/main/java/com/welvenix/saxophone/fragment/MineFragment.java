/*
 * Shows the mine page, binding its label and feedback row with ButterKnife, showing the signed-in
 * text when a token is stored and opening FeedBackActivity on a tap. loginWeiXin and payWeiXin
 * each call the server on a new thread and return at once, and their results reach the page
 * through the main-thread handler. Sign-in saves the token and sets Constant.isZx before posting
 * zxLogin, which clears it again; paying sets Constant.isMember.
 */
package com.welvenix.saxophone.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvenix.saxophone.FeedBackActivity;
import com.welvenix.saxophone.R;
import com.welvenix.saxophone.constant.Constant;
import com.welvenix.saxophone.interfaces.MineLisenter;
import com.welvenix.saxophone.mvp.persenter.SecondActivityPersenter;
import com.welvenix.saxophone.utils.SharedPreferencesUtils;

/**
 * Mine page: shows whether the user is signed in and opens the feedback screen. Also runs the
 * (stand-in) WeChat sign-in and pay for SecondActivity's popups.
 */
public class MineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.fragment_mine_login)
    TextView login;
    @BindView(R.id.fragment_mine_feedback)
    LinearLayout feedback;

    private MineLisenter lisenter;
    private Unbinder unbinder;
    /**
     * Carries work from the worker threads back to the main thread, the only one allowed to touch
     * views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, viewGroup, false);
        // Fills the @BindView fields; the Unbinder is kept so onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        feedback.setOnClickListener(this);
        // With no stored token the label keeps the text from the layout.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getStringData(getActivity(), Constant.NETTOKEN, ""))) {
            login.setText("已登录");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, login is null until the next onCreateView, which is why zxLogin checks it.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // The feedback row is the only view given this listener, so every click opens feedback.
        startActivity(new Intent(getActivity(), FeedBackActivity.class));
    }

    public void setOnMineLisenter(MineLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /** Shows a sign-in answer on the page and clears Constant.isZx. */
    public void zxLogin() {
        // Cleared before the view check, so the flag is reset even when there is no view to
        // update.
        Constant.isZx = false;
        if (login != null) {
            login.setText("已登录");
        }
    }

    public void loginWeiXin() {
        // Context and URL are read here on the calling thread while the fragment is attached; the
        // worker keeps only the application context.
        final Context context = getActivity().getApplicationContext();
        final String url = getString(R.string.server_url) + "/login";
        new Thread(() -> {
            try {
                // Blocks on the network; on any failure, such as no connection or no "token" key,
                // the trace is printed and neither the stored token nor isZx changes.
                SharedPreferencesUtils.saveStringData(context, Constant.NETTOKEN, SecondActivityPersenter.get(url).getString("token"));
                Constant.isZx = true;
                // zxLogin runs on the main thread because it sets the label's text.
                main.post(this::zxLogin);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void payWeiXin() {
        final Context context = getActivity().getApplicationContext();
        final String url = getString(R.string.server_url) + "/pay?token="
                + SharedPreferencesUtils.getStringData(context, Constant.NETTOKEN, "");
        new Thread(() -> {
            try {
                // When the request or parsing fails, isMember keeps its previous value.
                Constant.isMember = SecondActivityPersenter.get(url).getBoolean("paid");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The toast appears when the server answers unpaid, and also when the call failed
            // while isMember was already false.
            if (!Constant.isMember) {
                main.post(() -> Toast.makeText(context, "未支付", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
