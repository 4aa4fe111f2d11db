/*
 * Turns each bowling map in innbowl's scorelist into a row with its rank, player, "wt", "ob" and
 * "e" values, plus a letter tile image. It holds the activity's list by reference, so entries
 * parseScores adds to that list count toward getCount.
 */
package com.braretix.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class innbowladapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * Overwritten with the row being bound on every getView call.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    LayoutInflater inflater;
    String year;
    LetterTileProvider tileProvider;
    /**
     * Tile colors loaded from the flag_colors array resource.
     */
    String[] array;
    Random random;

    public innbowladapter(innbowl activity,
                          ArrayList<HashMap<String, String>> arraylist, String year) {
        context = activity;
        data = arraylist;
        this.year = year;
        tileProvider = new LetterTileProvider(context);
        array = context.getResources().getStringArray(R.array.flag_colors);
        random = new Random();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; the click handler reads innbowl's scorelist instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView num;
        TextView player;
        TextView wt;
        TextView ob;
        TextView e;
        ImageView image;
        View itemView;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so no values carry
        // over between rows.
        itemView = inflater.inflate(R.layout.innbowl, parent, false);

        // Locate the TextViews in itemView
        num = (TextView) itemView.findViewById(R.id.num);
        player = (TextView) itemView.findViewById(R.id.player);
        wt = (TextView) itemView.findViewById(R.id.wt);
        ob = (TextView) itemView.findViewById(R.id.ob);
        e = (TextView) itemView.findViewById(R.id.e);
        image = itemView.findViewById(R.id.image);

        // Capture position and set to the TextViews
        resultp = data.get(position);
        if (resultp != null) {
            // Rank is position plus one, so the first row shows 1.
            num.setText(String.valueOf(position + 1));
            player.setText(resultp.get(innbowl.PLAYER));
            wt.setText(resultp.get(innbowl.WT));
            ob.setText(resultp.get(innbowl.OB));
            e.setText(resultp.get(innbowl.E));

            try {
                // A color is drawn at random on each bind, so a player's tile color can differ
                // between redraws.
                String colorArray = array[random.nextInt(array.length)];
                // The tile is keyed by inn.PLAYER, whose value "player" equals innbowl.PLAYER, so
                // it reads the same entry.
                image.setImageBitmap(tileProvider.getLetterTile(resultp.get(inn.PLAYER), colorArray.trim(),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        } else {
            // A null entry leaves the text empty and hides the tile.
            image.setVisibility(View.GONE);
        }
        return itemView;
    }
}
