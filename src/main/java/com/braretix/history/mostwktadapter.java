/*
 * Binds each wickets row map to a view showing its rank, player, innings, total wickets and
 * economy. Each row also shows a player letter tile colored with a random entry from the
 * flag_colors array. The adapter reads the list that mostwkt fills, so its count tracks that list
 * directly.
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

public class mostwktadapter extends BaseAdapter {

    Context context;
    /**
     * Holds the reference from mostwkt's scorelist; the constructor does not copy the list.
     */
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> resultp = new HashMap<>();
    LayoutInflater inflater;
    String year;
    LetterTileProvider tileProvider;
    /**
     * Tile colors from R.array.flag_colors; each chosen entry is trimmed before use.
     */
    String[] array;
    Random random;

    public mostwktadapter(mostwkt activity,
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
        // Returns no item and id 0; clicks in mostwkt read scorelist by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and ignores convertView. The color is also drawn anew on
        // each call, so a redrawn row may show a different tile color.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.mostwktadapter, parent, false);
        TextView num = (TextView) vi.findViewById(R.id.num);
        TextView player = (TextView) vi.findViewById(R.id.player);
        TextView innings = (TextView) vi.findViewById(R.id.i);
        TextView tw = (TextView) vi.findViewById(R.id.tw);
        TextView eco = (TextView) vi.findViewById(R.id.eco);
        ImageView image = (ImageView) vi.findViewById(R.id.image);
        resultp = data.get(position);
        if (resultp != null) {
            // Shows a 1-based rank from the position, e.g. position 4 shows "5"; the order comes
            // from the list itself.
            num.setText(String.valueOf(position + 1));
            player.setText(resultp.get(mostwkt.PLAYER));
            innings.setText(resultp.get(mostwkt.INNINGS));
            tw.setText(resultp.get(mostwkt.TOTAL_WICKETS));
            eco.setText(resultp.get(mostwkt.ECO));
            try {
                int rnd = random.nextInt(array.length);
                String rndColor = array[rnd];
                // A square tile is drawn, using the same dimension for both sides. Any exception
                // is logged, and the image is then left without a bitmap.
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
