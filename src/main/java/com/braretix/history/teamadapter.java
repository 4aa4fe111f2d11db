/*
 * Draws each one-entry team map as a card row that shows the team name and a square letter-tile
 * bitmap. The card margins are fixed once in the constructor by SDK level. getView then applies
 * whichever set was built. The tile colour comes from Constant.mapTeamColor keyed by team name,
 * with a grey fallback. Every call to getView inflates a fresh row.
 */
package com.braretix.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.history.utils.Common;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class teamadapter extends BaseAdapter{

	List<String> list;
	ArrayList<HashMap<String, String>> data;
	LayoutInflater inflater;
	Context context;
	LetterTileProvider tileProvider;
	boolean isLowerVersion;
	LinearLayout.LayoutParams paramHigher, paramLower;
	
	public teamadapter(team team_, ArrayList<HashMap<String, String>> scorelist) {
		super();
		this.context= team_;
		this.data= scorelist;
		tileProvider = new LetterTileProvider(context);

		// Only one of paramHigher and paramLower is ever built. isLowerVersion records which one,
		// and getView reads only that one.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Do something for 21 and above versions
			isLowerVersion = false;

			paramHigher = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Values are given in dp and converted with Common.dpToPx. On API 21 and above the
			// bottom margin is -2dp, while older versions use 0.
			paramHigher.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context,0),
					Common.dpToPx(context, 2), Common.dpToPx(context, -2));
		} else{
			// do something for phones running an SDK before lollipop

			isLowerVersion = true;

			paramLower = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			paramLower.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context,0),
					Common.dpToPx(context, 2), Common.dpToPx(context, 0));
		}
	}

	@Override
	public int getCount() {		
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
		inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and the recycled view argument is not reused.
		View vi = inflater.inflate(R.layout.teamadapter, parent,false);		
		String team= null;

		TextView txtResult= (TextView) vi.findViewById(R.id.team);
		ImageView img = (ImageView) vi.findViewById(R.id.image);

		CardView cv = (CardView) vi.findViewById(R.id.cardView);

		HashMap<String, String> result= new HashMap<String, String>();
		result= data.get(position);
		
			if(!isLowerVersion)
			{
				cv.setLayoutParams(paramHigher);
			}
			else
			{
				cv.setLayoutParams(paramLower);
			}

			// An empty map leaves the row with the layout's default text and image.
			if(result.size() > 0) {
				// The single value of the map is the team name, and its key is the team id.
				team = result.get((result.keySet().toArray())[0]);
				txtResult.setText(team);

				// A missing or empty colour sends the row to the else branch.
				String color = Constant.mapTeamColor.get(team);
				Bitmap b = null;
				// With a colour, the tile text is Constant.mapTeamName's entry for the trimmed
				// name. Otherwise the full name is drawn on grey "#bcbaba". Width and height are
				// both letter_tile_size_small.
				if (!TextUtils.isEmpty(color))
					b = tileProvider.getLetterTile(Constant.mapTeamName.get(team.trim()), color, (int) context.getResources().getDimension(R.dimen.letter_tile_size_small), (int) context.getResources().getDimension(R.dimen.letter_tile_size_small));
				else
					b = tileProvider.getLetterTile(team, "#bcbaba", (int) context.getResources().getDimension(R.dimen.letter_tile_size_small), (int) context.getResources().getDimension(R.dimen.letter_tile_size_small));

				img.setImageBitmap(b);
			}
		return vi;
	}

}
