/*
 * Turns each match map into a card row showing two teams, each with a letter tile, a name and a
 * score, plus the winner text. A team's name comes from the match title, or from the code before
 * ':' in its score string, which is then looked up in Constant.mapTeamName; the tile color comes
 * from Constant.mapTeamColor, with a fixed fallback color and a "*" tile when no name is known.
 * The card margins are chosen once in the constructor from the SDK level and applied in every
 * getView.
 */
package com.braretix.history;

import android.content.Context;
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

import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class seriesrecentadapter extends BaseAdapter {

    Context context;
    /**
     * The same list object the activity fills, so items appended there show once the list view
     * refreshes.
     */
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    LetterTileProvider tileProvider;
    /**
     * Only one of these two is created, depending on isLowerVersion, and getView reads only that
     * one.
     */
    LinearLayout.LayoutParams paramLower, paramHigher;
    boolean isLowerVersion;

    public seriesrecentadapter(seriesrecent seriesrecent, ArrayList<HashMap<String, String>> scorelist) {
        context = seriesrecent;
        data = scorelist;
        tileProvider = new LetterTileProvider(context);

        // Card view margins differ between Lollipop and older versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLowerVersion = false;
            paramHigher = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramHigher.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context, 0), Common.dpToPx(context, 2), Common.dpToPx(context, -2));

        } else {
            isLowerVersion = true;
            paramLower = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            paramLower.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context, 0), Common.dpToPx(context, 2), Common.dpToPx(context, 0));
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TextView  winn,team1,team2,score1,score2,teamName1,teamName2;
        ImageView ivTeam1, ivTeam2;
        // Each call inflates a fresh row and ignores the recycled view passed in, so nothing from
        // a previous item carries over.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imgl=null;
        imgl = inflater.inflate(R.layout.firsttable, viewGroup, false);

        winn = imgl.findViewById(R.id.winn);
        team1=imgl.findViewById(R.id.team1);
        team2=imgl.findViewById(R.id.team2);
        score1=imgl.findViewById(R.id.score1);
        score2=imgl.findViewById(R.id.score2);
        ivTeam1 = imgl.findViewById(R.id.ivTeam1);
        ivTeam2 = imgl.findViewById(R.id.ivTeam2);
        teamName1 = imgl.findViewById(R.id.teamName1);
        teamName2 = imgl.findViewById(R.id.teamName2);
        CardView cardView = imgl.findViewById(R.id.cardView);

        if(!isLowerVersion) {
            cardView.setLayoutParams(paramHigher);
        } else {
            cardView.setLayoutParams(paramLower);
        }

        HashMap<String, String> temp = (HashMap<String, String>) getItem(i);
        if (temp != null) {

            // Score strings look like "CODE: runs (overs)". An empty string means the team has no
            // score yet, and the title is used instead.
            String score1InFile = temp.get(seriesrecent.KEY_TEAM1_SCORE);
            String score2InFile = temp.get(seriesrecent.KEY_TEAM2_SCORE);

            // Team names come from the match title, e.g. "A v B - ..."
            String country1 = null;
            String country2 = null;
            try {
                String titleInFile = temp.get(seriesrecent.KEY_MATCH_TITLE);
                String[] titleArr0 = titleInFile.split(" - ");
                String titleInFile1 = titleArr0[0];

                String[] titleArr = titleInFile1.split(" v ");
                country1 = titleArr[0];
                country2 = titleArr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Team 1
            if (score1InFile.trim().length() != 0) {
                // Trace for "ABC: 250/6 (50 ov)": splitting on ':' gives "ABC" and " 250/6 (50
                // ov)". The name shown is "ABC", team1 shows " 250/6 " and score1 shows "(50 ov)",
                // because the '(' removed by the split is added back.
                String[] arr1 = score1InFile.split(":");
                if (arr1.length > 0) {
                    teamName1.setText(arr1[0].trim());
                    // A known code replaces the title-derived name, and that full name becomes the
                    // letter-tile text.
                    String strTeamName1 = Constant.mapTeamName.get(arr1[0].trim());
                    if(!TextUtils.isEmpty(strTeamName1)) {
                        country1 = strTeamName1; //Update country with new name
                    }
                    //Look up the team color from the team code
                    if(!TextUtils.isEmpty(arr1[0]) && !TextUtils.isEmpty(country1)) {
                        String teamColor = Constant.mapTeamColor.get(arr1[0].trim());
                        if(!TextUtils.isEmpty(teamColor)) {
                            ivTeam1.setImageBitmap(tileProvider.getLetterTile(country1, teamColor, (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        } else {
                            ivTeam1.setImageBitmap(tileProvider.getLetterTile(country1, "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        }
                    } else {
                        ivTeam1.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                    }
                }
                if (arr1.length > 1) {
                    String[] arr2 = arr1[1].split("\\(");
                    String team1ScoreTemp = arr2[0];
                    String score1Temp = arr2.length > 1 ? "(" + arr2[1] : "";
                    team1.setText(team1ScoreTemp);
                    score1.setText(score1Temp);
                }
            } else {
                if(!TextUtils.isEmpty(country1)) {
                    String strTeamName1 = Constant.mapTeamName.get(country1.trim());
                    if(TextUtils.isEmpty(strTeamName1)) {
                        strTeamName1 = country1;
                    }
                    //Look up the team color from the team name
                    if(!TextUtils.isEmpty(strTeamName1)) {
                        // The label keeps the title name, while the tile text and the color lookup
                        // use the resolved name.
                        teamName1.setText(country1.trim());
                        String teamColor = Constant.mapTeamColor.get(strTeamName1.trim());
                        if(!TextUtils.isEmpty(teamColor)) {
                            ivTeam1.setImageBitmap(tileProvider.getLetterTile(strTeamName1, teamColor, (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        } else {
                            ivTeam1.setImageBitmap(tileProvider.getLetterTile(strTeamName1, "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        }
                    } else {
                        ivTeam1.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                    }
                } else {
                    // Neither a score nor a title name is available, so a placeholder "*" tile is
                    // shown.
                    ivTeam1.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                }
            }
            //end of team 1

            //Team 2
            if (score2InFile.trim().length() != 0) {
                String[] arr3 = score2InFile.split(":");
                if (arr3.length > 0) {
                    teamName2.setText(arr3[0].trim());
                    String strTeamName2 = Constant.mapTeamName.get(arr3[0].trim());
                    if(!TextUtils.isEmpty(strTeamName2)) {
                        country2 = strTeamName2; //Update country with new name
                    }

                    //Look up the team color from the team code
                    if(!TextUtils.isEmpty(arr3[0]) && !TextUtils.isEmpty(country2)) {
                        String teamColor = Constant.mapTeamColor.get(arr3[0].trim());
                        if(!TextUtils.isEmpty(teamColor)) {
                            ivTeam2.setImageBitmap(tileProvider.getLetterTile(country2, teamColor, (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        } else {
                            ivTeam2.setImageBitmap(tileProvider.getLetterTile(country2, "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        }
                    } else {
                        ivTeam2.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                    }
                }
                if (arr3.length > 1) {
                    // Same split as for team 1: the text before '(' is the score, and '(' is added
                    // back to the remainder for the overs.
                    String[] arr4 = arr3[1].split("\\(");
                    String team2ScoreTemp = arr4[0];
                    String score2Temp = arr4.length > 1 ? "(" + arr4[1] : "";
                    team2.setText(team2ScoreTemp);
                    score2.setText(score2Temp);
                }
            } else {
                // Same fallback as team 1 when team 2 has no score, resolving the name from the
                // title.
                if(!TextUtils.isEmpty(country2)) {
                    String strTeamName2 = Constant.mapTeamName.get(country2.trim());
                    if(TextUtils.isEmpty(strTeamName2)) {
                        strTeamName2 = country2;
                    }

                    if(!TextUtils.isEmpty(strTeamName2)) {
                        teamName2.setText(country2.trim());
                        String teamColor = Constant.mapTeamColor.get(strTeamName2.trim());
                        if(!TextUtils.isEmpty(teamColor)) {
                            ivTeam2.setImageBitmap(tileProvider.getLetterTile(strTeamName2, teamColor, (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        } else {
                            ivTeam2.setImageBitmap(tileProvider.getLetterTile(strTeamName2, "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                        }
                    } else {
                        ivTeam2.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                    }
                } else {
                    ivTeam2.setImageBitmap(tileProvider.getLetterTile("*", "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size)));
                }
            }
            //end of team 2
            String winTemp=temp.get(seriesrecent.KEY_WINNER);
            winn.setText(winTemp);
        }
        return imgl;
    }
}
