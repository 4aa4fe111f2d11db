/*
 * Collects static helpers: dp-to-pixel conversion, error dialogs, delayed dismissal of a progress
 * indicator, parsing of one timestamp format into date, weekday and time strings, string decoding,
 * feed URL building, and reading and writing private text files. The dialog, decoding and file
 * helpers catch any Exception, and the date helpers catch ParseException. Each prints what it
 * catches and then returns null, the text built so far, or nothing, instead of throwing. writeFile
 * and readFile share a naming rule: a name holding "/" puts the file in a private directory named
 * by the part before the slash.
 */
package com.braretix.history.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Base64;

import com.braretix.history.R;
import com.braretix.history.retro.ApiClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Common {

	/**
	 * Rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, and adding 0.5 before truncation
	 * gives 11.
	 */
	public static int dpToPx(Context moContext, int dp) {
        float density = moContext.getResources().getDisplayMetrics().density;
        int px = (int) (dp * density + 0.5f); // Convert the dps to pixels, based on density scale
        return px;
    }

    public static void dismissProgress(ProgressBarHandler progess) {
		if (progess != null) {
			// An exception thrown by hide is printed and dropped rather than passed to the caller.
			try {
				progess.hide();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void showConnectionError(Context moContext) {
		try {
			// Any failure while building or showing the dialog is printed and swallowed, and the
			// single neutral button only cancels the dialog.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(moContext);
			builder1.setMessage(moContext.getString(R.string.CONNECTION_ERROR_MSG));
			builder1.setNeutralButton(moContext.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void showInvalidError(Context moContext) {
		try {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(moContext);
			builder1.setMessage(moContext.getString(R.string.ERROR_INVALID));
			builder1.setNeutralButton(moContext.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Input must look like "05 Apr 2017 20:00:00 +0530", its month in English whatever the
	 * device's language; unparsable text returns null.
	 */
	public static String formatDate(String date) {
		String newDataString = null;
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		// The output pattern has no explicit locale, so the month name follows the device's
		// default locale, and the date is shown in the device's time zone rather than at the
		// input's offset.
		DateFormat format1 = new SimpleDateFormat("dd MMM yyyy");
		try {
			Date newDate = format.parse(date);
			newDataString = format1.format(newDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return newDataString;
	}
	
	public static String getDayName(String date) {
		String dayName = null;
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		try {
			Date newDate = format.parse(date);
			// "EEEE" yields the full weekday name of the parsed instant in the device's time zone,
			// and unparsable input leaves null.
			dayName = (String) android.text.format.DateFormat.format("EEEE", newDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		return dayName;
	}

	public static String formatTime(String time) {
		String newDataString = null;
		SimpleDateFormat timeformat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
		// Gives a 12-hour clock with an AM/PM marker in the device's time zone, so 20:00 at the
		// input's offset becomes 08:00 PM on a device using that offset.
		DateFormat myFormat = new SimpleDateFormat("hh:mm aa");
		try {
			Date newDate = timeformat.parse(time);
			newDataString = myFormat.format(newDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return newDataString;
	}


	public static void dismissProgressDelayed(final ProgressBarHandler progress) {
		// The Handler binds to the calling thread's Looper, so this must be called on a thread
		// that has one; the dismissal fires after PROGRESS_TIMEOUT, which is 90 seconds.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			public void run() {
				dismissProgress(progress);
			}
		}, Constant.PROGRESS_TIMEOUT);

	}

	/**
	 * Base64-decodes the input, reads the bytes as one char per byte through ISO-8859-1, and
	 * subtracts a key char chosen by position from each char; on any exception it returns whatever
	 * it has built so far.
	 */
	public static String decodeBase64Xor(String string, final String key) {
		final StringBuilder s = new StringBuilder();
		byte[] data = new byte[0];
		try {
			data = Base64.decode(string, Base64.DEFAULT);

			String text = new String(data, "ISO-8859-1");
			for (int i = 0; i < text.length(); i += 1) {
				final char letter = text.charAt(i);
				// The key index lags the position by one and wraps to the key's last char: with a
				// 3-char key, positions 0, 1, 2 and 3 use key indexes 2, 0, 1 and 2.
				int offset = (i % key.length()) - 1;
				if(offset == -1)
					offset = key.length() - 1;
				final char mask = key.charAt(offset);
				s.append((char) (letter - mask));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s.toString();
	}

	/**
	 * Each Integer becomes one char by its code, so {65, 66} gives "AB", and an empty array gives
	 * an empty string.
	 */
	public static String integersToString(Integer[] value) {
		String decodedChar = "";
		for (int i = 0; i < value.length; i++) {
			decodedChar += Character.toString ((char) value[i].intValue());
		}
		return decodedChar ;
	}


	/**
	 * The full address of a feed: ApiClient.BASE_URL followed by the path.
	 */
	public static String getUrl(String path) {
		return ApiClient.BASE_URL + path;
	}

	public static void  writeFile(Context context,String file_name,String fileContent){
		try {
			// A name with "/" goes to a private directory from getDir named by the first segment,
			// in a file named by the second segment; any further segments are ignored.
			if(file_name.contains("/")) {
				String[] fileNames = file_name.split("/");
				File directory = context.getDir(fileNames[0], Context.MODE_PRIVATE);
				File f = new File(directory.getAbsolutePath() + File.separator + fileNames[1]);
				if (f.exists())
					f.delete();
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(f));
				outputStreamWriter.write(fileContent);
				outputStreamWriter.close();
			} else {
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(file_name, Context.MODE_PRIVATE));
				outputStreamWriter.write(fileContent);
				outputStreamWriter.close();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same "/" naming rule as writeFile and returns "" when the file is missing or cannot
	 * be read.
	 */
	public static String readFile(Context context,String file_name) {
		String fileContent = "";
		try {
			if(file_name.contains("/")) {
				String[] fileNames = file_name.split("/");
				File directory = context.getDir(fileNames[0], Context.MODE_PRIVATE);
				File f = new File(directory.getAbsolutePath() + File.separator +fileNames[1]);
				if (f.exists()) {
					FileInputStream inputStream = new FileInputStream(f);

					if (inputStream != null) {
						InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
						BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
						String receiveString = "";
						StringBuilder stringBuilder = new StringBuilder();

						// readLine strips line breaks and the lines are joined with nothing
						// between them, so a file holding "a" and "b" on two lines reads back as
						// "ab".
						while ((receiveString = bufferedReader.readLine()) != null) {
							stringBuilder.append(receiveString);
						}

						inputStream.close();
						fileContent = stringBuilder.toString();
					}
				}
			} else {
				// openFileInput throws FileNotFoundException for a missing file; it is caught
				// below and the result stays empty.
				InputStream inputStream = context.openFileInput(file_name);

				if (inputStream != null) {
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					String receiveString = "";
					StringBuilder stringBuilder = new StringBuilder();

					while ((receiveString = bufferedReader.readLine()) != null) {
						stringBuilder.append(receiveString);
					}

					inputStream.close();
					fileContent = stringBuilder.toString();
				}
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return fileContent ;
	}


}
