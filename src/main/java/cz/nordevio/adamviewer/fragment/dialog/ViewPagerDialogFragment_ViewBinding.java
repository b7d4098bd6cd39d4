/*
 * Binds mPager, titleIndicator and closeView of ViewPagerDialogFragment to views of its layout by
 * id, checking each type, and nulls them on unbind. ButterKnife.bind in the fragment's
 * onCreateView creates this binding, and the fragment's onDestroyView calls unbind.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.view.CloseButton;

public class ViewPagerDialogFragment_ViewBinding implements Unbinder {
    private ViewPagerDialogFragment target;

    @UiThread
    public ViewPagerDialogFragment_ViewBinding(ViewPagerDialogFragment target,
            View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.titleIndicator = Utils.findRequiredViewAsType(source, R.id.titles, "field 'titleIndicator'", CirclePageIndicator.class);
        // The view with this id must be a CloseButton; any other type fails at bind time with an
        // error naming closeView.
        target.closeView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeView'", CloseButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewPagerDialogFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.titleIndicator = null;
        target.closeView = null;
    }
}
