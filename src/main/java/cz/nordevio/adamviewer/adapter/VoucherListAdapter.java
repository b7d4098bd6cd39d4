/*
 * Renders a list of vouchers with one extra header row at position 0 that shows the voucher rules
 * text. Every row maps to index position minus one in the voucher list. Voucher rows are styled
 * from the color schema loaded once at construction and labelled from the Vocabulary stored in
 * preferences. Images are loaded asynchronously by Picasso when the voucher has one.
 */
package cz.nordevio.adamviewer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.base.BaseFragmentActivity;
import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.Vocabulary;
import cz.nordevio.adamviewer.model.Voucher;
import cz.nordevio.adamviewer.util.AdamUtils;
import cz.nordevio.adamviewer.util.Utils;

import java.util.List;

/**
 * Adapter for loading Voucher items.
 */
public class VoucherListAdapter extends BaseAdapter {

    public final static String TAG = VoucherListAdapter.class.getSimpleName();
    /**
     * Alpha factor passed to AdamUtils.adjustAlpha for the title and container backgrounds, so the
     * image behind them partly shows through.
     */
    private static final float BACKGROUND_OPACITY = 0.65F;
    /**
     * Vocabulary keys: the first two label repeatable and single-use vouchers, the third holds the
     * HTML rules shown in the header.
     */
    private static final String KEY_VOUCHER_REPEAT = "client_voucher_repeat";
    private static final String KEY_VOUCHER_ONLY_ONCE = "client_voucher_only_once";
    private static final String KEY_MAIN_RULES_VOUCHER = "client_voucher_main_rules";
    private MobileApps mMobileApp;
    private ColorSchema mColorSchema;

    List<Voucher> cards;

    /**
     * The color schema is read once here from the App singleton, so later schema changes are not
     * picked up by an existing adapter.
     */
    public VoucherListAdapter(BaseFragmentActivity mActivity, List<Voucher> cards) {
        this.cards = cards;
        mColorSchema = App.getInstance().getMobileApps().getConfig().getColorSchema();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so three vouchers give a count of 4.
        return cards.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the header and has no item; position 1 returns cards.get(0).
        return i > 0 ? cards.get(i - 1) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Vocabulary mVocabulary = Vocabulary.getFromPreferences(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View currentItem;
        // Positions above 0 are voucher rows; position 0 falls through to the header branch.
        if (position > 0) {


            // convertView is not used, so every call inflates a new row and builds a new holder
            // for it.
            currentItem = inflater.inflate(R.layout.item_voucher, null);
            ViewHolder viewHolder = new ViewHolder(currentItem);


            // Shifted by one for the header, so position 3 shows cards.get(2).
            Voucher card = cards.get(position - 1);
            // With no image the ImageView keeps whatever the layout defines; a voucher with an
            // image but no medium size would fail here.
            if (card.getImage() != null) {
                String imageLink = card.getImage().getMedium().getUrl();
                Picasso.get().load(Utils.urlFormater(imageLink)).into(viewHolder.image);
            }

            viewHolder.title.setText(card.getName());
            viewHolder.title.setTextColor(mColorSchema.getFontPrimaryInt());
            viewHolder.titleContainer.setBackgroundColor(AdamUtils.adjustAlpha(mColorSchema.getBgPrimaryInt(),
                    BACKGROUND_OPACITY));
            viewHolder.subtitle.setText(card.getSubtitle());
            viewHolder.subtitle.setTextColor(mColorSchema.getFontSecondaryInt());

            viewHolder.repeat.setTextColor(mColorSchema.getFontSecondaryInt());
            viewHolder.container.setBackgroundColor(AdamUtils.adjustAlpha(mColorSchema.getBgSecondaryInt(),
                    BACKGROUND_OPACITY));
            viewHolder.expiration.setText(card.getExpirationStr());
            viewHolder.expiration.setTextColor(mColorSchema.getFontSecondaryInt());
            if (card.isRepeat()) {
                // Repeatable vouchers get the repeat label, all others the only-once label.
                viewHolder.repeat.setText(mVocabulary.get(KEY_VOUCHER_REPEAT));
            } else {
                viewHolder.repeat.setText(mVocabulary.get(KEY_VOUCHER_ONLY_ONCE));

            }
        } else {
            currentItem = inflater.inflate(R.layout.voucher_adapter_header_view_layout, null);
            TextView mainRules = (TextView) currentItem.findViewById(R.id.voucher_main_rules_textview);
            // The rules string is parsed as HTML, so markup in the vocabulary entry is rendered
            // rather than shown literally.
            mainRules.setText(Html.fromHtml(mVocabulary.get(KEY_MAIN_RULES_VOUCHER)));
        }


        return currentItem;
    }

    /**
     * Caches the child views of one voucher row so getView can style them.
     */
    private static class ViewHolder {
        ImageView image;
        TextView expiration;
        TextView subtitle;
        TextView repeat;
        TextView title;
        ViewGroup container;
        ViewGroup titleContainer;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            expiration = (TextView) view.findViewById(R.id.expiration);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            repeat = (TextView) view.findViewById(R.id.repeat);
            title = (TextView) view.findViewById(R.id.title);
            container = (ViewGroup) view.findViewById(R.id.container);
            titleContainer = (ViewGroup) view.findViewById(R.id.title_container);
        }
    }
}
