/*
 * Models a score-list response as three match lists (live, past and upcoming) plus a response
 * code. The fragments read the lists through getLive, getPast and getUpcoming from one shared
 * instance. The lists have no setters in this class, so they stay null unless assigned by field
 * access, and each fragment checks for null and empty before use. Every match field is a String,
 * numbers included.
 */
package com.braretix.history.model;

import java.util.ArrayList;

public class LiveScoreListResponse {

    /**
     * Each list is null until it is filled, and the fragments treat null the same as empty by
     * showing the no-record message.
     */
    private ArrayList<Live> live;
    private ArrayList<Past> past;
    private ArrayList<Upcoming> upcoming;

    public ArrayList<Live> getLive() {
        return live;
    }

    public ArrayList<Past> getPast() {
        return past;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * responseCode is declared below its accessors; it is the only field here with a setter.
     */
    private int responseCode;
     /**
      * Live is an inner class, so each instance belongs to an enclosing response. match_id and
      * s_id have no getters.
      */
     public class Live {
        String date,match_id,match_type,result,s_id,stadium,team1_sname,team2_sname;

         public Inning1 getInning1() {
             return inning1;
         }

         public Inning2 getInning2() {
             return inning2;
         }

         /**
          * Both innings are null until assigned, and their getters return them unchecked, so
          * callers must handle null.
          */
         Inning1 inning1;
        Inning2 inning2;

        public String getDate() {
            return date;
        }

        public String getMatchType() {
            return match_type;
        }

        public String getResult() {
            return result;
        }

        public String getStadium() {
            return stadium;
        }

        public String getTeam1Sname() {
            return team1_sname;
        }

        public String getTeam2Sname() {
            return team2_sname;
        }

         /**
          * Inning1 and Inning2 have identical fields. Runs, overs and wickets are strings, so any
          * arithmetic needs parsing first, and team has no getter.
          */
         public class Inning1 {
            // field names are the JSON keys: overs, runs, team, wickets
            String o,r,team,w;

             public String getOvers() {
                 return o;
             }

             public String getRuns() {
                 return r;
             }

             public String getWickets() {
                 return w;
             }
         }

        public class Inning2 {
            // field names are the JSON keys: overs, runs, team, wickets
            String o,r,team,w;

            public String getOvers() {
                return o;
            }

            public String getRuns() {
                return r;
            }

            public String getWickets() {
                return w;
            }
        }
    }

    public ArrayList<Upcoming> getUpcoming() {
        return upcoming;
    }

    /**
     * Upcoming adds day and time to the live fields but has no match_id; day and s_id have no
     * getters.
     */
    public class Upcoming {
        String date,day,match_type,result,s_id,stadium,
                team1_sname,team2_sname,time;

        public String getDate() {
            return date;
        }

        public String getMatchType() {
            return match_type;
        }

        public String getResult() {
            return result;
        }

        public String getStadium() {
            return stadium;
        }

        public String getTeam1Sname() {
            return team1_sname;
        }

        public String getTeam2Sname() {
            return team2_sname;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Past carries match_id as well as day and time; day, match_id and s_id can't be read through
     * getters.
     */
    public class Past {
        String date,day,match_id,match_type,result,s_id,stadium,
                team1_sname,team2_sname,time;

        public String getDate() {
            return date;
        }

        public String getMatchType() {
            return match_type;
        }

        public String getResult() {
            return result;
        }

        public String getStadium() {
            return stadium;
        }

        public String getTeam1Sname() {
            return team1_sname;
        }

        public String getTeam2Sname() {
            return team2_sname;
        }

        public String getTime() {
            return time;
        }
    }


}
