package call.sms.flash.alert.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The battery percentage text that the main screens place next to the battery indicator.
 */
public class PercentLabelView extends TextView {

    public PercentLabelView(Context context, String text) {
        super(context);
        setText(text);
    }

    /** Width the label takes for its text and the width set on it. */
    public int getTheWidth() {
        measureLabel();
        return getMeasuredWidth();
    }

    public int getTheHeight() {
        measureLabel();
        return getMeasuredHeight();
    }

    private void measureLabel() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
    }
}
