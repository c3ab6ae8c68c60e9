/*
 * Binds a list of Quote objects to rows that have a favorite toggle, a share button and, in
 * editing mode, a pick-on-tap action. Toggling the favorite icon writes the new state both to the
 * in-memory Quote and to the database through DBHelper.updateQuotes. Sharing starts an ACTION_SEND
 * intent with the quote as plain text. When Utility.From_Editing is set, tapping a card returns
 * the quote text under "quotes" with RESULT_OK and finishes the hosting activity.
 */
package com.torlero.quotesHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlero.quotesHD.R;
import com.torlero.quotesHD.database.DBHelper;
import com.torlero.quotesHD.model.Quote;
import com.torlero.quotesHD.utility.Utility;

import java.util.ArrayList;

public class QuotesAdapter extends BaseAdapter {

    Context context;
    ArrayList<Quote> quotes;

    private DBHelper dbHelper;
    private final LayoutInflater inflater;

    public QuotesAdapter(Context context, ArrayList<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;

        // One helper per adapter, used only by the favorite toggle.
        this.dbHelper = new DBHelper(context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int i) {
        return quotes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.quotes_item, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final Quote quote = quotes.get(position);
        viewHolder.tv_quotes.setText(quote.getQuote());

        // Zero means not a favorite and shows the outline icon; any other value shows the filled
        // icon.
        if(quote.is_marked()==0){
            viewHolder.fav.setImageResource(R.drawable.favorite);
        }else {
            viewHolder.fav.setImageResource(R.drawable.favorite_fill);
        }

        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView ivFav = (ImageView) view;
                // The Quote is read from the tag at click time rather than captured from this
                // bind, so a recycled row acts on the quote it currently shows.
                Quote quote = (Quote) view.getTag();

                if(quote.is_marked()==0){
                    // The cached model is flipped first, so the icon stays correct when the row is
                    // rebound. The same value is then saved for the row with this id.
                    quote.setIs_marked(1);
                    dbHelper.updateQuotes(quote.getId(),1);
                    ivFav.setImageResource(R.drawable.favorite_fill);
                }else {
                    quote.setIs_marked(0);
                    dbHelper.updateQuotes(quote.getId(),0);
                    ivFav.setImageResource(R.drawable.favorite);
                }
            }
        });

        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Quote quote = (Quote) view.getTag();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, quote.getQuote());
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });

        // These tags are refreshed on every bind. Each click handler reads them when clicked to
        // find the row's current data.
        viewHolder.cvItem.setTag(position);
        viewHolder.fav.setTag(quote);
        viewHolder.share.setTag(quote);

        viewHolder.cvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside editing mode, tapping a card does nothing.
                if (Utility.From_Editing) {
                    int pos = (int) view.getTag();

                    // The context must be an Activity, because the result is set and the activity
                    // finished through a cast.
                    String strQuotes = quotes.get(pos).getQuote();
                    Intent intent = new Intent();
                    intent.putExtra("quotes", strQuotes);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        TextView tv_quotes;
        CardView cvItem;
        ImageView fav, share;

        /**
         * Looks up the child views once per inflated row. getView then keeps the holder in the
         * view's tag for reuse.
         */
        public ViewHolder(View item) {
            tv_quotes = (TextView) item.findViewById(R.id.tv_quotes);
            cvItem = (CardView) item.findViewById(R.id.cv_item);
            fav = (ImageView) item.findViewById(R.id.fav);
            share = (ImageView) item.findViewById(R.id.share);
        }
    }
}
