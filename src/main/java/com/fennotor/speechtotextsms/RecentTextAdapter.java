/*
 * Binds each recent text to a row and wires the row's option buttons. The data lives in
 * HostActivity's static recent-text list, read fresh on every bind and count, so the adapter holds
 * no copy and changes there show after a notify call. Send and share buttons hand the text and an
 * action code to HostActivity and call loadAd2. The favourite button adds the shown text to
 * favourites, and delete asks for confirmation, removes the entry, saves the list and redraws.
 */
package com.fennotor.speechtotextsms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecentTextAdapter extends RecyclerView.Adapter<RecentTextAdapter.ViewHolder> {
    /**
     * Points at this adapter so the delete dialog's anonymous listener, where this means the
     * listener, can call notifyDataSetChanged.
     */
    RecentTextAdapter mAdapter;
    private clickListener mListener;
    Activity mActivity;
    public RecentTextAdapter(Activity activity){
        this.mActivity = activity;
        this.mAdapter = this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_recent_text,null);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull final RecentTextAdapter.ViewHolder vh,final int position) {
        // Position indexes HostActivity's list directly, so it must lie within the size
        // getItemCount last reported.
        vh.tv_text_recent.setText(HostActivity.GetRecentTextList().get(position));

        vh.iv_sub_m_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is read before hideAllMenus runs, so the toggle flips the state this
                // menu had at the tap: open becomes gone, and gone becomes visible after the other
                // menus are hidden.
                int visibility = vh.v_sub_options_menu.getVisibility();
                HostActivity.hideAllMenus();
                vh.v_sub_options_menu.setVisibility((visibility==View.VISIBLE)?View.GONE:View.VISIBLE);
            }
        });
        vh.iv_sub_m_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three send and share buttons stores this row's text and its own
                // action code in HostActivity's static pending fields, then calls loadAd2; the
                // fields are set first so they already hold this row's values when loadAd2 runs.
                HostActivity.pendingString = HostActivity.GetRecentTextList().get(position);
                HostActivity.pendingAction = -55;
                HostActivity.loadAd2();
            }
        });
        vh.iv_sub_m_wa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HostActivity.pendingString = HostActivity.GetRecentTextList().get(position);
                HostActivity.pendingAction = -57;
                HostActivity.loadAd2();
            }
        });
        vh.iv_sub_m_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the trimmed text shown in the row, not the list entry, so surrounding
                // spaces are ignored; a false result from AddToFavourites is reported as already
                // added.
                String txtToAdd = vh.tv_text_recent.getText().toString().trim();
                boolean okadd = HostActivity.AddToFavourites(txtToAdd);
                if(okadd)
                    Toast.makeText(mActivity,"Added to Favourites Successfully.",Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mActivity,"Already Added to Favourites.",Toast.LENGTH_SHORT).show();
            }
        });
        vh.iv_sub_m_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HostActivity.pendingString = HostActivity.GetRecentTextList().get(position);
                HostActivity.pendingAction = -61;
                HostActivity.loadAd2();
            }
        });
        vh.iv_sub_m_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mActivity)
                        .setTitle("Confirm Delete")
                        .setMessage("Do you really want to delete this text from recent texts ?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Removes the entry at the bound position and saves the shortened
                                // list through HostActivity, then redraws every row so each
                                // listener is rebound with its new position.
                                ArrayList<String> RecentTextList = HostActivity.GetRecentTextList();
                                RecentTextList.remove(position);
                                HostActivity.SaveRecentTexts(RecentTextList);
                                mAdapter.notifyDataSetChanged();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
            }
        });
    }
    @Override
    public int getItemCount() {
        // The count follows the live static list, so rows change only when that list changes and a
        // notify call runs.
        return HostActivity.GetRecentTextList().size();
    }
    /**
     * Looks up the row's views once; only the row root gets a click listener here, and it forwards
     * to mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        TextView tv_text_recent;
        View v_sub_options_menu;

        ImageView iv_sub_m_toggle;
        ImageView iv_sub_m_text;
        ImageView iv_sub_m_wa;
        ImageView iv_sub_m_fav;
        ImageView iv_sub_m_msngr;
        ImageView iv_sub_m_share;
        ImageView iv_sub_m_del;

        public ViewHolder(View v) {
            super(v);
            tv_text_recent = v.findViewById(R.id.tv_text_recent);
            v_sub_options_menu = v.findViewById(R.id.v_sub_options_menu);

            iv_sub_m_toggle = v.findViewById(R.id.iv_sub_m_toggle);
            iv_sub_m_text = v.findViewById(R.id.iv_sub_m_text);
            iv_sub_m_wa = v.findViewById(R.id.iv_sub_m_wa);
            iv_sub_m_fav = v.findViewById(R.id.iv_sub_m_fav);
            iv_sub_m_msngr = v.findViewById(R.id.iv_sub_m_msngr);
            iv_sub_m_share = v.findViewById(R.id.iv_sub_m_share);
            iv_sub_m_del = v.findViewById(R.id.iv_sub_m_del);
            v.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(getPosition());
            }
        }
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
    public void setClickListener(clickListener listener){
        this.mListener = listener;
    }
    /**
     * Callback for taps on a row body, registered through setClickListener; while none is set,
     * those taps do nothing.
     */
    public interface clickListener{
        void onItemClick(int position);
    }
}
