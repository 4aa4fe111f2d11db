/*
 * Binds each batting map from inn's scorelist to a row showing its rank, player, "rs", "bf" and
 * "sr" values, plus a letter tile. The list is shared by reference with the activity, so the row
 * count follows whatever parseScores has appended.
 */
package com.braretix.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class listviewadapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String, String>> data;
    /**
     * Replaced with the current row's map at each getView call.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    LayoutInflater inflater;
    String year;
    LetterTileProvider tileProvider;
    /**
     * Tile colors loaded from the flag_colors array resource; one is picked at random per row
     * bind.
     */
    String[] array;
    Random random;

    public listviewadapter(inn activity,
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
        // Returns null; the activity's click listener uses scorelist directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView num;
        TextView player;
        TextView rs;
        TextView bf;
        TextView sr;
        TableRow tableRow;
        View itemView;
        ImageView image;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated for each call, ignoring convertView, so each row starts from
        // the layout defaults.
        itemView = inflater.inflate(R.layout.listitem, parent, false);

        // Locate the TextViews in itemView
        num = (TextView) itemView.findViewById(R.id.num);
        player = (TextView) itemView.findViewById(R.id.player);
        rs = (TextView) itemView.findViewById(R.id.rs);
        bf = (TextView) itemView.findViewById(R.id.bf);
        sr = (TextView) itemView.findViewById(R.id.sr);

        tableRow = (TableRow) itemView.findViewById(R.id.tableRow1);

        image = itemView.findViewById(R.id.image);

        // Capture position and set to the TextViews
        resultp = data.get(position);
        if (resultp != null) {
            // Rank is position plus one, so position 4 shows 5.
            num.setText(String.valueOf(position + 1));
            player.setText(resultp.get(inn.PLAYER));
            rs.setText(resultp.get(inn.RS));
            bf.setText(resultp.get(inn.BF));
            sr.setText(resultp.get(inn.SR));

            try {
                // A random color per bind means the same player's tile color can change as rows
                // are redrawn.
                String colorArray = array[random.nextInt(array.length)];
                // The tile is built from the player name at the player tile size from resources. A
                // failure is only printed, leaving the image empty.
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
            // Entries that are null get no tile.
            image.setVisibility(View.GONE);
        }
        return itemView;
    }

}
