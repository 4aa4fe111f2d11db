/*
 * Builds a season-by-season batting table from the batting section of a bundled player JSON asset.
 * onCreateView finds the table, reads the player ids from the arguments and calls
 * loadBattingTable. That method parses the asset with org.json, hands the batting object to Gson
 * to get a map of per-season records, copies the map's keys into list, and then adds ten rows of
 * eight cells. Row 0 holds the column headers, and each later row pairs one year label with one
 * map entry by position. If the map cannot be built, no rows are added.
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

public class Fragment_Tab_2 extends Fragment {

    public Fragment_Tab_2() {
    }

    /**
     * Header labels for columns 1 to 7; their count fixes the column total at batting.length + 1 =
     * 8, column 0 being the year. Their order matches the getters in the switch: M over
     * getInnings, Run over getRuns, HS over getHighScore, 4s over getFours, 6s over getSixes, 100
     * over getHundreds, 50 over getFifties.
     */
    String[] batting ={"M","Run","HS","4s","6s","100","50"};
    /**
     * Nine labels giving nine season rows after the header; row i shows year[i - 1]. The label is
     * taken by position only and is not compared with the map key shown beside it.
     */
    String[] year = {"2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016"};
    TableLayout tableLayout;
    String playerid;
    String playerobjid;
    /**
     * Set by loadBattingTable from the batting object; stays null when the asset cannot be read or
     * parsed, and a null map skips table building.
     */
    public Map<String, pojo> map;
    int column;
    /**
     * Map keys in iteration order; list.get(i - 1) supplies the record for table row i.
     */
    ArrayList<String> list = new ArrayList<String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_tab_2, container, false);

        // loadBattingTable adds rows to this table, so it must be found before that call.
        tableLayout = (TableLayout) rootview.findViewById(R.id.table);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            playerid = bundle.getString("playerid");
            playerobjid = bundle.getString("playerobjid");
        }

        // Runs before the view is returned, so the table is complete when the fragment is first
        // shown.
        loadBattingTable(playerid, playerobjid);
        return rootview;
    }

    public void loadBattingTable(String id, String objid) {

        String json;
        // One LayoutParams object is shared by all cells. Margins are in pixels, 1 at the sides
        // and 8 above and below, and weight 1 gives each of the eight cells an equal share of the
        // row's spare width.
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
            // The file is chosen by objid alone; id only selects the entry inside it, and null ids
            // make the path player/null_json.
            InputStream is = getActivity().getApplication().getAssets().open("player/" + objid + "_json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject data = new JSONObject(json);

            try {
                JSONObject playerJson = null;
                // An entry named no_p_id takes precedence over the id passed in.
                if (data.has("no_p_id"))
                    playerJson = data.getJSONObject("no_p_id");
                else
                    playerJson = data.getJSONObject(id);
                // getJSONObject throws JSONException if batting is absent; the catch below then
                // leaves map null.
                JSONObject battingJson = playerJson.getJSONObject("batting");
                // The anonymous subclass keeps the generic argument Map<String, pojo> at runtime,
                // which a plain class literal would lose.
                Type type = new TypeToken<Map<String, pojo>>() {
                }.getType();// create a type variable to describe the type
               // Gson takes text, so the JSONObject is turned back into its JSON string first;
               // each batting value becomes one pojo keyed by its name.
               map = gson.fromJson(String.valueOf(battingJson), type);// let gson convert it

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Guards every later step: with no map, the inflated table gets no rows and no dividers.
        if(map!= null) {
            // Keys are copied into a list so that rows can pick records by index.
            Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    list.add(key);
                }

            int number;
            // Stays null while row 0 is built; the header cases never call its getters.
            pojo battingtable = null;

            // year.length + 1 rows: row 0 holds the headers and rows 1 to 9 the seasons. A row past
            // the map's entries shows zeros.
            for (int i = 0; i < year.length + 1; i++) {

                TableRow tableRow = new TableRow(getContext());  //create table row

                // Example: a map of 3 entries fills rows 1 to 3 from list indexes 0 to 2 and rows
                // 4 to 9 from new pojo objects; with 12 entries only the first 9 are shown.
                if (i > 0)
                    battingtable = i - 1 < list.size() ? map.get(list.get(i - 1)) : new pojo();
                for (int j = 0; j < batting.length + 1; j++) { //2nd loop to define columns for each row


                    // Every cell gets its own TextView, centred and allowed to wrap, in the mycol
                    // colour.
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getResources().getColor(R.color.mycol));
                    textView.setSingleLine(false);
                    textView.setGravity(Gravity.CENTER);
                    //define a description for the cell



                    number = Integer.parseInt(Integer.toString(i)+Integer.toString(j));  //concatenating row i and column j
                    // With i from 0 to 9 and j from 0 to 7 both are single digits, so the result
                    // equals i * 10 + j and is unique per cell. Example: i = 4, j = 2 gives "42",
                    // the Run cell of the row labelled 2011, read from list.get(3). Cases 00 to 07
                    // are octal literals, whose values 0 to 7 equal their decimal ones.
                    switch (number){            //according to the concatination value we define behaviour of each cell
                        // The top-left corner, above the year column, is left blank.
                        case 00 : textView.setText("");
                            break;
                        // Header and year cells are set to 16 scaled pixels; stat cells keep the
                        // default size.
                        case 01 : textView.setText(batting[0]);
                            textView.setTextSize(16);
                            break;
                        case 02 : textView.setText(batting[1]);
                            textView.setTextSize(16);
                            break;
                        case 03 : textView.setText(batting[2]);
                            textView.setTextSize(16);
                            break;
                        case 04 : textView.setText(batting[3]);
                            textView.setTextSize(16);
                            break;
                        case 05 : textView.setText(batting[4]);
                            textView.setTextSize(16);
                            break;
                        case 06 : textView.setText(batting[5]);
                            textView.setTextSize(16);
                            break;
                        case 07 : textView.setText(batting[6]);
                            textView.setTextSize(16);
                            break;
                        // Row 1 starts the seasons: its label is year[0] and its figures come from
                        // list.get(0).
                        case 10 : textView.setText(year[0]);
                            textView.setTextSize(16);
                            break;
                        // The M header sits over this innings value, one column to the right of
                        // the year label.
                        case 11 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 12 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 13 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 14 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 15 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 16 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 17 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 2: label year[1] with list.get(1); same column order as row 1.
                        case 20 : textView.setText(year[1]);
                            textView.setTextSize(16);
                            break;
                        case 21 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 22 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 23 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 24 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 25 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 26 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 27 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 3: label year[2] with list.get(2), or a new pojo when the map has
                        // only two entries.
                        case 30 : textView.setText(year[2]);
                            textView.setTextSize(16);
                            break;
                        case 31 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 32 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 33 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 34 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 35 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 36 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 37 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 4: year[3] with list.get(3).
                        case 40 : textView.setText(year[3]);
                            textView.setTextSize(16);
                            break;
                        case 41 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 42 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 43 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 44 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 45 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 46 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 47 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 5: year[4] with list.get(4).
                        case 50 : textView.setText(year[4]);
                            textView.setTextSize(16);
                            break;
                        case 51 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 52 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 53 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 54 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 55 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 56 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 57 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 6: year[5] with list.get(5).
                        case 60 : textView.setText(year[5]);
                            textView.setTextSize(16);
                            break;
                        case 61 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 62 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 63 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 64 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 65 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 66 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 67 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 7: year[6] with list.get(6).
                        case 70 : textView.setText(year[6]);
                            textView.setTextSize(16);
                            break;
                        case 71 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 72 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 73 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 74 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 75 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 76 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 77 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 8: year[7] with list.get(7).
                        case 80 : textView.setText(year[7]);
                            textView.setTextSize(16);
                            break;
                        case 81 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 82 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 83 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 84 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 85 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 86 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 87 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                        // Row 9, the last: year[8] with list.get(8); map entries past index 8 are
                        // never shown.
                        case 90 : textView.setText(year[8]);
                            textView.setTextSize(16);
                            break;
                        case 91 :  textView.setText(String.valueOf(battingtable.getInnings()));
                            break;
                        case 92 :  textView.setText(String.valueOf(battingtable.getRuns()));
                            break;
                        case 93 :  textView.setText(String.valueOf(battingtable.getHighScore()));
                            break;
                        case 94 :  textView.setText(String.valueOf(battingtable.getFours()));
                            break;
                        case 95 :  textView.setText(String.valueOf(battingtable.getSixes()));
                            break;
                        case 96 :  textView.setText(String.valueOf(battingtable.getHundreds()));
                            break;
                        case 97 :  textView.setText(String.valueOf(battingtable.getFifties()));
                            break;
                    }
                    // Cells are added in column order j, so the header and stat columns line up
                    // across rows.
                    tableRow.addView(textView, tableRowParams); //add whole cells in the row (tablerow)
                }

                // A 3-pixel full-width divider is added before each season row, so it sits between
                // the header and row 1 and between each later pair; none precedes the header.
                if(i>0){
                    View v = new View(getContext());
                    v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
                    v.setBackgroundColor(getResources().getColor(R.color.divider_color));
                    v.setPadding(10, 10, 10, 10);  //left,top,right,bottom
                    tableLayout.addView(v);
                }
                // The row is added after its divider, keeping the divider above it.
                tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 0));

            }
        }
    }

}
