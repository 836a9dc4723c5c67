/*
 * Shows the list of existing chats and lets the user open or delete one. The constructor hands
 * over two lists: the chat rows shown by HomeScreenAdapter, and nearby-traveller profiles used to
 * look up the full profile behind a row. A tap matches the row's email against those profiles and
 * switches to a MessageFragment for each match. A long press asks for confirmation in a custom
 * dialog and then removes the row from the list backing the adapter. The no-argument constructor
 * leaves both lists empty, so the screen shows its empty-state text.
 */
package com.wi.guiddoo.letsmeet.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.wi.guiddoo.hagiasophia.R;
import com.wi.guiddoo.letsmeet.adapter.HomeScreenAdapter;
import com.wi.guiddoo.letsmeet.model.NearbyPeopleProfileModel;
import com.wi.guiddoo.letsmeet.model.UserMessageProfileModel;
import com.wi.guiddoo.utils.FragmentUtil;
import com.wi.guiddoo.utils.GuiddooLog;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public View rootView;
    public ListView home_screen_listview;
    public TextView info;
    public TextView if_list_empty;
    /**
     * Chat rows shown in the list; the same list object is given to the adapter, so removing from
     * it changes what is displayed.
     */
    private ArrayList<UserMessageProfileModel> arraylist=new ArrayList<UserMessageProfileModel>();
    /**
     * Profiles searched by email when a row is tapped; the row model alone is not what
     * MessageFragment takes.
     */
    private ArrayList<NearbyPeopleProfileModel> model=new ArrayList<NearbyPeopleProfileModel>();
    public HomeScreenAdapter adapter;
    IntentFilter gcmFilter;

    public HomeFragment(){
    }

    /**
     * Both lists are stored as given, so a deletion on this screen also removes the row from the
     * caller's list.
     */
    public HomeFragment(ArrayList<UserMessageProfileModel> arraylist,ArrayList<NearbyPeopleProfileModel> model)
    {
        this.arraylist=arraylist;
        this.model=model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        init();
        return rootView;
    }

    public void init()
    {

        home_screen_listview = (ListView) rootView.findViewById(R.id.home_screen_listview);
        info = (TextView) rootView.findViewById(R.id.information_heading);
        if_list_empty=(TextView)rootView.findViewById(R.id.if_list_empty);
        info.setText("Travellers");

        // Checked only once, when the view is built: with no chats the list is hidden and the
        // empty-state text shown.
        if(arraylist.size()==0)
        {
            home_screen_listview.setVisibility(View.INVISIBLE);
            if_list_empty.setVisibility(View.VISIBLE);
        }

        adapter = new HomeScreenAdapter(getActivity(), arraylist);
        home_screen_listview.setAdapter(adapter);

        //Opens the chat with the matching traveller
        home_screen_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try{
                    for (int i = 0; i < model.size(); i++) {
                        if (model.get(i).getEmail().equalsIgnoreCase(arraylist.get(position).getEmailId())) {
                            FragmentUtil.changeFragment(getActivity(), new MessageFragment(model.get(i)));
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    GuiddooLog.doToast(getActivity(),"Some Error Occured");
                }

            }
        });


        //Chat Deleting
        home_screen_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent_view, View v, final int position, long id) {
                final Dialog d = new Dialog(getActivity());
                // The window animation is set on the dialog's window attributes before the dialog
                // is shown.
                d.getWindow().getAttributes().windowAnimations = R.style.MyAnimation;
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A cancelable dialog can be closed with the back key, which leaves the chat in
                // place just as "no" does.
                d.setCancelable(true);
                // A transparent window background lets the close_activity layout supply its own
                // shape and colour.
                d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                d.setContentView(R.layout.close_activity);
                Button no = (Button) d.findViewById(R.id.close_activity_no_button);
                Button yes = (Button) d.findViewById(R.id.close_activity_yes_button);
                TextView title = (TextView) d.findViewById(R.id.close_activity_title);
                title.setText("Delete this chat ? ");
                no.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });

                yes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row is removed by the position captured at long-press time, and
                        // notifyDataSetChanged makes the adapter redraw without it.
                        arraylist.remove(position);
                        adapter.notifyDataSetChanged();
                        d.dismiss();
                    }
                });
                d.show();
                // the long press is handled here, so the row's tap does not open the chat too
                return true;
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
