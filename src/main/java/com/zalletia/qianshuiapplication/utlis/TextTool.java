/*
 * Builds styled text one piece at a time. The builder holds one pending piece together with its
 * style. append and into both commit the pending piece first: its text is appended, spans cover
 * exactly its range, and the style is then reset. So a style call applies to whichever piece is
 * pending when it is made.
 */
package com.zalletia.qianshuiapplication.utlis;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Styled text in pieces: getBuilder(text).setForegroundColor(c).append(more).setProportion(0.6f)
 * .into(textView). A style applies to the piece appended last.
 */
public class TextTool {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private Integer foregroundColor;
        /**
         * -1 means no size change; any value of 0 or less is ignored at commit.
         */
        private float proportion = -1;

        private Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            return this;
        }

        /**
         * Text size relative to the rest, e.g. 0.6f.
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public Builder append(CharSequence text) {
            commit();
            this.text = text;
            return this;
        }

        public void into(TextView textView) {
            commit();
            textView.setText(builder);
        }

        private void commit() {
            // A null piece appends nothing, and its style is not reset, so that style carries over
            // to the next piece.
            if (text == null) {
                return;
            }
            // For example, getBuilder("12.5").append("m").setProportion(0.6f).into(tv) commits
            // "12.5" unstyled, then "m" with start 4 and end 5 at 0.6 size.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (foregroundColor != null) {
                // With an exclusive-exclusive span, text appended later is not covered by it.
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (proportion > 0) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The reset keeps one piece's style from reaching the next.
            text = null;
            foregroundColor = null;
            proportion = -1;
        }
    }
}
