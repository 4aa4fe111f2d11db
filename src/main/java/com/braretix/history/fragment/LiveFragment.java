/*
 * Shows the live matches from the static LiveScoreListActivity.foResponseN as a list, or a
 * no-record message when there are none. onCreateView inflates the layout, finds the two views and
 * makes a fresh backing list, then fills the screen through updateLiveList. updateLiveList reads
 * the shared response again on every call, so it can be called again after that response changes,
 * but only after onCreateView has set up the views and the list.
 */
package com.braretix.history.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.history.LiveScoreListActivity;
import com.braretix.history.R;
import com.braretix.history.adapter.LiveScoreListAdapter;
import com.braretix.history.business.SharedPreferenceManager;
import com.braretix.history.model.LiveScoreListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LiveFragment extends Fragment {
    TextView tvDisplayMessageLive;
    SharedPreferenceManager sharedPreferenceManager;
    ListView lvLive;
    LiveScoreListAdapter cricketScoreAdapter;
    ArrayList<LiveScoreListResponse.Live> arrlstLive;
    Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live,container,false);

        tvDisplayMessageLive = (TextView) view.findViewById(R.id.tvDisplayMessageLive);
        lvLive = (ListView) view.findViewById(R.id.lvLive);
        // sharedPreferenceManager needs a context, so it is built here rather than where the field
        // is declared.
        sharedPreferenceManager = new SharedPreferenceManager(getContext());

        arrlstLive = new ArrayList<>();
        // A new view needs an adapter over the new list, so the next update builds one.
        cricketScoreAdapter = null;
        updateLiveList();

        lvLive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return view;
    }

    /**
     * Rebuilds the rows from the shared response each time it is called; it relies on lvLive,
     * tvDisplayMessageLive and arrlstLive having been set by onCreateView.
     */
    public void updateLiveList(){
        try{
            // A null response, a null live list and an empty live list all take the else branch;
            // size() is checked last, so it never runs on null.
            if(LiveScoreListActivity.foResponseN!=null && LiveScoreListActivity.foResponseN.getLive()!=null && LiveScoreListActivity.foResponseN.getLive().size()>0){
                lvLive.setVisibility(View.VISIBLE);
                tvDisplayMessageLive.setVisibility(View.GONE);
                // Clearing first makes a repeat call replace the rows instead of appending, and
                // the same list object is kept because the adapter was built over it.
                arrlstLive.clear();
                arrlstLive.addAll(LiveScoreListActivity.foResponseN.getLive());

                // The adapter is built once per view and reused on later refreshes.
                if(cricketScoreAdapter!=null){
                    cricketScoreAdapter.notifyDataSetChanged();
                } else {
                    cricketScoreAdapter = new LiveScoreListAdapter(getActivity(),arrlstLive);
                    lvLive.setAdapter(cricketScoreAdapter);
                }
            }
            else{
                lvLive.setVisibility(View.GONE);
                tvDisplayMessageLive.setVisibility(View.VISIBLE);
                tvDisplayMessageLive.setText(getActivity().getResources().getString(R.string.no_record_found));
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }




}
