/*
 * Callbacks for the ad settings: the show flag, the price and time, and whether loading succeeded.
 */
package com.welvenix.saxophone.mvp.views;

import android.content.Context;

public interface ISecondActivityViews {

    Context getViewContext();

    void showAd(boolean isShowNet);

    void updatePrice(String price, String time);

    void onLoadSuccess();

    void onLoadFailed();
}
