// Small replacement for MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** A chart's caption. LineChart here draws none (the app switches it off), so the text is not kept. */
public class Description extends ComponentBase {
    public void setText(String text) {
    }
}
