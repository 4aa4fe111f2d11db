/*
 * Turns each row map of the sixes list into a view showing rank, player, innings, runs and sixes.
 * Each row also gets a letter tile for the player, drawn in a color picked at random from the
 * flag_colors array. The adapter reads the same list instance that mostsix fills, so getCount
 * follows that list's current size.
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

public class mostsixadapter extends BaseAdapter {

    Context context;
    /**
     * The same list object that mostsix keeps in scorelist; the constructor assigns the reference
     * without copying it.
     */
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<>();
    LayoutInflater inflater;
    String year;
    LetterTileProvider tileProvider;
    /**
     * Color strings from R.array.flag_colors. Each one is trimmed before it is passed to the tile
     * provider.
     */
    String[] array;
    Random random;

    public mostsixadapter(mostsix activity,
                          ArrayList<HashMap<String, String>> arraylist, String y) {
        this.context = activity;
        data = arraylist;
        this.year = y;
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
        // No item or id is exposed here; the activity reads rows from scorelist by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated on every call and convertView is never reused. Each call
        // also picks a new random color, so a row's tile color can change when the row is redrawn.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.mostsizadapter, parent, false);
        TextView num = (TextView) vi.findViewById(R.id.num);
        TextView player = (TextView) vi.findViewById(R.id.player);
        TextView innings = (TextView) vi.findViewById(R.id.i);
        TextView runs = (TextView) vi.findViewById(R.id.rs);
        TextView sixes = (TextView) vi.findViewById(R.id.s);
        ImageView image = (ImageView) vi.findViewById(R.id.image);
        resultp = data.get(position);
        if (resultp != null) {
            // Rank is the 1-based position, e.g. position 0 shows "1", so ranking relies on the
            // list's source order.
            num.setText(String.valueOf(position + 1));
            player.setText(resultp.get(mostsix.PLAYER));
            innings.setText(resultp.get(mostsix.INNINGS));
            runs.setText(resultp.get(mostsix.RUNS));
            sixes.setText(resultp.get(mostsix.SIXES));
            try {
                int rnd = random.nextInt(array.length);
                String rndColor = array[rnd];
                // One dimension is used for both width and height, so tiles are square. Any
                // exception while drawing is logged, and the row then shows no tile bitmap.
                image.setImageBitmap(tileProvider.getLetterTile(resultp.get(inn.PLAYER), rndColor.trim(), (int) context.getResources().getDimension(R.dimen.letter_tile_size_player), (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else
            image.setVisibility(View.GONE);
        return vi;
    }

}
