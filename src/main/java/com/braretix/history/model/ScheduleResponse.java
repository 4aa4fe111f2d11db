/*
 * Carries a response code and a list of Schedule entries, each describing one fixture: two
 * countries by id and name, date parts, place, info, scores and ids. setSchedule stores the given
 * list reference as is, and getSchedule returns that same reference, so changes through either are
 * shared.
 */
package com.braretix.history.model;

import java.util.ArrayList;

public class ScheduleResponse {

    /**
     * It stays null until setSchedule is called.
     */
    private ArrayList<Schedule> arrlstSchedule;
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<Schedule> getSchedule() {
        return arrlstSchedule;
    }

    public void setSchedule(ArrayList<Schedule> arrlstSchedule) {
        this.arrlstSchedule = arrlstSchedule;
    }


     /**
      * Schedule is a non-static inner class, so each instance needs an enclosing ScheduleResponse
      * and is made as outer.new Schedule().
      */
     public class Schedule {
        /**
         * The country ids are ints, so they default to 0 when never set, and this class doesn't
         * tell 0 apart from a real id.
         */
        int countryId1, countryId2;
        /**
         * fullDate, day, match_id, url1 and url2 have no getters. url1 and url2 have no setters
         * either, so this class's own code never assigns them.
         */
        String countryName1, countryName2, date, day, place, fullDate, info, match_id, score1, score2, time,url1,url2;
        /**
         * schedule_id can be set through setScheduleId but is never read in this class.
         */
        int schedule_id;

        public void setMatchId(String match_id) {
            this.match_id = match_id;
        }

        public void setCountryId1(int countryId1) {
            this.countryId1 = countryId1;
        }

        public void setCountryId2(int countryId2) {
            this.countryId2 = countryId2;
        }

        public void setFullDate(String fullDate) {
            this.fullDate = fullDate;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCountryName1() {
            return countryName1;
        }

        public void setCountryName1(String countryName1) {
            this.countryName1 = countryName1;
        }

        public String getCountryName2() {
            return countryName2;
        }

        public void setCountryName2(String countryName2) {
            this.countryName2 = countryName2;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setScheduleId(int schedule_id) {
            this.schedule_id = schedule_id;
        }

         /**
          * Scores are stored as free text, with no parsing or checks, so a missing score is simply
          * null.
          */
         public String getScore1() {
             return score1;
         }

         public void setScore1(String score1) {
             this.score1 = score1;
         }

         public String getScore2() {
             return score2;
         }

         public void setScore2(String score2) {
             this.score2 = score2;
         }


    }
}
