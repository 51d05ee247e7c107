// Stand-in for cn.carbs.android.expandabletextview.library.ExpandableTextView (not served): the app
// only binds it as a view, so a plain TextView.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
