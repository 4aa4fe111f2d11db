/*
 * Draws each player map as a card row showing name, country and role. A plane icon appears when
 * the overseas code contains "1", and a letter tile is filled with a colour picked at random from
 * R.array.flag_colors. Card margins are chosen once by SDK level, in the same way as teamadapter.
 * getItem and getItemId both just return the position.
 */
package com.braretix.history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.history.utils.Common;
import com.braretix.history.utils.LetterTileProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class teamdetailsadapter extends BaseAdapter{
	
	List<String> list;
	ArrayList<HashMap<String, String>> data;
	/**
	 * This field holds the map of the row currently being built and is overwritten on every
	 * getView call.
	 */
	HashMap<String,String> resultp = new HashMap<String, String>();
	LayoutInflater inflater;
	Activity activity;
	Context context;
	LetterTileProvider tileProvider;
 	boolean isLowerVersion;
	String [] array;
	Random random;
	LinearLayout.LayoutParams paramHigher, paramLower;
	
	public teamdetailsadapter(teamdetails teamdetails,ArrayList<HashMap<String, String>> scorelist) {
		super();
		this.context= teamdetails;
		this.data= scorelist;
		activity= teamdetails;
		// Only one of the two layout-params sets is built, and isLowerVersion tells getView which
		// one.
		if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			// Do something for 21 and above versions
			isLowerVersion = false;

			paramHigher = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			paramHigher.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context,0),
					Common.dpToPx(context, 2), Common.dpToPx(context, -2));
		} else{
			// do something for phones running an SDK before lollipop
			isLowerVersion = true;

			paramLower = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			paramLower.setMargins(Common.dpToPx(context, 2), Common.dpToPx(context,0),
					Common.dpToPx(context, 2), Common.dpToPx(context,0));
		}
		tileProvider = new LetterTileProvider(context);
		// The colour strings are loaded once here and reused for every row.
		array= context.getResources().getStringArray(R.array.flag_colors);
		random = new Random();
	}

	@Override
	public int getCount() {		
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
		inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and the recycled view argument is ignored.
		View vi= inflater.inflate(R.layout.teamdetailadapter,parent,false);		
		
		TextView player= (TextView) vi.findViewById(R.id.player);
		TextView country= (TextView) vi.findViewById(R.id.country);
		TextView roll= (TextView) vi.findViewById(R.id.roll);
		ImageView p= (ImageView) vi.findViewById(R.id.p);
		ImageView image = (ImageView) vi.findViewById(R.id.image);

		CardView cv = (CardView) vi.findViewById(R.id.cardView);

		if(!isLowerVersion)
		{
			cv.setLayoutParams(paramHigher);
		}
		else
		{
			cv.setLayoutParams(paramLower);
		}

		resultp=data.get(position);

		player.setText(resultp.get(teamdetails.PLAYER));
		country.setText(resultp.get(teamdetails.CON));
		roll.setText(resultp.get(teamdetails.ROL));

		String str= resultp.get(teamdetails.CODE);
		// contains matches "1" as well as values like "10". Rows that don't match keep the
		// layout's default image.
		if(str.contains("1")){ p.setImageResource(R.drawable.plane);}

		try {
			// nextInt gives an index in [0, length). Since a new colour is drawn on each getView,
			// a row's tile can change colour when it is rebuilt. An empty array makes nextInt
			// throw, which is caught below and leaves the default image.
			String str1 = array[random.nextInt(array.length)];
			// The tile text is the map's value under inn.PLAYER. The colour string is trimmed
			// before use.
			Bitmap b = tileProvider.getLetterTile(resultp.get(inn.PLAYER), str1.trim(), (int) context.getResources().getDimension(R.dimen.letter_tile_size), (int) context.getResources().getDimension(R.dimen.letter_tile_size));
			image.setImageBitmap(b);
		} catch(Exception e) {
			e.printStackTrace();
		}

		return vi;
	}
}
