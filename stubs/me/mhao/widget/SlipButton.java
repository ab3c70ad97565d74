package me.mhao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

/**
 * Replacement for a slide switch widget: an on/off button whose taps tell its OnChangedListener
 * the new state; setCheck sets the state without telling it.
 */
public class SlipButton extends ToggleButton {
    private OnChangedListener listener;

    public interface OnChangedListener {
        void onChanged(boolean checkState, View v);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setChecked(check);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onChanged(isChecked(), this);
        }
        return handled;
    }
}
