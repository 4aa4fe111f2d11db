/*
 * Builds a season-by-season bowling table from the bowling section of a bundled player JSON asset.
 * onCreateView finds the table, reads the two player ids from the arguments and calls
 * loadBowlingTable. That method parses the asset with org.json, lets Gson turn the bowling object
 * into a map of records, copies the map's keys into list and then adds ten rows of eight cells.
 * Row 0 carries the headers; each later row pairs a year label with a map entry by position. When
 * the map cannot be built, the table stays empty.
 */
package com.braretix.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_3 extends Fragment {

    public Fragment_Tab_3() {
    }

    /**
     * Header labels for columns 1 to 7, in the order of the getters in the switch: M over
     * getInnings, TW over getTotalWickets, RG over getRunsGiven, 4W over getFourWickets, 5W over
     * getFiveWickets, ECO over getEconomy, TB over getTotalBalls. This field shares its name with
     * the bowling type; Java resolves bowling.length and bowling[0] to this array, while
     * Map<String, bowling> and new bowling() name the type.
     */
    String[] bowling ={"M","TW","RG","4W","5W","ECO","TB"};
    /**
     * Nine season labels, one per row after the header; row i shows year[i - 1] regardless of
     * which map key fills that row.
     */
    String[] year = {"2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016"};
    /**
     * Keys of mapbowl in iteration order; row i reads mapbowl.get(list.get(i - 1)).
     */
    ArrayList<String> list = new ArrayList<String>();
    TableLayout tableLayout;
    String playerid;
    String playerobjid;
    /**
     * Filled by loadBowlingTable; stays null if the asset or its bowling object cannot be read,
     * and then no rows are built.
     */
    public Map<String, bowling> mapbowl;
    int col;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_tab_3, container, false);
        // Must be found before loadBowlingTable, which adds its rows here.
        tableLayout = (TableLayout) rootview.findViewById(R.id.table);

        // With no arguments both ids remain null and the asset path becomes player/null_json.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            playerid = bundle.getString("playerid");
            playerobjid = bundle.getString("playerobjid");
        }
        // Called before returning the view, so the table is filled before the fragment is shown.
        loadBowlingTable(playerid, playerobjid);


        return rootview;
    }

    public void loadBowlingTable(String id, String objid) {

        String json;
        // Shared by every cell: pixel margins of 1 left and right and 8 top and bottom, and weight
        // 1 so the eight cells split the row's spare width evenly.
        TableRow.LayoutParams tableRowParams =
                new TableRow.LayoutParams();
        int leftMargin = 1;
        int topMargin = 8;
        int rightMargin = 1;
        int bottomMargin = 8;


        tableRowParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        tableRowParams.weight = 1;

        try {
            Gson gson = new Gson();
            // Only objid names the file; id picks the entry inside it.
            InputStream is = getActivity().getApplication().getAssets().open("player/" + objid + "_json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject data = new JSONObject(json);

            try {
                JSONObject playerJson = null;
                // A no_p_id entry, when present, is used in place of the entry keyed by id.
                if (data.has("no_p_id"))
                    playerJson = data.getJSONObject("no_p_id");
                else
                    playerJson = data.getJSONObject(id);
                // Throws JSONException if there is no bowling object; the catch leaves mapbowl
                // null.
                JSONObject bowlingJson = playerJson.getJSONObject("bowling");
                // An anonymous TypeToken subclass keeps Map<String, bowling> available at runtime
                // for Gson.
                Type type = new TypeToken<Map<String, bowling>>() {
                }.getType();// create a type variable to describe the type
                // String.valueOf gives the JSONObject's JSON text, which Gson parses into one
                // bowling record per key.
                mapbowl = gson.fromJson(String.valueOf(bowlingJson), type);// let gson convert it

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every table step depends on this: a null map adds neither rows nor dividers.
        if(mapbowl!=null) {

            // Keys are listed so rows can be matched to records by index.
            Iterator iterator = mapbowl.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                list.add(key);
            }

            int number;
            // Null while the header row is built; no row 0 case touches it.
            bowling bowlingtable = null;
            // year.length + 1 rows: row 0 holds the headers and rows 1 to 9 the seasons. A row past
            // the map's entries shows zeros.
            for (int i = 0; i < year.length + 1; i++) {

                TableRow tableRow = new TableRow(getContext());  //create table row
                // Example: with 2 entries, rows 1 and 2 read list indexes 0 and 1 and rows 3 to 9
                // use new bowling objects; with 10 entries the tenth is never shown.
                if(i>0)
                    bowlingtable = i - 1 < list.size() ? mapbowl.get(list.get(i - 1)) : new bowling();
                // bowling.length is the header array's 7, so each row gets 8 cells, column 0 being
                // the year.
                for (int j = 0; j < bowling.length + 1; j++) { //2nd loop to define columns for each row

                    // A fresh centred, wrapping TextView in the mycol colour for each cell.
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getResources().getColor(R.color.mycol));
                    textView.setSingleLine(false);
                    textView.setGravity(Gravity.CENTER);

                    number = Integer.parseInt(Integer.toString(i)+Integer.toString(j));  //concatenating row i and column j
                    // i is 0 to 9 and j is 0 to 7, single digits both, so the value equals i * 10
                    // + j and no two cells share it. Example: i = 6, j = 6 gives "66", the ECO
                    // cell of the 2013 row, read from list.get(5). The leading-zero cases 00 to 07
                    // are octal literals equal to 0 to 7.
                    switch (number){            //according to the concatination value we define behaviour of each cell
                        // Blank corner above the year column.
                        case 00 : textView.setText("");
                            break;
                        // Headers and year labels use 16 scaled pixels; figures keep the default
                        // text size.
                        case 01 : textView.setText(bowling[0]);
                            textView.setTextSize(16);
                            break;
                        case 02 : textView.setText(bowling[1]);
                            textView.setTextSize(16);
                            break;
                        case 03 : textView.setText(bowling[2]);
                            textView.setTextSize(16);
                            break;
                        case 04 : textView.setText(bowling[3]);
                            textView.setTextSize(16);
                            break;
                        case 05 : textView.setText(bowling[4]);
                            textView.setTextSize(16);
                            break;
                        case 06 : textView.setText(bowling[5]);
                            textView.setTextSize(16);
                            break;
                        case 07 : textView.setText(bowling[6]);
                            textView.setTextSize(16);
                            break;
                        // Row 1: label year[0], record list.get(0).
                        case 10 : textView.setText(year[0]);
                            textView.setTextSize(16);
                            break;
                        // The M header above maps to getInnings here and in every row.
                        case 11 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 12 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 13 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 14 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 15 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 16 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        // TB, the last of the eight columns, reads getTotalBalls.
                        case 17 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 2: label year[1], record list.get(1).
                        case 20 : textView.setText(year[1]);
                            textView.setTextSize(16);
                            break;
                        case 21 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 22 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 23 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 24 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 25 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 26 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 27 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 3: year[2] with list.get(2), or a new bowling when fewer than three
                        // entries exist.
                        case 30 : textView.setText(year[2]);
                            textView.setTextSize(16);
                            break;
                        case 31 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 32 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 33 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 34 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 35 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 36 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 37 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 4: year[3] with list.get(3).
                        case 40 : textView.setText(year[3]);
                            textView.setTextSize(16);
                            break;
                        case 41 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 42 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 43 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 44 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 45 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 46 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 47 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 5: year[4] with list.get(4).
                        case 50 : textView.setText(year[4]);
                            textView.setTextSize(16);
                            break;
                        case 51 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 52 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 53 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 54 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 55 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 56 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 57 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 6: year[5] with list.get(5).
                        case 60 : textView.setText(year[5]);
                            textView.setTextSize(16);
                            break;
                        case 61 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 62 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 63 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 64 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 65 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 66 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 67 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 7: year[6] with list.get(6).
                        case 70 : textView.setText(year[6]);
                            textView.setTextSize(16);
                            break;
                        case 71 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 72 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 73 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 74 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 75 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 76 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 77 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 8: year[7] with list.get(7).
                        case 80 : textView.setText(year[7]);
                            textView.setTextSize(16);
                            break;
                        case 81 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 82 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 83 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 84 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 85 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 86 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 87 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                        // Row 9, the last: year[8] with list.get(8); entries beyond index 8 never
                        // reach the table.
                        case 90 : textView.setText(year[8]);
                            textView.setTextSize(16);
                            break;
                        case 91 :  textView.setText(String.valueOf(bowlingtable.getInnings()));
                            break;
                        case 92 :  textView.setText(String.valueOf(bowlingtable.getTotalWickets()));
                            break;
                        case 93 :  textView.setText(String.valueOf(bowlingtable.getRunsGiven()));
                            break;
                        case 94 :  textView.setText(String.valueOf(bowlingtable.getFourWickets()));
                            break;
                        case 95 :  textView.setText(String.valueOf(bowlingtable.getFiveWickets()));
                            break;
                        case 96 :  textView.setText(String.valueOf(bowlingtable.getEconomy()));
                            break;
                        case 97 :  textView.setText(String.valueOf(bowlingtable.getTotalBalls()));
                            break;
                    }
                    // Cells go in by increasing j, which keeps each statistic under its header.
                    tableRow.addView(textView, tableRowParams); //add whole cells in the row (tablerow)
                }

                // A full-width divider 3 pixels high is added before each season row, so it falls
                // between the header and 2008 and between later rows, never above the header.
                if(i>0){
                    View v = new View(getContext());
                    v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
                    v.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v.setPadding(10, 10, 10, 10);  //left,top,right,bottom
                    tableLayout.addView(v);
                }
                // Added after its divider so the divider shows above it.
                tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0));
            }
        }

    }


}
