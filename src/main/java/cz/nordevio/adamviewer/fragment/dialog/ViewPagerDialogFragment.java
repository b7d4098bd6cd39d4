/*
 * Shows a dialog holding a ViewPager of pages from ViewPagerDialogAdapter for the tab id passed in
 * the arguments, with a CirclePageIndicator and a themed close button. onViewCreated reads the tab
 * id and makes the window title-less and transparent. On API 11 and newer it also recolours the
 * close icon into normal and pressed states. It then styles the indicator in density-scaled sizes
 * and connects adapter, pager and indicator. onDestroyView releases the bindings made in
 * onCreateView.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.viewpagerindicator.CirclePageIndicator;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.ViewPagerDialogAdapter;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseDialogFragment;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.view.CloseButton;
import cz.nordevio.adamviewer.view.GraphicsHelper;

public class ViewPagerDialogFragment extends BaseDialogFragment {

    public static final String TAG = ViewPagerDialogFragment.class.getSimpleName();
    private static final String TAB_ID_KEY = "tabId";
    /**
     * Assigned from the arguments in onViewCreated and then passed to the page adapter.
     */
    int tabId;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.titles)
    CirclePageIndicator titleIndicator;
    @BindView(R.id.close)
    CloseButton closeView;
    private Unbinder unbinder;


    /**
     * The tab id is stored in the arguments so a fragment restored by the system still knows which
     * pages to show.
     */
    public static ViewPagerDialogFragment newInstance(int tabId) {
        ViewPagerDialogFragment fragment = new ViewPagerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_ID_KEY, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar(view);
        MobileApps mobileApps = App.getInstance().getMobileApps();
        tabId = getArguments().getInt(TAB_ID_KEY);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own background visible around
        // the pager.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // inMutable exists from API 11; changeColor's result is not used, so the recolouring must
        // happen inside the decoded bitmap, which therefore has to be mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //Setting colored close icon as background, darker when pressed
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap close = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.close, options);
            GraphicsHelper.changeColor(close, App.getInstance().getMobileApps().getConfig().getColorSchema()
                    .getBgPrimaryInt(), true);

            // Decoding again gives the pressed state its own bitmap instead of recolouring the
            // normal one a second time.
            Bitmap closeSelected = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.close,
                    options);
            GraphicsHelper.changeColor(closeSelected,
                    GraphicsHelper.darkerColor(App.getInstance().getMobileApps().getConfig().getColorSchema()
                            .getBgPrimaryInt()), true);
            BitmapDrawable curDrawable = new BitmapDrawable(App.getInstance().getResources(), close);
            BitmapDrawable selDrawable = new BitmapDrawable(App.getInstance().getResources(), closeSelected);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first matching entry, and the empty state set matches
            // everything, so the pressed entry must be added first.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selDrawable);
            stateListDrawable.addState(new int[]{}, curDrawable);
            // setBackground exists only from API 16, so older versions use the older
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                closeView.setBackgroundDrawable(stateListDrawable);
            } else {
                closeView.setBackground(stateListDrawable);
            }
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Sizes are given in dp and converted to pixels; e.g. at density 2.0 the dot radius is 8
        // px and the stroke 2.2 px.
        final float density = getResources().getDisplayMetrics().density;
        titleIndicator.setRadius(4 * density);
        titleIndicator.setFillColor(mobileApps.getConfig().getColorSchema().getBgPrimaryInt());
        titleIndicator.setBackgroundColor(mobileApps.getConfig().getColorSchema().getBgSecondaryInt());
        titleIndicator.setStrokeColor(mobileApps.getConfig().getColorSchema().getBgPrimaryInt());
        titleIndicator.setStrokeWidth(1.1f * density);

        ViewPagerDialogAdapter adapter = new ViewPagerDialogAdapter(getChildFragmentManager(), tabId);
        adapter.notifyDataSetChanged();
        mPager.setAdapter(adapter);
        // The indicator is linked only after the pager has its adapter, since CirclePageIndicator
        // reads the page count from that adapter.
        titleIndicator.setViewPager(mPager);


    }

    /**
     * Adds nothing to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }
}
