/*
 * Builds a PopupWindow in steps: the Builder collects a content view, a width and height in pixels
 * and focusability, can set click listeners and texts on children of that view, and build() passes
 * the collected values to PopupWindow's constructor.
 */
package com.welvenix.saxophone.customview;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class CustomPopupWindow extends PopupWindow {

    /**
     * Private, so a window can only be made through Builder.build().
     */
    private CustomPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height, builder.focusable);
    }

    public static class Builder {
        private View view;
        private int width;
        private int height;
        private boolean focusable;

        /**
         * The context is accepted but not kept.
         */
        public Builder(Context context) {
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Call after view(). */
        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        /**
         * Like addViewOnclick this needs view() first, and viewId must name a TextView inside that
         * view or the cast fails.
         */
        public Builder setContent(int viewId, String text) {
            ((TextView) view.findViewById(viewId)).setText(text);
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
