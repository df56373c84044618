package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for androidx.appcompat's Toolbar, which no registry here serves: the framework toolbar,
 * usable in a layout.
 */
public class Toolbar extends android.widget.Toolbar {

    /**
     * Unlike AppCompat's, extends the framework Toolbar.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
