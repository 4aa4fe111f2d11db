/*
 * Turns most100's row maps into list rows. Each row shows a rank from its position (position 0
 * shows "1"), the player name, the values under I, TR and H, and a letter tile of the name on a
 * randomly picked flag colour. A fresh row is inflated on every getView call. The adapter holds
 * the activity's own list, so rows appended there appear on the next refresh.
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

public class most100adapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<HashMap<String, String>> data;
    String year;
    Random random;
    String[] flagColors;
    LetterTileProvider tileProvider;

    /**
     * The context must be an activity whose resources define flag_colors; the tile provider and
     * colour list are loaded once here.
     */
    public most100adapter(most100 activity, ArrayList<HashMap<String, String>> data, String year) {
        context = activity;
        this.data = data;
        this.year = year;
        tileProvider = new LetterTileProvider(context);
        flagColors = context.getResources().getStringArray(R.array.flag_colors);
        random = new Random();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int arg0) {
        return data.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0, so item ids do not identify rows.
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        // arg1, the recycled view, is ignored, so each call inflates a new row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.most100adapter, arg2, false);

        TextView num = (TextView) itemView.findViewById(R.id.num);
        TextView player = (TextView) itemView.findViewById(R.id.player);
        TextView i = (TextView) itemView.findViewById(R.id.i);
        TextView tr = (TextView) itemView.findViewById(R.id.tr);
        TextView h = (TextView) itemView.findViewById(R.id.h);
        ImageView country = (ImageView) itemView.findViewById(R.id.image);

        HashMap<String, String> map = (HashMap<String, String>) getItem(arg0);
        if (map != null) {
            num.setText(String.valueOf((arg0 + 1)));
            player.setText(map.get(most100.PLAYER));
            i.setText(map.get(most100.I));
            tr.setText(map.get(most100.TR));
            h.setText(map.get(most100.H));
            try {
                // Letter tile of the player's name on a randomly chosen flag colour
                String randomFlagColor = flagColors[random.nextInt(flagColors.length)];
                // Tile width and height both come from letter_tile_size_player; any failure, such
                // as an empty flagColors making nextInt throw, is only logged and leaves the image
                // unset.
                country.setImageBitmap(tileProvider.getLetterTile(map.get(inn.PLAYER), randomFlagColor.trim(), (int) context.getResources().getDimension(R.dimen.letter_tile_size_player), (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                }catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }
        return itemView;
    }
}
