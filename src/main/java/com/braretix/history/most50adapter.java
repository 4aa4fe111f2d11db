/*
 * Turns a list of string maps into ListView rows, one row per entry, each showing a rank, the
 * player name, the values stored under most50.I, most50.TR and most50.F, and a letter tile. The
 * list comes from the most50 screen and is read in place, so the row count and order follow that
 * list exactly. Each tile gets a colour picked at random from the flag_colors array.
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

public class most50adapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;


    /**
     * Holds whichever row getView read last; every call overwrites it, so its initial empty map is
     * never displayed.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;
    String year;


    LetterTileProvider tileProvider;
    String[] array;
    Random random;

    public most50adapter(most50 activity, ArrayList<HashMap<String, String>> d,
                         String y) {

        context = activity;
        data = d;
        year = y;


        tileProvider = new LetterTileProvider(context);
        // Tile colour strings, loaded once so that getView only has to index into them.
        array = context.getResources().getStringArray(R.array.flag_colors);
        random = new Random();

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; rows are reached only through data inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TextView num;
        TextView player;
        TextView I;
        TextView totalrun;
        TextView fifties;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the recycled view argument is not used, so a
        // row that is shown again gets a newly chosen tile colour.
        final View itemView = inflater.inflate(R.layout.most50adapter, viewGroup, false);

        num = (TextView) itemView.findViewById(R.id.num);

        player = (TextView) itemView.findViewById(R.id.player);

        I = (TextView) itemView.findViewById(R.id.i);

        totalrun = (TextView) itemView.findViewById(R.id.tr);

        fifties = (TextView) itemView.findViewById(R.id.f);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);


        resultp = data.get(i);


        // The rank is the position plus one, so position 0 shows 1.
        if (resultp != null) {
            num.setText(String.valueOf(i + 1));
        }
        if (resultp != null) {
            player.setText(resultp.get(most50.PLAYER));
        }
        if (resultp != null) {
            I.setText(resultp.get(most50.I));
        }
        if (resultp != null) {
            totalrun.setText(resultp.get(most50.TR));
        }

        if (resultp != null) {
            fifties.setText(resultp.get(most50.F));
        }

        try {
            if (resultp != null) {
                // letter tile on a random colour taken from flag_colors
                String color = array[random.nextInt(array.length)];
                imageView.setImageBitmap(tileProvider.getLetterTile(resultp.get(inn.PLAYER), color.trim(),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // A null row collapses the image view with GONE; a non-null row leaves it as inflated.
        if (resultp != null) {

        } else {
            imageView.setVisibility(View.GONE);
        }

        return itemView;
    }

}
