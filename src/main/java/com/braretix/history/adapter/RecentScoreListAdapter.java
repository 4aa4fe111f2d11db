/*
 * Binds past match rows into a list, reusing the live-score row layout but hiding its score rows.
 * getView recycles or inflates a row, caches its views in a ViewHolder, then fills the date and
 * time, two team badges, short names, result and venue from one LiveScoreListResponse.Past entry.
 * The constructor picks the card margins once by platform level and creates the letter tile
 * provider that draws the badges.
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

public class RecentScoreListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's edits show once the adapter is notified.
     */
    ArrayList<LiveScoreListResponse.Past> arrlstRecentScore;
    /**
     * Holds the holder of the row bound most recently; each row also keeps its own holder in its
     * view tag.
     */
    ViewHolder mHolder = null;
    Context moContext;
    LinearLayout.LayoutParams paramLower, paramHigher;
    boolean isLowerVersion;
    String[] flagColors;
    Random random;
    LetterTileProvider tileProvider;

    public RecentScoreListAdapter(Context context, ArrayList<LiveScoreListResponse.Past> arList) {
        moContext = context;
        arrlstRecentScore = arList;

        tileProvider = new LetterTileProvider(moContext);
        flagColors = moContext.getResources().getStringArray(R.array.flag_colors);
        random = new Random();

        // Checked once per adapter: API 21 and up get margins of 2, 0, 2 and -2 dp (left, top,
        // right, bottom), older levels the same with a 0 dp bottom.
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
        return arrlstRecentScore.size();
    }

    @Override
    public Object getItem(int i) {
        return arrlstRecentScore.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Index of the first equal entry, so duplicate entries share the earlier index as their
        // id.
        return arrlstRecentScore.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) moContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        View convertV = convertView;
        // Inflates item_live_score_list, the same layout as the live list, but looks up only the
        // views this adapter fills; the score and over text views are left untouched.
        if (convertV == null) {
            convertV = mInflater.inflate(R.layout.item_live_score_list, null);
            viewHolder = new ViewHolder();
            mHolder = viewHolder;
            viewHolder.txtDateTime = (TextView) convertV.findViewById(R.id.txtDateTime);
            viewHolder.ivFlag1 = (ImageView) convertV.findViewById(R.id.ivFlag1);
            viewHolder.ivFlag2 = (ImageView) convertV.findViewById(R.id.ivFlag2);
            viewHolder.txtCountry1 = (TextView) convertV.findViewById(R.id.txtCountry1);
            viewHolder.txtCountry2 = (TextView) convertV.findViewById(R.id.txtCountry2);
            viewHolder.txtInfo = (TextView) convertV.findViewById(R.id.txtInfo);
            viewHolder.txtPlace = (TextView) convertV.findViewById(R.id.txtPlace);
            viewHolder.layoutScore1 = (LinearLayout) convertV.findViewById(R.id.layoutScore1);
            viewHolder.layoutScore2 = (LinearLayout) convertV.findViewById(R.id.layoutScore2);
            viewHolder.cardView = (CardView) convertV.findViewById(R.id.cardView);
            // The tag carries the holder so a recycled row skips these lookups.
            convertV.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertV.getTag();
            mHolder = viewHolder;
        }

        // Applied on every bind; all cards share the one params object chosen in the constructor.
        if (!isLowerVersion)
            viewHolder.cardView.setLayoutParams(paramHigher);
        else
            viewHolder.cardView.setLayoutParams(paramLower);

        LiveScoreListResponse.Past past = (LiveScoreListResponse.Past) getItem(position);
        // Date and time are joined by a single space.
        viewHolder.txtDateTime.setText(past.getDate() + " " + past.getTime());

        // The badge color comes from Constant.mapTeamColor keyed by the exact short name and is
        // trimmed when found; a missing or empty color falls back to #bcbaba.
        if (!TextUtils.isEmpty(past.getTeam1Sname())) {
            String flagColor = flagColors[random.nextInt(flagColors.length)];

            String color = Constant.mapTeamColor.get(past.getTeam1Sname());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(color)) {
                // Tile size is the letter_tile_size dimension in pixels, cast to int (dropping any
                // fraction) and used for both width and height.
                letterTile = tileProvider.getLetterTile(past.getTeam1Sname(), color.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(past.getTeam1Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            viewHolder.ivFlag1.setImageBitmap(letterTile);

        } else {
            // No short name gives a "*" badge in the fallback color.
            Bitmap letterTile = tileProvider.getLetterTile("*", "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            viewHolder.ivFlag1.setImageBitmap(letterTile);

        }
        // Same lookup and fallbacks as team 1, for the second badge.
        if (!TextUtils.isEmpty(past.getTeam2Sname())) {
            String flagColor = flagColors[random.nextInt(flagColors.length)];

            String color = Constant.mapTeamColor.get(past.getTeam2Sname());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(color)) {
                letterTile = tileProvider.getLetterTile(past.getTeam2Sname(), color.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(past.getTeam2Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            viewHolder.ivFlag2.setImageBitmap(letterTile);

        } else {
            Bitmap letterTile = tileProvider.getLetterTile("*", "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            viewHolder.ivFlag2.setImageBitmap(letterTile);
        }

        // Past matches show no score rows
        viewHolder.layoutScore1.setVisibility(View.GONE);
        viewHolder.layoutScore2.setVisibility(View.GONE);
        // A missing or empty short name shows as blank, after getting the "*" tile.
        viewHolder.txtCountry1.setText(TextUtils.isEmpty(past.getTeam1Sname()) ? "" : past.getTeam1Sname().toUpperCase());
        viewHolder.txtCountry2.setText(TextUtils.isEmpty(past.getTeam2Sname()) ? "" : past.getTeam2Sname().toUpperCase());
        viewHolder.txtInfo.setText(past.getResult());
        // The match type is added in brackets only when non-empty, e.g. "Ground A (T20)";
        // otherwise the stadium alone is shown.
        if (!TextUtils.isEmpty(past.getMatchType()))
            viewHolder.txtPlace.setText(past.getStadium() + " (" + past.getMatchType() + ")");
        else
            viewHolder.txtPlace.setText(past.getStadium());
        return convertV;
    }

    /**
     * Fewer fields than the live holder: no score or over views, since this adapter hides the rows
     * that hold them.
     */
    private class ViewHolder {
        public TextView txtDateTime;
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
