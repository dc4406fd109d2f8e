package com.welvenix.saxophone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvenix.saxophone.R;
import com.welvenix.saxophone.interfaces.MineLisenter;

// SKELETON: issue 5 fills this in.
public class MineFragment extends Fragment {

    private MineLisenter lisenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, viewGroup, false);
    }

    public void setOnMineLisenter(MineLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public void zxLogin() {
    }

    public void loginWeiXin() {
    }

    public void payWeiXin() {
    }
}
