/*
 * Binds the run-scorer maps built by mostrun to ListView rows showing a rank, the player name,
 * innings, runs, highest score and a letter tile. The list is shared with the activity and read in
 * place, so the rank is the position plus one in JSON order; other stored fields such as fours or
 * hundreds are not displayed.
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

public class mostrunadapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;


    /**
     * The current row, replaced on every getView call.
     */
    HashMap<String, String> resultp = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> data;
    String year;

    
    LetterTileProvider tileProvider;
    String[] array;
    Random random;

    public mostrunadapter(mostrun activity, ArrayList<HashMap<String, String>> d,
			 String y) {

		context = activity;
		data = d;
		year = y;

        tileProvider = new LetterTileProvider(context);
        // Tile colours, loaded once and then indexed at random for each row.
        array = context.getResources().getStringArray(R.array.flag_colors);
        random = new Random();

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns no item object; the click handler in mostrun reads scorelist by position
		// instead.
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
        TextView runs;
        TextView highscore;

        inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and the recycled view is not reused, so tile
        // colours change whenever a row is redrawn.
        final View itemView = inflater.inflate(R.layout.mostrunadpater, viewGroup, false);

        num = (TextView) itemView.findViewById(R.id.num);

        player = (TextView) itemView.findViewById(R.id.player);

        I = (TextView) itemView.findViewById(R.id.i);

        runs = (TextView) itemView.findViewById(R.id.rs);

        highscore = (TextView) itemView.findViewById(R.id.hs);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

		
		resultp = data.get(i);


        // Each field is set only when the row map is non-null; a null entry leaves the layout's
        // own text in place.
        if (resultp != null) {
            num.setText(String.valueOf(i + 1));
        }
        if (resultp != null) {
            player.setText(resultp.get(mostrun.PLAYER));
        }
        if (resultp != null) {
            I.setText(resultp.get(mostrun.innings));
        }
        if (resultp != null) {
            runs.setText(resultp.get(mostrun.runs));
        }
        if (resultp != null) {
            highscore.setText(resultp.get(mostrun.highScore));
        }

        try {
            if (resultp != null) {
                // letter tile on a random colour taken from flag_colors
                String color = array[random.nextInt(array.length)];
                // The tile size comes from letter_tile_size_player, cast to int and used for both
                // width and height; a failure is printed and the row is still returned.
                imageView.setImageBitmap(tileProvider.getLetterTile(resultp.get(inn.PLAYER), color.trim(),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player),
                        (int) context.getResources().getDimension(R.dimen.letter_tile_size_player)));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // A null row hides the image view so that no empty tile is shown.
        if (resultp != null) {

        } else {
            imageView.setVisibility(View.GONE);
        }

		
		return itemView;
	}

}
