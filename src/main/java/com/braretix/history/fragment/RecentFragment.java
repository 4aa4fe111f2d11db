/*
 * Shows the past matches from the static LiveScoreListActivity.foResponseN as a list, or a
 * no-record message when there are none. onCreateView inflates the layout, finds the list and
 * message views and makes a fresh backing list, then calls updateRecentList. updateRecentList
 * reads the shared response on each call, so calling it again picks up a newer response. It must
 * not run before onCreateView, because it uses the views and the list that onCreateView sets.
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
import com.braretix.history.adapter.RecentScoreListAdapter;
import com.braretix.history.business.SharedPreferenceManager;
import com.braretix.history.model.LiveScoreListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;

public class RecentFragment extends Fragment {
    TextView tvDisplayMessageRecent;
    SharedPreferenceManager sharedPreferenceManager;
    ListView lvRecent;
    RecentScoreListAdapter cricketScoreAdapter;
    ArrayList<LiveScoreListResponse.Past> arrlstRecent;
    Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent,container,false);

        tvDisplayMessageRecent = (TextView) view.findViewById(R.id.tvDisplayMessageRecent);
        lvRecent = (ListView) view.findViewById(R.id.lvRecent);
        // The context is only available once the fragment is attached, so the manager is made here
        // and not at field declaration.
        sharedPreferenceManager = new SharedPreferenceManager(getContext());

        arrlstRecent = new ArrayList<>();
        // A new view needs an adapter over the new list, so the next update builds one.
        cricketScoreAdapter = null;
        updateRecentList();

        lvRecent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return view;
    }


    /**
     * Copies the past entries into arrlstRecent and switches between the list and the message.
     * Example: with 3 past matches, the list shows 3 rows and the message is hidden; with 0
     * matches, the list is hidden and the message reads no_record_found.
     */
    public void updateRecentList(){
        try{
            // A null response, a null past list and an empty past list all fall through to the
            // message branch, and short-circuiting keeps size() off a null list.
            if(LiveScoreListActivity.foResponseN!=null && LiveScoreListActivity.foResponseN.getPast()!=null && LiveScoreListActivity.foResponseN.getPast().size()>0){
                // The same list object is emptied and refilled, not replaced, so the adapter built
                // over it stays attached; without clear(), each refresh would duplicate the rows.
                arrlstRecent.clear();
                arrlstRecent.addAll(LiveScoreListActivity.foResponseN.getPast());
                lvRecent.setVisibility(View.VISIBLE);
                tvDisplayMessageRecent.setVisibility(View.GONE);
                // The adapter is created once per view, and later calls only notify it of changes.
                if(cricketScoreAdapter!=null){
                    cricketScoreAdapter.notifyDataSetChanged();
                } else {
                    cricketScoreAdapter = new RecentScoreListAdapter(getActivity(),arrlstRecent);
                    lvRecent.setAdapter(cricketScoreAdapter);
                }
            }
            else{
                lvRecent.setVisibility(View.GONE);
                tvDisplayMessageRecent.setVisibility(View.VISIBLE);
                tvDisplayMessageRecent.setText(getActivity().getResources().getString(R.string.no_record_found));

            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }


}
