/*
 * Toggles between its inflated children and a retry text that it appends itself. showState makes
 * the retry view the only visible child on error, and hides it otherwise.
 */
package com.melrovio.apu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrovio.apu.constant.StringConstant;

/**
 * 内容与出错两种状态的布局：出错时隐藏内容，显示“请点击重试”，点击回调重试监听
 */
public class StatusViewLayout extends FrameLayout {

    private final TextView mErrorView;

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mErrorView = new TextView(context);
        mErrorView.setText(StringConstant.CLICK_TO_RETRY);
        mErrorView.setGravity(Gravity.CENTER);
        // Created here but attached only in onFinishInflate, so the layout must be inflated from
        // XML for the retry view to become a child.
        mErrorView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added last, so it sits on top of the inflated children and fills the whole frame.
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showError() {
        showState(true);
    }

    public void showContentSucceed() {
        showState(false);
    }

    public void setOnRetryListener(OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    private void showState(boolean error) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible exactly when being the retry view matches error: error=true shows
            // only the retry view, and false shows every other child.
            child.setVisibility((child == mErrorView) == error ? VISIBLE : GONE);
        }
    }
}
