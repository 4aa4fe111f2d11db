/*
 * Binds the man-of-the-match list built by mostmm to ListView rows, each showing a rank, the
 * player name, a letter tile and the award count. The list is read in place, so the rank shown is
 * the row's position plus one, in the order of the source JSON array.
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

public class mostmmadapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;


    /**
     * Overwritten with the current row on every getView call.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;


    LetterTileProvider tileProvider;
    String[] array;
    Random random;

    public mostmmadapter(mostmm activity, ArrayList<HashMap<String, String>> d) {

        context = activity;
        data = d;

        tileProvider = new LetterTileProvider(context);
        array = context.getResources().getStringArray(R.array.flag_colors);
        random = new Random();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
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
        TextView mom;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated each time and the recycled view is ignored, so every redraw picks
        // a fresh random tile colour.
        final View itemView = inflater.inflate(R.layout.mostmmadapter, viewGroup, false);

        num = (TextView) itemView.findViewById(R.id.num);

        player = (TextView) itemView.findViewById(R.id.player);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

        mom = (TextView) itemView.findViewById(R.id.mom);

        resultp = data.get(i);


        if (resultp != null) {
            num.setText(String.valueOf(i + 1));
        }
        if (resultp != null) {
            player.setText(resultp.get(mostmm.PLAYER));
        }

        try {
            // letter tile on a random colour taken from flag_colors
            String color = array[random.nextInt(array.length)];
            imageView.setImageBitmap(tileProvider.getLetterTile(resultp.get(inn.PLAYER), color.trim(),
                    (int) context.getResources().getDimension(R.dimen.letter_tile_size_player),
                    (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
        } catch (Exception e) {
            // A failure while building the tile is printed, and the row is still returned with its
            // image view as inflated.
            e.printStackTrace();
        }

        // Shows the value that loadScores copied from the JSON "mom" field.
        mom.setText(resultp.get(mostmm.MOM));

        return itemView;
    }

}
