/*
 * Holds app-wide constants: encoded strings, key names, timeouts, web-service codes, team lookup
 * tables, cache file name templates and display labels, plus one network check. The nested classes
 * serve only as namespaces for related constants. The FileName templates carry the same
 * placeholder listed in ReplacableUrlWords. Once it is replaced, they take the "directory/file"
 * form that Common.writeFile and Common.readFile split on.
 */
package com.braretix.history.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

public class Constant {
	
	/**
	 * Sixty opaque strings, indexed 0 through 59 as the trailing comments mark.
	 */
	public static String[] DMI = {"gqedeFRtZ4Wu",// 000
			"gqedeFRtbIKu",//001
			"gqedeFRuZ3+u",//002
			"gqedeFRua4au",//003
			"gqedeFVlZoOu",//004
			"gqedeFVla4Cu",//005
			"gqedeFVmZn2u",//006
			"gqedeFVmaoSu",//007
			"gqedeFVnZYGu",//008
			"gqedeFVnan6u",//009
			"gqedeFVnboWu",//010
			"gqedeFVoaYKu",//011
			"gqedeFVobn+u",//012
			"gqedeFVpaIau",//013
			"gqedeFVpbYOu",//014
			"gqedeFVqaICu",//015
			"gqedeFVqbX2u",//016
			"gqedeFVrZ4Su",//017
			"gqedeFVrbIGu",//018
			"gqedeFVsZ36u",//19
			"gqedeFVsa4Wu",//20
			"gqedeFVtZoKu",//21
			"gqedeFVta3+u",//22
			"gqedeFVuZYau",//23
			"gqedeFVuaoOu",//24
			"gqedeFZlZYCu",//25
			"gqedeFZlan2u",//26
			"gqedeFZlboSu",//27
			"gqedeFZmaYGu",//28
			"gqedeFZmbn6u",//29
			"gqedeFZnaIWu",//30
			"gqedeFZnbYKu",//31
			"gqedeFZoaH+u",//32
			"gqedeFZobIau",//33
			"gqedeFZpZ4Ou",//34
			"gqedeFZpbICu",//35
			"gqedeFZqZ32u",//36
			"gqedeFZqa4Su",//37
			"gqedeFZrZoGu",//38
			"gqedeFZra36u",//39
			"gqedeFZsZYWu",//40
			"gqedeFZsaoKu",//41
			"gqedeFZtZX+u",//42
			"gqedeFZtaYau",//43
			"gqedeFZtboOu",//44
			"gqedeFZuaYCu",//45
			"gqedeFZubn2u",//46
			"gqedeFdlaISu",//47
			"gqedeFdlbYGu",//48
			"gqedeFdmaH6u",//49
			"gqedeFdmbIWu",//50
			"gqedeFdnZ4Ku",//51
			"gqedeFdnbH+u",//52
			"gqedeFdoZoau",//53
			"gqedeFdoa4Ou",//54
			"gqedeFdpZoCu",//55
			"gqedeFdpa32u",//56
			"gqedeFdqZYSu",//57
			"gqedeFdqaoGu",//58
			"gqedeFdrZX6u"};//59
	/*
	 * Check Network Availability
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and is connected or connecting, and
		// false when there is no active network. The manifest must grant ACCESS_NETWORK_STATE for
		// getActiveNetworkInfo to be callable.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
	}

    /**
     * Key names grouped under an inner class that serves only as a namespace.
     */
    public class Param {
		public static final String TITLE = "title";
		public static final String MESSAGE = "message";
		public static final String YEAR = "year";
		public static final String ALARM_ID = "alarm_id";
	}

    public static final String APP_VERSION_CODE_ONLINE = "com.softpulse.apn.setting.htm";

    public static final String SHARE_MESSAGE = "I.P.L with all season statistic. Also Live score & schedule of I.P.L 2017.\nDownload App: https://goo.gl/sJwa0G";

	public class Url {
		public static final String RATING = "https://play.google.com/store/apps/details?id=com.braretix.history";
	}

	/**
	 * In milliseconds and read by Common.dismissProgressDelayed: 90000 ms is 90 seconds.
	 */
	public final static int PROGRESS_TIMEOUT = 90000;

	public class WebserviceCallMethod {
		public static final int GET = 1;
		public static final int POST = 2;
	}

	/**
	 * Four distinct result codes, from 0 to 3.
	 */
	public class WsResponseCodes {
		public static final int NETWORK_NOT_AVAILABLE = 0;
		public static final int SUCCESS = 1;
		public static final int INVALID_RESPONSE = 2;
		public static final int UN_SUCCESS = 3;
	}

	public final static int MIN_DISTANCE_SWIPE = 150;

	/**
	 * Maps several spellings of each team (full name, short name, city, abbreviation) to one
	 * letter. Lookups are case-sensitive, so "GUJ" and "guj" are listed separately, and an unknown
	 * key returns null. The letters are not unique: K and P each cover two groups of keys.
	 */
	public static HashMap<String,String> mapTeamName = new HashMap<String,String>(){
		{
			put("Chennai Super Kings", "C");
			put("Super Kings", "C");
			put("Chennai", "C");

			put("Deccan Chargers", "H");
			put("Sunrisers Hyderabad", "H");
			put("HYD", "H");
			put("Hyderabad", "H");

			put("Delhi Daredevils", "D");
			put("DEL", "D");
			put("Delhi", "D");

			put("Kings XI Punjab", "P");
			put("PJB", "P");
			put("Punjab", "P");

			put("Kolkata Knight Riders", "K");
			put("KKR", "K");
			put("KOL", "K");
			put("Kolkata", "K");

			put("Mumbai Indians", "M");
			put("Mum Indians", "M");
			put("MUM", "M");
			put("Mumbai", "M");

			put("Rajasthan Royals", "R");
			put("Rajasthan", "R");

			put("Royal Challengers Bangalore", "B");
			put("BLR", "B");
			put("RCB", "B");
			put("Bangalore", "B");

			put("Kochi Tuskers Kerala", "K");
			put("Kochi", "K");

			put("Pune Warriors", "P");
			put("PUNE", "P");
			put("Rising Pune Supergiants", "P");
			put("RPS", "P");
			put("Pune", "P");

			put("GUJ", "G");
			put("Gujarat Lions", "G");
			put("Gujarat", "G");
			put("guj", "G");
		}
	};

	/**
	 * Holds exactly the same keys as mapTeamName, each mapped to a colour string in the #RRGGBB
	 * form that Color.parseColor accepts; spellings of the same team share a colour.
	 */
	public static HashMap<String,String> mapTeamColor = new HashMap<String,String>(){
		{
			put("Chennai Super Kings", "#FFD353");
			put("Super Kings", "#FFD353");
			put("Chennai", "#FFD353");


			put("Deccan Chargers", "#9F8F84");
			put("Sunrisers Hyderabad", "#9F8F84");
			put("HYD", "#9F8F84");
			put("Hyderabad", "#9F8F84");

			put("Delhi Daredevils", "#F15A60");
			put("DEL", "#F15A60");
			put("Delhi", "#F15A60");

			put("Kings XI Punjab", "#BA4348");
			put("PJB", "#BA4348");
			put("Punjab", "#BA4348");

			put("Kolkata Knight Riders", "#826C92");
			put("KKR", "#826C92");
			put("KOL", "#826C92");
			put("Kolkata", "#826C92");

			put("Mumbai Indians", "#259DD7");
			put("Mum Indians", "#259DD7");
			put("MUM", "#259DD7");
			put("Mumbai", "#259DD7");

			put("Rajasthan Royals", "#7299CD");
			put("Rajasthan", "#7299CD");

			put("Royal Challengers Bangalore", "#EF5248");
			put("BLR", "#EF5248");
			put("RCB", "#EF5248");
			put("Bangalore", "#EF5248");

			put("Kochi Tuskers Kerala", "#7F3F98");
			put("Kochi", "#7F3F98");

			put("Pune Warriors", "#794972");
			put("PUNE", "#794972");
			put("Rising Pune Supergiants", "#794972");
			put("Pune", "#794972");
			put("RPS", "#794972");

			put("GUJ", "#FF9751");
			put("Gujarat Lions", "#FF9751");
			put("Gujarat", "#FF9751");
			put("guj", "#FF9751");



		}
	};


	
	public class FileName {
	
		/**
		 * Names without "/" are stored through openFileOutput in the app's own files directory.
		 */
		public final static String SELECT_SERIES = "select_series.txt";

		public final static String CRICKET_SCORE = "cricket_score.txt";

		/**
		 * Example: with #series_id# replaced by 12 this becomes "12/12_point_table.txt", which
		 * writeFile stores as the file 12_point_table.txt in the private directory named 12.
		 */
		public final static String POINT_TABLE = "#series_id#/#series_id#_point_table.txt";
		public final static String SCHEDULE = "#series_id#/#series_id#_schedule.txt";
		public final static String PAST_MATCHES = "#series_id#/#series_id#_past_matches.txt";

		public final static String MOST_WICKETS = "#series_id#/#series_id#_most_wickets.txt";
		public final static String MOST_RUNS = "#series_id#/#series_id#_most_runs.txt";

		public final static String MOST_FIFTIES = "#series_id#/#series_id#_most_fifties.txt";
		public final static String MOST_HUNDREADS = "#series_id#/#series_id#_most_hundreads.txt";

		public final static String IN_HIGHEST_RUN = "#series_id#/#series_id#_in_highest_runs.txt";
		public final static String IN_BEST_WICKETS = "#series_id#/#series_id#_in_best_wickets.txt";

		public final static String MOST_MOMS = "#series_id#/#series_id#_most_moms.txt";
		public final static String SUPER_SIX = "#series_id#/#series_id#_super_six.txt";

	}

	public class ReplacableUrlWords{
		/**
		 * Placeholder tokens wrapped in # for substitution into templates; REPLACE_SERIES_ID is
		 * also the token used in the FileName templates.
		 */
		public final static String REPLACE_INNNO = "#innno#";
		public final static String REPLACE_MATCH_ID = "#match_id#";
		public final static String REPLACE_RANKING_TEAM = "#ranking_team#";
		public final static String REPLACE_RANKING_MATCH = "#ranking_match#";
		public final static String REPLACE_SERIES_ID = "#series_id#";
		public final static String REPLACE_PLAYER_IMG_NAME = "#player_img_name#";
	}

	/**
	 * Display labels, several of whose constant names match FileName entries.
	 */
	public class CommonScoreList {
		public final static String MOST_RUNS = "Most Runs";
		public final static String MOST_WICKETS = "Most Wickets";
		public final static String IN_HIGHEST_RUN = "In Highest Runs";
		public final static String IN_BEST_WICKETS = "In Best Wickets";
		public final static String MOST_FIFTIES = "Most Fifties";
		public final static String MOST_HUNDREADS = "Most Hundreds";
		public final static String MOST_MOMS = "Most MoMs";
		public final static String SUPER_SIX = "Super Six";
		public final static String TEAMS = "Teams";
		public final static String PAST_MATCHES = "Past Matches";

	}

	/**
	 * MI and SI are built once, when DK is first used, by turning each integer of the referenced
	 * arrays into one character through Common.integersToString.
	 */
	public static class DK {
		public final static String MI = Common.integersToString(Wus.imd);
		public final static String SI = Common.integersToString(Wus.sdi);
	}

}
