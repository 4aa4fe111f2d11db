/*
 * Shows the players of one team for one year. It reads "<year>/player.json" as an object whose
 * keys are team ids and takes the array stored under the teamId extra. Each player's seven string
 * fields become one map in scorelist, and identical maps are dropped. teamdetailsadapter renders
 * the list. Tapping a row closes any fragment1 opened before and shows a new one whose arguments
 * hold six of those fields.
 */
package com.braretix.history;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braretix.history.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teamdetails extends AppCompatActivity {

	ListView lv;
	teamdetailsadapter adapter;
	JSONObject jsonObject,j1,first,first10,first11,first12,first13,first14,first15,first16,first9,jbatting,jbowling,j2,j3;
	JSONArray jsonArray;
	String key,year;
	ArrayList<HashMap<String, String>> scorelist;
	/**
	 * These keys are shared with teamdetailsadapter, which reads PLAYER, CON, ROL and CODE from
	 * the same maps.
	 */
	static String PLAYER= "player";
	static String DATE= "date";
	static String IMG= "image";
	static String CODE= "code";
	static String CON= "con";
	static String ROL= "rol";
	static String PLAYERID= "playerid";
	static String PLAYEROBJID= "playerobjid";
	Context context= this;
	JSONObject object;
	fragment1 dialogFragment;
	String android_id;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teamdetails);

		// The year extra must be read before the asset path below is built.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent= getIntent();
		year = intent.getStringExtra(Constant.Param.YEAR);
		
		try {
			android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// Ads
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id)
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			mAdView.loadAd(adRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}

		lv = (ListView) findViewById(R.id.listview);
		
		String teamName = getIntent().getStringExtra("teamName");
		String teamId= getIntent().getStringExtra("teamId");

		// The title is the team name passed from team.
		getSupportActionBar().setTitle(teamName);

		// The team id is the key of this team's player array in player.json.
		key= teamId;
		
		scorelist= new ArrayList<HashMap<String,String>>();

		try
		{
			AssetManager assetManager = getApplication().getAssets();
			InputStream is = assetManager.open(year+"/player.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();	
			String json = new String(buffer, "UTF-8");
			jsonObject= new JSONObject(json);
			// If the key or any player field is missing, getString throws JSONException. The loop
			// then stops, and players added before that point are kept.
			try {
				// Players of the selected team
				jsonArray = jsonObject.getJSONArray(key);

				for (int j = 0; j < jsonArray.length(); j++) 
				{
					HashMap<String, String> result = new HashMap<String, String>();
					object = jsonArray.getJSONObject(j);

					// Retrieve JSON values
					result.put(PLAYER, object.getString("p_name"));
					result.put(CON, object.getString("p_country_name"));
					result.put(ROL, object.getString("p_sub_role"));
					result.put(CODE, object.getString("overseas"));
					result.put(DATE, object.getString("p_bdate"));
					result.put(PLAYERID, object.getString("p_id"));
					result.put(PLAYEROBJID, object.getString("p_obj_id"));

					// Add each player only once
					if(!scorelist.contains(result)){
						scorelist.add(result);
					}
				}
			} 
			catch (JSONException e) {
				e.printStackTrace();
		}		

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The adapter is set even when reading failed, in which case the list is empty.
		adapter= new teamdetailsadapter(teamdetails.this, scorelist);
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try
				{
					// Dismissing the earlier fragment first keeps at most one open. A failure here
					// is printed and the new one is still shown.
					if(dialogFragment!=null)
					{
						dialogFragment.dismiss();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				FragmentManager fm = getSupportFragmentManager();
				dialogFragment = new fragment1();

				Bundle b= new Bundle();
				HashMap<String, String> result= new HashMap<String, String>();

				// The position indexes scorelist, which is the same list the adapter shows.
				result=scorelist.get(position);

				// CODE (the "overseas" value) is not passed to the fragment.
				b.putString(PLAYER, result.get(PLAYER));
				b.putString(DATE, result.get(DATE));
				b.putString(ROL,result.get(ROL));
				b.putString(CON,result.get(CON));
				b.putString(PLAYERID, result.get(PLAYERID));
				b.putString(PLAYEROBJID, result.get(PLAYEROBJID));
				
				dialogFragment.setArguments(b);
				dialogFragment.show(fm,"");

			}
		});

		// For example, the screen name becomes "Player List - <teamName> - 2015".
		MyApplication.getInstance().trackScreenView("Player List" + " - " + teamName + " - " + year);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
			
		}
		return super.onOptionsItemSelected(item);
	}
}
