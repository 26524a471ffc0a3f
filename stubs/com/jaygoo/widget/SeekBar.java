/* Stand-in for RangeSeekBar (Jay-Goo): the members this app calls; not the real library. */
package com.jaygoo.widget;

/**
 * One thumb of a RangeSeekBar and its indicator (a label above it). Indicator modes: 0 shows it
 * while the thumb is dragged, 1 always hides it, 3 always shows it.
 */
public class SeekBar {
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    private final RangeSeekBar owner;
    private int indicatorShowMode = INDICATOR_SHOW_WHEN_TOUCH;
    private String indicatorText;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    public void setIndicatorShowMode(int mode) {
        indicatorShowMode = mode;
        owner.invalidate();
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
        owner.invalidate();
    }

    boolean isIndicatorShown(boolean touched) {
        return indicatorShowMode == INDICATOR_ALWAYS_SHOW
                || (indicatorShowMode == INDICATOR_SHOW_WHEN_TOUCH && touched);
    }

    String getIndicatorText() {
        return indicatorText;
    }
}
