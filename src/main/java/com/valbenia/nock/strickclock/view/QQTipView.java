/*
 * Builds and immediately shows a popup of tappable titles. Builder collects the anchor view, the
 * position, the items and the listener. create runs the private constructor, which adds one
 * TextView per item to a horizontal LinearLayout, measures it and shows it. The listener is used
 * unconditionally on each item tap and on dismissal, so setOnItemClickListener must be called
 * before create. The listener gets onItemClick on a tap and dismiss whenever the popup closes.
 */
package com.valbenia.nock.strickclock.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A bubble with its items' titles in a row, centred on x at y (screen coordinates) over root.
 * Tapping an item reports its title and index, then closes the bubble.
 */
public class QQTipView {

    private QQTipView(final Builder builder) {
        LinearLayout bubble = new LinearLayout(builder.context);
        // The popup is focusable. Together with the background drawable set below, this lets a
        // back press or an outside touch close it and fire the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Puts 12 dp of padding, converted to pixels, on each side of every title.
        int padding = DensityUtil.dip2px(12);
        for (int i = 0; i < builder.items.size(); i++) {
            // Final copies captured by the click listener, so each item reports its own 0-based
            // index in the builder's list.
            final int position = i;
            final String title = builder.items.get(i).getTitle();
            TextView item = new TextView(builder.context);
            item.setText(title);
            item.setTextColor(0xffffffff);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.onItemClickListener.onItemClick(title, position);
                    // onItemClick runs before the popup closes, so the listener always sees
                    // onItemClick and then dismiss.
                    popupWindow.dismiss();
                }
            });
            bubble.addView(item);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xee333333));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                builder.onItemClickListener.dismiss();
            }
        });
        // The bubble is measured before showing because its width is needed to centre it. With a
        // width of 300 at x 540, the left edge goes to 390.
        bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAtLocation(builder.root, Gravity.NO_GRAVITY, builder.x - bubble.getMeasuredWidth() / 2, builder.y);
    }

    public static class Builder {
        private final Context context;
        private final ViewGroup root;
        private final int x;
        private final int y;
        private final List<QQTipItem> items = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public Builder(Context context, ViewGroup root, int x, int y) {
            this.context = context;
            this.root = root;
            this.x = x;
            this.y = y;
        }

        public Builder addItem(QQTipItem item) {
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /**
         * Shows the bubble.
         */
        public QQTipView create() {
            // The constructor shows the popup itself, so each call opens a new one.
            return new QQTipView(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String str, int position);

        void dismiss();
    }
}
