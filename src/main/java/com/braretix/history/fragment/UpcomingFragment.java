/*
 * Shows the upcoming matches from the static LiveScoreListActivity.foResponseN as a list, or a
 * no-record message when there are none. onCreateView inflates the layout, finds the views and
 * makes a new backing list, then calls updateUpcomingList to fill them. The update reads the
 * shared response on each call, so a later call reflects newer data, as long as onCreateView has
 * already run. Unlike the other two list fragments, no item click listener is set here.
 */
package com.braretix.history.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.history.LiveScoreListActivity;
import com.braretix.history.R;
import com.braretix.history.adapter.UpcomingScoreListAdapter;
import com.braretix.history.business.SharedPreferenceManager;
import com.braretix.history.model.LiveScoreListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UpcomingFragment extends Fragment {
    TextView tvDisplayMessageUpcoming;
    SharedPreferenceManager sharedPreferenceManager;
    ListView lvUpcoming;
    UpcomingScoreListAdapter cricketScoreAdapter;
    ArrayList<LiveScoreListResponse.Upcoming> arrlstUpcoming;
    Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming,container,false);

        tvDisplayMessageUpcoming = (TextView) view.findViewById(R.id.tvDisplayMessageUpcoming);
        lvUpcoming = (ListView) view.findViewById(R.id.lvUpcoming);
        // The manager is built from getContext(), which needs the fragment to be attached, so it
        // is made here.
        sharedPreferenceManager = new SharedPreferenceManager(getContext());

        arrlstUpcoming = new ArrayList<>();
        // A new view needs an adapter over the new list, so the next update builds one.
        cricketScoreAdapter = null;
        updateUpcomingList();

        return view;
    }


    /**
     * Refreshes the rows from the response's upcoming list, or hides the list and shows the
     * no-record text. It needs the views and arrlstUpcoming from onCreateView.
     */
    public void updateUpcomingList(){
        try{
            // The null, null-list and empty-list cases all lead to the message; size() is reached
            // only once both null checks pass.
            if(LiveScoreListActivity.foResponseN!=null && LiveScoreListActivity.foResponseN.getUpcoming()!=null && LiveScoreListActivity.foResponseN.getUpcoming().size()>0){
                // The list is refilled in place because the adapter holds this object; clear()
                // stops a second call from appending rows to the first.
                arrlstUpcoming.clear();
                arrlstUpcoming.addAll(LiveScoreListActivity.foResponseN.getUpcoming());
                lvUpcoming.setVisibility(View.VISIBLE);
                tvDisplayMessageUpcoming.setVisibility(View.GONE);
                // The adapter is created on the first call with data for a view, and later calls
                // only notify it.
                if(cricketScoreAdapter!=null){
                    cricketScoreAdapter.notifyDataSetChanged();
                } else {
                    cricketScoreAdapter = new UpcomingScoreListAdapter(getActivity(),arrlstUpcoming);
                    lvUpcoming.setAdapter(cricketScoreAdapter);
                }
            }
            else{
                lvUpcoming.setVisibility(View.GONE);
                tvDisplayMessageUpcoming.setVisibility(View.VISIBLE);
                tvDisplayMessageUpcoming.setText(getActivity().getResources().getString(R.string.no_record_found));

            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }


}
