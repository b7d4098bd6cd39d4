/*
 * Shows a grid of icons and reports the tapped one to the ChatMenuFragment set as target, then
 * closes. newInstance stores the icon list statically, and both the grid adapter and the click
 * handler read it, so a grid position indexes that same list. Each entry is a String array whose
 * first two items are sent as name and data.
 */
package cz.nordevio.adamviewer.fragment.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.adapter.IconPickerAdapter;
import cz.nordevio.adamviewer.base.BaseDialogFragment;
import cz.nordevio.adamviewer.fragment.ChatMenuFragment;

import java.util.List;

public class IconPickerDialogFragment extends BaseDialogFragment {
    public static final String TAG = IconPickerDialogFragment.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.gridview) GridView gridview;

    /**
     * Static and set only by newInstance, so all instances share the last icons passed in. The
     * parent is the target fragment, which the fragment manager keeps across recreation.
     */
    static List<String[]> icons;

    /**
     * Sets request code 0; the parent becomes the target whose onFinishPickerDialog receives the
     * pick.
     */
    public static IconPickerDialogFragment newInstance(List<String[]> icons, ChatMenuFragment parent) {
        IconPickerDialogFragment frag = new IconPickerDialogFragment();
        IconPickerDialogFragment.icons = icons;
        frag.setTargetFragment(parent, 0);

        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_icon_picker, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // The list goes both to the constructor and to setIconData before the adapter is attached
        // to the grid.
        IconPickerAdapter adapter = new IconPickerAdapter(getActivity(), 0, icons);
        adapter.setIconData(icons);
        gridview.setAdapter(adapter);

        // The position indexes icons directly, so each entry needs at least two items or the
        // lookup throws ArrayIndexOutOfBoundsException; the target must be a ChatMenuFragment for
        // the cast.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((ChatMenuFragment) getTargetFragment()).onFinishPickerDialog(icons.get(position)[0], icons.get(position)[1]);
                dismiss();
            }
        });
    }

    /**
     * The click handler casts the target to ChatMenuFragment, not to this interface, though the
     * method shape matches.
     */
    public interface IconPickerDialogListener {
        void onFinishPickerDialog(String name, String data);
    }
}
