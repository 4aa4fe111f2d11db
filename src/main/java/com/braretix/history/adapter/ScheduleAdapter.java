/*
 * Binds a list of Schedule entries to card rows, one row per entry, for an adapter-backed list
 * view. The constructor loads the flag colour array and builds one margin LayoutParams chosen by
 * the device's SDK level. getView inflates item_schedule only when no recycled view is passed,
 * caches its child views in a ViewHolder stored as the view's tag, and then fills the row with two
 * letter tiles, optional scores, upper-cased country names, optional info, date-time and place.
 * The list is held by reference, so getCount and getItem read it as it stands at each call.
 */
package com.braretix.history.adapter;

import android.app.Activity;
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
import com.braretix.history.model.ScheduleResponse.Schedule;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.Random;

/**
 * schedule list adapter
 */
public class ScheduleAdapter extends BaseAdapter {

    Activity moContext;
    ArrayList<Schedule> arrlstSchedule;
    LetterTileProvider tileProvider;
    String[] array;
    Random random;

    /**
     * Set once in the constructor; it tells getView which of paramHigher or paramLower was built
     * and must be applied.
     */
    boolean isLowerVersion;


    /**
     * constructor
     * @param oContext - activit context
     * @param arrlstSchedule - list of schedule
     */
    public ScheduleAdapter(Activity oContext, ArrayList<Schedule> arrlstSchedule) {
        this.moContext = oContext;
        this.arrlstSchedule = arrlstSchedule;
        tileProvider = new LetterTileProvider(moContext);
        array = moContext.getResources().getStringArray(R.array.flag_colors);
        random = new Random();
        // Lollipop and later get card margins of 2dp left and right and -2dp at the bottom;
        // earlier versions get the same sides with a zero bottom margin. Only the branch taken
        // builds its LayoutParams, so the other field stays null.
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
     * Exactly one of these is created, matching isLowerVersion, and that single instance is
     * applied to every row's card.
     */
    LinearLayout.LayoutParams paramHigher;
    LinearLayout.LayoutParams paramLower;

    @Override
    public int getCount() {return arrlstSchedule.size();}
    @Override
    public Object getItem(int i) {return arrlstSchedule.get(i);}
    /**
     * The id is the index of the first list element equal to the one at position i, so it equals i
     * unless an equal element appears earlier in the list.
     */
    @Override
    public long getItemId(int i) {return arrlstSchedule.indexOf(getItem(i));}

    /**
     * Shared across calls: each getView overwrites it with the holder of the row being bound, so
     * it only holds meaning within one call.
     */
    ViewHolder mHolder = null;

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        LayoutInflater inflater = (LayoutInflater) moContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null view means there is no row to recycle; only then is the layout inflated and its
        // children looked up, and the holder is stored as the tag so recycled rows skip the
        // lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_schedule, null);
            mHolder = new ViewHolder();

            mHolder.txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
            mHolder.txtScore1 = (TextView) view.findViewById(R.id.txtScore1);
            mHolder.txtScore2 = (TextView) view.findViewById(R.id.txtScore2);
            mHolder.ivTeam1 = (ImageView) view.findViewById(R.id.ivTeam1);
            mHolder.ivTeam2 = (ImageView) view.findViewById(R.id.ivTeam2);
            mHolder.txtCountry1 = (TextView) view.findViewById(R.id.txtCountry1);
            mHolder.txtCountry2 = (TextView) view.findViewById(R.id.txtCountry2);
            mHolder.txtInfo = (TextView) view.findViewById(R.id.txtInfo);
            mHolder.txtPlace = (TextView) view.findViewById(R.id.txtPlace);
            mHolder.cardView = (CardView) view.findViewById(R.id.cardView);

            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // Applied on every bind, to new and recycled rows alike, so each card carries the margins
        // chosen in the constructor.
        if (!isLowerVersion) {
            mHolder.cardView.setLayoutParams(paramHigher);
        } else {
            mHolder.cardView.setLayoutParams(paramLower);
        }



        final Schedule modelSchedule = (Schedule) getItem(i);

        // The name is looked up in Constant.mapTeamColor; a non-empty match is trimmed and used as
        // the tile colour, otherwise the fixed fallback colour is used. An empty name draws a "*"
        // tile in the fallback colour instead.
        if (!TextUtils.isEmpty(modelSchedule.getCountryName1())) {
            String color = array[random.nextInt(array.length)];
            String teamColor = Constant.mapTeamColor.get(modelSchedule.getCountryName1());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(teamColor)) {
                letterTile = tileProvider.getLetterTile(modelSchedule.getCountryName1(), teamColor.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(modelSchedule.getCountryName1(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            mHolder.ivTeam1.setImageBitmap(letterTile);
        } else {
            String letter = "*";
            String color = "#bcbaba";
            Bitmap letterTile = tileProvider.getLetterTile(letter, color, (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            mHolder.ivTeam1.setImageBitmap(letterTile);
        }

        // Same rules as for the first team, applied to the second name and drawn into ivTeam2.
        if (!TextUtils.isEmpty(modelSchedule.getCountryName2())) {
            String color = array[random.nextInt(array.length)];
            String teamColor = Constant.mapTeamColor.get(modelSchedule.getCountryName2());
            Bitmap letterTile;
            if (!TextUtils.isEmpty(teamColor)) {
                letterTile = tileProvider.getLetterTile(modelSchedule.getCountryName2(), teamColor.trim(), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            } else {
                letterTile = tileProvider.getLetterTile(modelSchedule.getCountryName2(), "#bcbaba", (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            }
            mHolder.ivTeam2.setImageBitmap(letterTile);
        } else {

            String letter = "*";
            String color = "#bcbaba";

            Bitmap letterTile = tileProvider.getLetterTile(letter, color, (int) moContext.getResources().getDimension(R.dimen.letter_tile_size), (int) moContext.getResources().getDimension(R.dimen.letter_tile_size));
            mHolder.ivTeam2.setImageBitmap(letterTile);
        }

        // The score is trimmed only for the test, so a blank score such as "  " hides the view
        // while a non-blank one is shown untrimmed; getScore1 must not return null, or trim
        // throws.
        if (!TextUtils.isEmpty(modelSchedule.getScore1().trim())) {
            mHolder.txtScore1.setVisibility(View.VISIBLE);
            mHolder.txtScore1.setText(modelSchedule.getScore1());
        } else {
            mHolder.txtScore1.setVisibility(View.GONE);
        }

        // Same rule as the first score, for the second team.
        if (!TextUtils.isEmpty(modelSchedule.getScore2().trim())) {
            mHolder.txtScore2.setVisibility(View.VISIBLE);
            mHolder.txtScore2.setText(modelSchedule.getScore2());
        } else {
            mHolder.txtScore2.setVisibility(View.GONE);
        }

        // toUpperCase is called directly here, so an empty name gives an empty label.
        mHolder.txtCountry1.setText(modelSchedule.getCountryName1().toUpperCase());
        mHolder.txtCountry2.setText(modelSchedule.getCountryName2().toUpperCase());

        // Hyphens are stripped only for the emptiness test: info "--" hides the view, while "3-1"
        // is shown unchanged as "3-1".
        if (!TextUtils.isEmpty(modelSchedule.getInfo().replace("-",""))) {
            mHolder.txtInfo.setVisibility(View.VISIBLE);
            mHolder.txtInfo.setText(modelSchedule.getInfo());
        } else {
            mHolder.txtInfo.setVisibility(View.GONE);
        }

        // Date and time are joined by one space, so "D" and "T" display as "D T".
        mHolder.txtDateTime.setText(modelSchedule.getDate() + " " + modelSchedule.getTime());
        mHolder.txtPlace.setText(modelSchedule.getPlace());

        return view;
    }

    /**
     * Holds a row's child views so a recycled row is refilled without repeated findViewById
     * lookups.
     */
    private class ViewHolder {
        public TextView txtDateTime, txtScore1, txtScore2, txtCountry1, txtCountry2, txtInfo, txtPlace;
        public ImageView ivTeam1, ivTeam2;
        CardView cardView;
    }
}
