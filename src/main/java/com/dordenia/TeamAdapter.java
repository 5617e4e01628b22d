/*
 * Drives a RecyclerView of Team rows: each holder inflates rowLayout, bind copies team fields into
 * the row's TextViews, and a per-bind click listener reports that position's Team. Subclasses
 * change only the layout and bind; the list is held by reference, so its size at each getItemCount
 * call is what shows.
 */
package com.dordenia;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Team list rows: name, show title, class and location. A tap hands the row's Team to the
 * listener.
 */
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Team> teamList;
    private OnItemClickListener listener;
    private int rowLayout;

    public TeamAdapter(List<Team> teamList, OnItemClickListener listener) {
        this(teamList, listener, R.layout.item_team);
    }

    /**
     * Package-private so subclasses in this package can pass a layout whose view ids match their
     * own bind.
     */
    TeamAdapter(List<Team> teamList, OnItemClickListener listener, int rowLayout) {
        this.teamList = teamList;
        this.listener = listener;
        this.rowLayout = rowLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and rows keep no
        // cached view fields.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Team team = teamList.get(position);
        bind(holder.itemView, team);
        // Set on every bind because holders are recycled; the new listener replaces the one for
        // the row's previous team.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(team);
            }
        });
    }

    /**
     * Fills the row's views from its team.
     */
    protected void bind(View row, Team team) {
        setText(row, R.id.tvTeamName, team.getTeamName());
        setText(row, R.id.tvShowTitle, team.getShowTitle());
        setText(row, R.id.tvTeamClass, team.getTeamClass());
        setText(row, R.id.tvLocation, team.getLocation());
    }

    /**
     * A layout without this id gives null here and a NullPointerException on setText.
     */
    static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }
}
