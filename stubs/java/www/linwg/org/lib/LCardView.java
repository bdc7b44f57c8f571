package www.linwg.org.lib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the LCardView library (no registry serves it): a raised, rounded card container. */
public class LCardView extends FrameLayout {
    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable card = new GradientDrawable();
        card.setColor(0xFFFFFFFF);
        card.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        setBackground(card);
        setElevation(8 * getResources().getDisplayMetrics().density);
    }
}
