/*
 * Binds a list of Upcoming matches to card rows in item_live_score_list for an adapter-backed list
 * view. The constructor loads the flag colour array and builds one card margin LayoutParams chosen
 * by SDK level. getView inflates only when no recycled view is given, keeps the child views in a
 * ViewHolder stored as the view's tag, then fills in date-time, a letter tile for each team, the
 * team short names, the result text and the stadium with an optional match type. Both score
 * layouts are always hidden, since these rows describe matches without scores.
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
import com.braretix.history.model.LiveScoreListResponse.Upcoming;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.Random;

/**
 * class to inflate upcoming live score list
 */
public class UpcomingScoreListAdapter extends BaseAdapter {

    Context moContext;
    ArrayList<Upcoming> arrlstUpcomingScore;
    LetterTileProvider tileProvider;
    String[] array;
    Random random;

    /**
     * Fixed in the constructor; getView uses it to pick paramHigher or paramLower, whichever one
     * was built.
     */
    boolean isLowerVersion;


    /**
     * constructor
     * @param oContext - activity context
     * @param arrlstUpcomingScore - list of upcoming live score
     */
    public UpcomingScoreListAdapter(Context oContext, ArrayList<Upcoming> arrlstUpcomingScore) {
        this.moContext = oContext;
        this.arrlstUpcomingScore = arrlstUpcomingScore;
        tileProvider = new LetterTileProvider(moContext);
        array = moContext.getResources().getStringArray(R.array.flag_colors);
        random = new Random();
        // Lollipop and later get 2dp side margins with -2dp at the bottom; older versions get 2dp
        // sides and a zero bottom margin. The field for the branch not taken stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLowerVersion = false;
            paramHigher = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramHigher.setMargins(Common.dpToPx(moContext,2), Common.dpToPx(moContext,0), Common.dpToPx(moContext,2), Common.dpToPx(moContext,-2));
        }else{
            isLowerVersion = true;
            paramLower = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramLower.setMargins(Common.dpToPx(moContext,2), Common.dpToPx(moContext,0), Common.dpToPx(moContext,2), Common.dpToPx(moContext,0));
        }
    }

    /**
     * Only the one matching isLowerVersion is created; the same object is set on every row's card.
     */
    LinearLayout.LayoutParams paramHigher;
    LinearLayout.LayoutParams paramLower;

    @Override
    public int getCount() {return arrlstUpcomingScore.size();}
    @Override
    public Object getItem(int i) {return arrlstUpcomingScore.get(i);}
    @Override
    public long getItemId(int i) {return arrlstUpcomingScore.indexOf(getItem(i));}

    /**
     * Reassigned on each getView call to the holder of the row being bound; it carries no state
     * between calls.
     */
    ViewHolder mHolder = null;

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        LayoutInflater inflater = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no recycled view the layout is inflated and its children cached in a new holder
        // kept as the tag; a recycled view just returns its existing holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_live_score_list, null);
            mHolder = new ViewHolder();

            mHolder.txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
            mHolder.ivFlag1 = (ImageView) view.findViewById(R.id.ivFlag1);
            mHolder.ivFlag2 = (ImageView) view.findViewById(R.id.ivFlag2);
            mHolder.txtCountry1 = (TextView) view.findViewById(R.id.txtCountry1);
            mHolder.txtCountry2 = (TextView) view.findViewById(R.id.txtCountry2);
            mHolder.txtInfo = (TextView) view.findViewById(R.id.txtInfo);
            mHolder.txtPlace = (TextView) view.findViewById(R.id.txtPlace);
            mHolder.layoutScore1 = (LinearLayout) view.findViewById(R.id.layoutScore1);
            mHolder.layoutScore2 = (LinearLayout) view.findViewById(R.id.layoutScore2);
            mHolder.cardView = (CardView) view.findViewById(R.id.cardView);

            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Reapplied on every bind so recycled and new cards share the constructor's margins.
        if (!isLowerVersion) {
            mHolder.cardView.setLayoutParams(paramHigher);
        } else {
            mHolder.cardView.setLayoutParams(paramLower);
        }

        Upcoming modelUpcomingScore = (Upcoming) getItem(i);

        // Date and time are joined by a single space, e.g. "D" and "T" show as "D T".
        mHolder.txtDateTime.setText(modelUpcomingScore.getDate() + " " + modelUpcomingScore.getTime());

        // A short name found in Constant.mapTeamColor with a non-empty value uses that colour,
        // trimmed; an unmapped name uses the fixed fallback colour. An empty name gets a "*" tile
        // in the fallback colour.
        if (!TextUtils.isEmpty(modelUpcomingScore.getTeam1Sname())) {
            String color = array[random.nextInt(array.length)];

            String teamColor = Constant.mapTeamColor.get(modelUpcomingScore.getTeam1Sname());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(teamColor)) {
                letterTile = tileProvider.getLetterTile(modelUpcomingScore.getTeam1Sname(), teamColor.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(modelUpcomingScore.getTeam1Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            mHolder.ivFlag1.setImageBitmap(letterTile);
        } else {

            String letter = "*";
            String color = "#bcbaba";
            Bitmap letterTile = tileProvider.getLetterTile(letter, color, (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            mHolder.ivFlag1.setImageBitmap(letterTile);
        }

        // Same tile rules as team one, applied to the second short name and ivFlag2.
        if (!TextUtils.isEmpty(modelUpcomingScore.getTeam2Sname())) {
            String color = array[random.nextInt(array.length)];
            String teamColor = Constant.mapTeamColor.get(modelUpcomingScore.getTeam2Sname());
            Bitmap letterTile;

            if (!TextUtils.isEmpty(teamColor)) {
                letterTile = tileProvider.getLetterTile(modelUpcomingScore.getTeam2Sname(), teamColor.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(modelUpcomingScore.getTeam2Sname(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            mHolder.ivFlag2.setImageBitmap(letterTile);
        } else {

            String letter = "*";
            String color = "#bcbaba";
            Bitmap letterTile = tileProvider.getLetterTile(letter, color, (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            mHolder.ivFlag2.setImageBitmap(letterTile);
        }

        // Hidden on every bind, and nothing in this adapter makes them visible again.
        mHolder.layoutScore1.setVisibility(View.GONE);
        mHolder.layoutScore2.setVisibility(View.GONE);

        // A missing team name shows as blank, as the tile code above tolerates empty names.
        mHolder.txtCountry1.setText(TextUtils.isEmpty(modelUpcomingScore.getTeam1Sname()) ? "" : modelUpcomingScore.getTeam1Sname().toUpperCase());
        mHolder.txtCountry2.setText(TextUtils.isEmpty(modelUpcomingScore.getTeam2Sname()) ? "" : modelUpcomingScore.getTeam2Sname().toUpperCase());
        // The result is set as given, with no visibility change here, so an empty result leaves
        // the view empty.
        mHolder.txtInfo.setText(modelUpcomingScore.getResult());

        // The match type is appended in parentheses only when it is non-empty. For example, place
        // "X" and match type "Y" show as "X (Y)".
        if (!TextUtils.isEmpty(modelUpcomingScore.getMatchType())) {
            mHolder.txtPlace.setText(modelUpcomingScore.getStadium() + " (" + modelUpcomingScore.getMatchType() + ")");
        } else {
            mHolder.txtPlace.setText(modelUpcomingScore.getStadium());
        }

        return view;
    }

    /**
     * Keeps the row's child views, including both score layouts, so a recycled row is refilled
     * without new findViewById lookups.
     */
    private class ViewHolder {

        public TextView txtDateTime, txtCountry1, txtCountry2;
        LinearLayout layoutScore1, layoutScore2;
        public TextView txtInfo, txtPlace;
        public ImageView ivFlag1, ivFlag2;
        CardView cardView;
    }
}
