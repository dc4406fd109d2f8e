package com.welvenix.saxophone.mvp.persenter;

import android.content.Context;

import com.welvenix.saxophone.mvp.views.ISecondActivityViews;

// SKELETON: issue 5 fills this in.
public class SecondActivityPersenter {

    public SecondActivityPersenter(Context context, ISecondActivityViews view) {
    }

    public void getShowAd() {
    }
}
