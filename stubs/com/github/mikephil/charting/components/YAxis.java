// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean inverted;

    public boolean isInverted() {
        return inverted;
    }

    /** Inverted: the minimum is at the top and the maximum at the bottom. */
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
