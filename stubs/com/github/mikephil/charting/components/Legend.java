/* Stand-in for MPAndroidChart (PhilJay): the pie-chart members this app calls; not the real library. */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    private boolean enabled = true;
    private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public LegendDirection getDirection() {
        return direction;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }
}
