// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** LineChart here draws the x axis at the bottom, the one position the app uses. */
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
