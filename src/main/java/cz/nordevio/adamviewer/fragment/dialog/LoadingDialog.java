/*
 * Shows an untitled dialog with a progress spinner tinted with the app's configured primary
 * background color.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.progress_loading) ProgressBar mProgress;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the window's content is set, and DialogFragment sets
        // that content only after onCreateView returns. getDialog is non-null only when the
        // fragment is shown as a dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // MULTIPLY blends the spinner drawable with the configured color; App must already hold
        // MobileApps with its config, or this chain throws.
        mProgress.getIndeterminateDrawable().setColorFilter(App.getInstance().getMobileApps().getConfig().getColorSchema().getBgPrimaryInt(), PorterDuff.Mode.MULTIPLY);
    }
}
