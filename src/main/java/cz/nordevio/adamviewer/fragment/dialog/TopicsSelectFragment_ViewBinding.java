/*
 * Binds the six view fields of TopicsSelectFragment by id and attaches a click listener to the
 * close button that calls the fragment's close(). The constructor runs from ButterKnife.bind in
 * the fragment's onCreateView. unbind clears every field and detaches the listener. It does this
 * through closeButtonClickView, because the vCloseBut field is already null by then.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.nordevio.adamviewer.R;

public class TopicsSelectFragment_ViewBinding implements Unbinder {
    private TopicsSelectFragment target;

    /**
     * Kept only so unbind can still reach the button and remove its listener after the fragment
     * fields are nulled.
     */
    private View closeButtonClickView;

    @UiThread
    public TopicsSelectFragment_ViewBinding(final TopicsSelectFragment target, View source) {
        this.target = target;

        View view;
        target.vTopicsList = Utils.findRequiredViewAsType(source, R.id.topics_list, "field 'vTopicsList'", RecyclerView.class);
        target.vTopicsEmpty = Utils.findRequiredViewAsType(source, R.id.topics_textview_empty, "field 'vTopicsEmpty'", TextView.class);
        target.vTopicsHeader = Utils.findRequiredViewAsType(source, R.id.topics_header_textview, "field 'vTopicsHeader'", TextView.class);
        target.vMainSeparator = Utils.findRequiredView(source, R.id.topics_main_separator, "field 'vMainSeparator'");
        // One lookup serves both the field and the click handler, so the description names both
        // and a missing view reports both.
        view = Utils.findRequiredView(source, R.id.topics_close, "field 'vCloseBut' and method 'close'");
        // castView checks the type separately, so a wrong view type fails with an error naming the
        // field.
        target.vCloseBut = Utils.castView(view, R.id.topics_close, "field 'vCloseBut'", Button.class);
        closeButtonClickView = view;
        // The debouncing listener drops repeat clicks arriving in quick succession, so a double
        // tap calls close() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.close();
            }
        });
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicsSelectFragment target = this.target;
        // Unbinding twice throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTopicsList = null;
        target.vTopicsEmpty = null;
        target.vTopicsHeader = null;
        target.vMainSeparator = null;
        target.vCloseBut = null;
        target.mainLayout = null;

        // Removing the listener stops the button from keeping a reference to the fragment after
        // unbinding.
        closeButtonClickView.setOnClickListener(null);
        closeButtonClickView = null;
    }
}
