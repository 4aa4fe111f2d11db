/*
 * Lists the teams of one year read from the asset "<year>/team.json" and opens a team's player
 * list when a row is tapped. onCreate loads an ad, reads the year extra, and reads the asset into
 * a string. parseTeams turns every key other than "_success__" of every array object into its own
 * one-entry map of team id to team name, collects these in scorelist, and hands them to
 * teamadapter. Row positions therefore index scorelist directly. The click listener reads the id
 * and name back out of scorelist and passes them to teamdetails.
 */
package com.braretix.history;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.history.utils.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class team extends AppCompatActivity {
		
	ListView lv;
	String year;
	teamadapter adapter;
	TextView txtComingSoon;
	ArrayList<HashMap<String, String>> scorelist;
	List<String> list;
	static String TEAM= "team";
	String android_id;
	private AdView mAdView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Team List");

		// This device's ANDROID_ID and the emulator are registered as test devices. Any failure is
		// only printed, so the list still loads.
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
				
		Intent intent = getIntent();
		year= intent.getStringExtra(Constant.Param.YEAR);
				
		lv= (ListView) findViewById(R.id.listview);		
		scorelist = new ArrayList<HashMap<String,String>>();
		list = new ArrayList<String>();
		txtComingSoon= (TextView)  findViewById(R.id.txtComingSoon);
				
		try
		{
				// The year picks the asset folder: year "2015" opens "2015/team.json". If opening
				// or parsing fails, parseTeams never runs, no adapter is set and the list stays
				// empty.
				InputStream is = getApplication().getAssets().open(year+"/team.json");
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();	
				String json = new String(buffer, "UTF-8");
				parseTeams(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		lv.setOnItemClickListener((new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				HashMap<String, String> result= new HashMap<String, String>();
				// Each scorelist entry holds exactly one key, the team id, so index 0 of the key
				// set is that id.
				String teamid= (String) (scorelist.get(position).keySet().toArray())[0];

				Intent intent= new Intent(team.this,teamdetails.class);
				intent.putExtra("pos", position);
				intent.putExtra("teamName", scorelist.get(position).get(teamid));
				intent.putExtra("teamId",teamid);
				intent.putExtra(Constant.Param.YEAR,year);

				startActivity(intent);

			}
		}));

		// The tracked screen name joins the label and the year, e.g. "Team List - 2015".
		MyApplication.getInstance().trackScreenView("Team List" + " - " + year);
	}
	
	private void parseTeams(String jsonString) {
		try {
			try 
			{
				// Expects an array of objects. [{"a":"X","b":"Y"}] yields two rows, {a=X} and
				// {b=Y}.
				JSONArray jsonArray= new JSONArray(jsonString);

				if(jsonArray!=null)
				{
					for(int i=0; i<jsonArray.length(); i++)
					{
						JSONObject j;

						try 
						{
							j = jsonArray.getJSONObject(i);
							Iterator<String> itr= j.keys();
							while(itr.hasNext())
							{
								HashMap<String,String> result= new HashMap<String, String>();
								String name= itr.next();
								String value;
								try {
									value = j.getString(name);
									// "_success__" keys are skipped, so they never become rows.
									if(!name.equals("_success__"))
									{
										result.put(name,value);
										scorelist.add(result);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// The adapter gets the same scorelist instance that the click listener indexes
				// into.
				adapter= new teamadapter(team.this, scorelist);
				lv.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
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
