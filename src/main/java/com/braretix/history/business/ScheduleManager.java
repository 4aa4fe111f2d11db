/*
 * Gets a series schedule as delimited text, from the web service or from a per-series cache file,
 * and turns it into a list of Schedule records. fetchSchedule supplies the raw text and
 * parseSchedule decides the response code. Text containing "_success__" is cached and parsed;
 * anything else gets a network or failure code.
 */
package com.braretix.history.business;

import android.content.Context;
import android.text.TextUtils;

import com.braretix.history.model.ScheduleResponse;
import com.braretix.history.utils.Common;
import com.braretix.history.utils.ConnectionDetector;
import com.braretix.history.utils.Constant;
import com.braretix.history.utils.HttpConnection;
import com.braretix.history.utils.WebService;

import java.util.ArrayList;
import java.util.HashMap;

public class ScheduleManager {
    private Context moContext;
    private String seriesId;

    public ScheduleManager(Context context, String seriesId) {
        this.moContext = context;
        this.seriesId = seriesId;
    }

    /**
     * Online, a raw response with the success marker is cached before parsing. Offline, the same
     * file is read back. Both paths go through parseSchedule, whose result replaces the code 0 set
     * below.
     */
    public ScheduleResponse fetchSchedule() {
        String response = "";
        // Only the parser's return value reaches the caller; the code set on this object later is
        // not returned.
        final ScheduleResponse oScheduleResponse = new ScheduleResponse();
        ConnectionDetector oConnectionDetector = new ConnectionDetector(this.moContext);

        if (oConnectionDetector.isConnected()) {
            response = HttpConnection.sendRequest(Common.getUrl(WebService.getFirstSecondAndSshIds()).replace("#series_id#", this.seriesId), new HashMap<String, String>(), Constant.WebserviceCallMethod.GET);
            // With seriesId "7" the file is "7/7_schedule.txt". It is written only when the text
            // holds the marker, so a failed call keeps the last good copy.
            if (!TextUtils.isEmpty(response) && response.contains("_success__")) Common.writeFile(this.moContext,"#series_id#/#series_id#_schedule.txt".replace("#series_id#", this.seriesId), response);
        } else {
            oScheduleResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
            response = Common.readFile(this.moContext,"#series_id#/#series_id#_schedule.txt".replace("#series_id#", this.seriesId));
        }
        return this.parseSchedule(response);
    }


    public ScheduleResponse parseSchedule(String responseJson) {
        ScheduleResponse oScheduleResponse = new ScheduleResponse();

        try{
            // The marker may appear anywhere in the text. It is removed from every position before
            // splitting, so it cannot leak into a field.
            if (!TextUtils.isEmpty(responseJson) && responseJson.contains("_success__")) {

                // Records are separated by '#', fields within a record by '|'
                String[] scheduleRecords = responseJson.replace("_success__", "").split("#");
                ArrayList<ScheduleResponse.Schedule> aListSchedule = new ArrayList<ScheduleResponse.Schedule>();
                for(int j=0;j<scheduleRecords.length;j++){
                    // Each record needs at least 11 fields, numbered 0 to 10; fields beyond that
                    // are ignored. For "5|1|2|A|B|P|d|s1|s2|i|m", fields 0 to 2 become the three
                    // ints. A short record or a non-numeric id throws here, and the inner catch
                    // skips only that record. An empty record, such as the one before a leading
                    // '#', fails the same way.
                    String[] fields = scheduleRecords[j].split("\\|");
                    ScheduleResponse.Schedule oSchedule = oScheduleResponse.new Schedule();
                    try {
                        {
                            oSchedule.setScheduleId(Integer.parseInt(fields[0]));
                            oSchedule.setCountryId1(Integer.parseInt(fields[1]));
                            oSchedule.setCountryId2(Integer.parseInt(fields[2]));
                            oSchedule.setCountryName1(fields[3]);
                            oSchedule.setCountryName2(fields[4]);
                            oSchedule.setPlace(fields[5]);
                            String fullDate = fields[6];
                            oSchedule.setFullDate(fullDate);
                            // Date, day and time all come from the single field 6 through Common
                            // helpers; fullDate is also kept unchanged.
                            oSchedule.setDate(Common.formatDate(fullDate));
                            oSchedule.setDay(Common.getDayName(fullDate));
                            oSchedule.setTime(Common.formatTime(fullDate));
                            oSchedule.setScore1(fields[7]);
                            oSchedule.setScore2(fields[8]);
                            oSchedule.setInfo(fields[9]);
                            // Field 10 goes through Common.decodeBase64Xor with the constant key
                            // before it is stored as the match id.
                            oSchedule.setMatchId(Common.decodeBase64Xor(fields[10],Constant.DK.MI));
                        }
                        aListSchedule.add(oSchedule);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                oScheduleResponse.setSchedule(aListSchedule);
                // SUCCESS is set even when every record was skipped, so callers can get an empty
                // list with a success code.
                oScheduleResponse.setResponseCode(Constant.WsResponseCodes.SUCCESS);
            } else {
                // Connectivity is checked again here, so cache text read offline without the
                // marker reports NETWORK_NOT_AVAILABLE and not UN_SUCCESS.
                ConnectionDetector oConnectionDetector = new ConnectionDetector(moContext);
                if (!oConnectionDetector.isConnected()) {
                    oScheduleResponse.setResponseCode(Constant.WsResponseCodes.NETWORK_NOT_AVAILABLE);
                } else {
                    // Empty or unsuccessful response.
                    oScheduleResponse.setResponseCode(Constant.WsResponseCodes.UN_SUCCESS);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            oScheduleResponse.setResponseCode(Constant.WsResponseCodes.INVALID_RESPONSE);
        }
        return oScheduleResponse;
    }
}
