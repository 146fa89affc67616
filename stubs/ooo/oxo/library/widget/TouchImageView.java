// Stand-in for ooo.oxo.library.widget.TouchImageView (published only on JitPack, which no registry here serves). It
// is the zoomable image view of the served it.sephiroth.android.library.imagezoom library, whose
// ImageViewTouch.setSingleTapListener / OnImageViewTouchSingleTapListener the app calls on it.
package ooo.oxo.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TouchImageView extends ImageViewTouch {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
