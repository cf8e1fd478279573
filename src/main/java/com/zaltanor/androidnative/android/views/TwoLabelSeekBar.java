/*
 * A seek bar with text labels for its minimum and maximum, inflated from view_two_label_seekbar
 * into this layout. The view registers itself as the SeekBar's listener and forwards each progress
 * change to one optional TwoLabelSeekBarListener. The public setters and getter pass straight
 * through to the labels and the SeekBar.
 */
package com.zaltanor.androidnative.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arrontech.androidnative.R;

public class TwoLabelSeekBar extends RelativeLayout implements
        SeekBar.OnSeekBarChangeListener {

    public interface TwoLabelSeekBarListener {
        void onValueChanged(int value);
    }

    private TextView maxLabel;
    private TextView minLabel;
    private SeekBar seekBar;
    private TwoLabelSeekBarListener listener;

    public TwoLabelSeekBar(Context context) {
        super(context);

        initViews(context);
    }

    public TwoLabelSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TwoLabelSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onValueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setMinLabel(String value) {
        minLabel.setText(value);
    }

    public void setMaxLabel(String value) {
        maxLabel.setText(value);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setOnTwoLabelSeekBarListener(TwoLabelSeekBarListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    private void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views to this RelativeLayout, so
        // the findViewById lookups below search inside them.
        inflate(context, R.layout.view_two_label_seekbar, this);

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        minLabel = findViewById(R.id.text_min);
        maxLabel = findViewById(R.id.text_max);
    }
}
