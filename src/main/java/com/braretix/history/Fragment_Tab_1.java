/*
 * Shows a player's role, birth date, country and a coloured letter tile, read from a bundled JSON
 * asset. onCreateView binds the three text views and the image view, reads the two ids from the
 * arguments, and prepares the tile provider, colour list and random source. It then calls
 * loadPlayer, which parses the asset and writes the results into those views. loadPlayer reads
 * every one of those fields, so it must run after they are set. A read or parse failure is printed
 * and stops the remaining view updates.
 */
package com.braretix.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.braretix.history.model.PlayerDetailModel;
import com.braretix.history.utils.LetterTileProvider;

import java.io.InputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Tab_1 extends Fragment {

    public Fragment_Tab_1() {
    }

    TextView rol;
    TextView born;
    TextView con;
    byte[] bytes;
    String playerid;
    String playerobjid;
    String image;
    ProgressBar progressBar;
    LetterTileProvider tileProvider;
    Random random;
    /**
     * Colour strings from R.array.flag_colors; one is picked at random for each tile, so the
     * colour can differ every time the view is created.
     */
    String[] array;
    ImageView playImage;
    TableLayout tableLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_tab_1, container, false);
        rol = (TextView) rootview.findViewById(R.id.role);
        born = (TextView) rootview.findViewById(R.id.born);
        con = (TextView) rootview.findViewById(R.id.con);
        playImage = (ImageView) rootview.findViewById(R.id.play);

        Bundle bundle = getArguments();
        // Without arguments both ids stay null and the asset path becomes player/null_json.
        if(bundle!=null) {
            playerid = bundle.getString("playerid");
            playerobjid = bundle.getString("playerobjid");
        }
        tileProvider = new LetterTileProvider(getContext());
        array = getResources().getStringArray(R.array.flag_colors);
        random = new Random();
        loadPlayer(playerid, playerobjid);


        return rootview;
    }


    public void loadPlayer(String id, String objid) {

        String json;
        try {
            // The asset name is built from objid alone; id is only used to pick the entry inside
            // the file.
            InputStream is = getActivity().getApplication().getAssets().open("player/" + objid + "_json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            JSONObject data = new JSONObject(json);

            try {
                JSONObject playerJson = null;
                // A file holding a no_p_id entry is read from that entry whatever id is passed;
                // otherwise the entry keyed by id is used.
                if (data.has("no_p_id"))
                    playerJson = data.getJSONObject("no_p_id");
                else
                    playerJson = data.getJSONObject(id);
                JSONObject informationJson = playerJson.getJSONObject("information");

                PlayerDetailModel player = new PlayerDetailModel();
                // getString throws JSONException for a missing key, so one absent field skips the
                // rest and no view is updated.
                player.setPId(informationJson.getString("p_id"));
                player.setPObjId(informationJson.getString("p_obj_id"));
                player.setPName(informationJson.getString("p_name"));
                player.setPMianRole(informationJson.getString("p_mian_role"));
                player.setPSubRole(informationJson.getString("p_sub_role"));
                player.setPBdate(informationJson.getString("p_bdate"));
                player.setPCountryName(informationJson.getString("p_country_name"));
                player.setOverseas(informationJson.getString("overseas"));
                player.setPImg(informationJson.getString("p_img"));
                // The main role is preferred; the sub role is shown when the main role is null or
                // empty.
                if(!TextUtils.isEmpty(player.getPMianRole())){
                    rol.setText(player.getPMianRole());
                }else{
                    rol.setText(player.getPSubRole());
                }
                born.setText(player.getPBdate());
                con.setText(player.getPCountryName());
                try {
                    // trim() removes surrounding whitespace from the entry before it is used;
                    // nextInt(array.length) yields 0 to length - 1, e.g. 0 to 4 for five colours.
                    String tileColor = array[random.nextInt(array.length)];
                    // Width and height both come from letter_tile_size_player; getDimension
                    // returns pixels as a float and the cast drops the fraction. Failures here
                    // have their own catch, so the text already set stays.
                    Bitmap letterBitmap =tileProvider.getLetterTile(player.getPName(), tileColor.trim(), (int) getResources().getDimension(R.dimen.letter_tile_size_player),
                            (int) getResources().getDimension(R.dimen.letter_tile_size_player));
                    playImage.setImageBitmap(letterBitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
               e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

}
