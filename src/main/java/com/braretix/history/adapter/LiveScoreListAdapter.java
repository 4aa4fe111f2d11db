/*
 * Binds live cricket match rows into a list: getView inflates or recycles a row, caches its child
 * views in a ViewHolder, then fills them from one LiveScoreListResponse.Live entry. The
 * constructor picks the card margins once by platform level and creates the letter tile provider
 * that draws each team's badge. getCount, getItem and getItemId all read the list the caller
 * passed in, which is kept by reference, so edits to it appear once the adapter is notified.
 */
package com.braretix.history.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.history.R;
import com.braretix.history.model.LiveScoreListResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.Random;

public class LiveScoreListAdapter extends BaseAdapter {

    /**
     * Assigned straight from the constructor argument, not copied, so the caller's later edits to
     * this list are what getCount and getView see.
     */
    ArrayList<LiveScoreListResponse.Live> arrlstLiveScore;
    /**
     * Set to the holder of whichever row getView bound last; each row also keeps its own holder in
     * its view tag.
     */
    ViewHolder mHolder = null;
    Context moContext;
    LinearLayout.LayoutParams paramLower, paramHigher;
    /**
     * True below API 21 (Lollipop); it chooses which of the two margin sets every card receives.
     */
    boolean isLowerVersion;
    String[] flagColors;
    Random random;
    LetterTileProvider tileProvider;

    public LiveScoreListAdapter(Context context, ArrayList<LiveScoreListResponse.Live> arList) {
        moContext = context;
        arrlstLiveScore = arList;

        tileProvider = new LetterTileProvider(moContext);
        flagColors = moContext.getResources().getStringArray(R.array.flag_colors);
        random = new Random();

        // Decided once per adapter: API 21 and up get margins of 2, 0, 2 and -2 dp (left, top,
        // right, bottom), older levels the same but with a 0 dp bottom.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLowerVersion = false;
            paramHigher = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramHigher.setMargins(Common.dpToPx(moContext, 2), Common.dpToPx(moContext, 0), Common.dpToPx(moContext, 2), Common.dpToPx(moContext, -2));
        } else {
            isLowerVersion = true;
            paramLower = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramLower.setMargins(Common.dpToPx(moContext, 2), Common.dpToPx(moContext, 0), Common.dpToPx(moContext, 2), Common.dpToPx(moContext, 0));
        }

    }


    @Override
    public int getCount() {
        return arrlstLiveScore.size();
    }

    @Override
    public Object getItem(int i) {
        return arrlstLiveScore.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the index of the first list entry equal to the item, so if two entries are equal
        // the second row reports the first one's index as its id.
        return arrlstLiveScore.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched on every call, though it is only needed when no recycled view is passed in.
        LayoutInflater mInflater = (LayoutInflater) moContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        View convertV = convertView;
        // A null convertView means no row is free to recycle, so the layout is inflated and its
        // child views looked up once; otherwise the holder stored in the tag is reused.
        if (convertV == null) {
            convertV = mInflater.inflate(R.layout.item_live_score_list, null);
            viewHolder = new ViewHolder();
            mHolder = viewHolder;
            viewHolder.txtDateTime = (TextView) convertV.findViewById(R.id.txtDateTime);
            viewHolder.txtScore1 = (TextView) convertV.findViewById(R.id.txtScore1);
            viewHolder.txtScore2 = (TextView) convertV.findViewById(R.id.txtScore2);
            viewHolder.txtOver1 = (TextView) convertV.findViewById(R.id.txtOver1);
            viewHolder.txtOver2 = (TextView) convertV.findViewById(R.id.txtOver2);
            viewHolder.ivFlag1 = (ImageView) convertV.findViewById(R.id.ivFlag1);
            viewHolder.ivFlag2 = (ImageView) convertV.findViewById(R.id.ivFlag2);
            viewHolder.txtCountry1 = (TextView) convertV.findViewById(R.id.txtCountry1);
            viewHolder.txtCountry2 = (TextView) convertV.findViewById(R.id.txtCountry2);
            viewHolder.txtInfo = (TextView) convertV.findViewById(R.id.txtInfo);
            viewHolder.txtPlace = (TextView) convertV.findViewById(R.id.txtPlace);
            viewHolder.layoutScore1 = (LinearLayout) convertV.findViewById(R.id.layoutScore1);
            viewHolder.layoutScore2 = (LinearLayout) convertV.findViewById(R.id.layoutScore2);
            viewHolder.cardView = (CardView) convertV.findViewById(R.id.cardView);
            // Storing the holder in the tag lets later binds of this row skip the findViewById
            // lookups.
            convertV.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertV.getTag();
            mHolder = viewHolder;
        }

        // Set on every bind rather than only at inflation; all cards share the one params object
        // built in the constructor.
        if (!isLowerVersion)
            viewHolder.cardView.setLayoutParams(paramHigher);
        else
            viewHolder.cardView.setLayoutParams(paramLower);

        // Cast back from Object because BaseAdapter types getItem that way; this list holds only
        // Live entries.
        LiveScoreListResponse.Live live = (LiveScoreListResponse.Live) getItem(position);
        viewHolder.txtDateTime.setText(live.getDate());

        // A non-empty short name looks up its badge color in Constant.mapTeamColor by that exact
        // name; a hit is trimmed before use, and a miss or empty value falls back to #bcbaba.
        if (!TextUtils.isEmpty(live.getTeam1Sname())) {
            String flagColor = flagColors[random.nextInt(flagColors.length)];

            String color = Constant.mapTeamColor.get(live.getTeam1Sname());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(color)) {
                // The letter_tile_size dimension is read in pixels, cast to int (dropping any
                // fraction) and passed as both width and height, so the tile is square.
                letterTile = tileProvider.getLetterTile(live.getTeam1Sname(), color.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(live.getTeam1Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            viewHolder.ivFlag1.setImageBitmap(letterTile);

        } else {
            // With no short name the badge draws "*" in the fallback color.
            Bitmap letterTile = tileProvider.getLetterTile("*", "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            viewHolder.ivFlag1.setImageBitmap(letterTile);

        }
        // Same color lookup and fallbacks as team 1, for the second badge.
        if (!TextUtils.isEmpty(live.getTeam2Sname())) {
            String flagColor = flagColors[random.nextInt(flagColors.length)];

            String color = Constant.mapTeamColor.get(live.getTeam2Sname());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(color)) {
                letterTile = tileProvider.getLetterTile(live.getTeam2Sname(), color.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(live.getTeam2Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            viewHolder.ivFlag2.setImageBitmap(letterTile);

        } else {
            Bitmap letterTile = tileProvider.getLetterTile("*", "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            viewHolder.ivFlag2.setImageBitmap(letterTile);
        }


        // Shown as runs/wickets, e.g. 245 runs and 6 wickets gives "245/6".
        viewHolder.txtScore1.setText(live.getInning1().getRuns() + "/" + live.getInning1().getWickets());
        viewHolder.txtScore2.setText(live.getInning2().getRuns() + "/" + live.getInning2().getWickets());

        // Overs sit in brackets, e.g. 42.3 overs gives "(42.3 ovs)".
        viewHolder.txtOver1.setText("(" + live.getInning1().getOvers() + " ovs)");
        viewHolder.txtOver2.setText("(" + live.getInning2().getOvers() + " ovs)");
        // A missing short name shows as blank, as the tile branch above shows it as "*".
        viewHolder.txtCountry1.setText(TextUtils.isEmpty(live.getTeam1Sname()) ? "" : live.getTeam1Sname().toUpperCase());
        viewHolder.txtCountry2.setText(TextUtils.isEmpty(live.getTeam2Sname()) ? "" : live.getTeam2Sname().toUpperCase());
        viewHolder.txtInfo.setText(live.getResult());
        // The match type is appended in brackets only when non-empty, e.g. stadium "Ground A" with
        // type "ODI" gives "Ground A (ODI)"; otherwise the stadium alone is shown.
        if (!TextUtils.isEmpty(live.getMatchType()))
            viewHolder.txtPlace.setText(live.getStadium() + " (" + live.getMatchType() + ")");
        else
            viewHolder.txtPlace.setText(live.getStadium());
        return convertV;
    }

    /**
     * Caches one row's child views so recycled rows need no new lookups; layoutScore1 and
     * layoutScore2 are looked up but not changed by this adapter.
     */
    private class ViewHolder {
        public TextView txtDateTime;
        public TextView txtScore1;
        public TextView txtScore2;
        public TextView txtOver1;
        public TextView txtOver2;
        public ImageView ivFlag1;
        public ImageView ivFlag2;
        public TextView txtCountry1;
        public TextView txtCountry2;
        public TextView txtInfo;
        public TextView txtPlace;
        LinearLayout layoutScore1, layoutScore2;
        CardView cardView;
    }


}
