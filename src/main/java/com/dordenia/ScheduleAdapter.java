/*
 * Reuses TeamAdapter's list, click wiring and view holders, swapping in the schedule row layout
 * and a bind that fills three fields.
 */
package com.dordenia;

import android.view.View;

import java.util.List;

/**
 * Schedule rows: performance time, team name and class. A tap hands the row's Team to the
 * listener.
 */
public class ScheduleAdapter extends TeamAdapter {

    public ScheduleAdapter(List<Team> teamList, OnItemClickListener listener) {
        // Uses the package-private constructor to supply its own row layout.
        super(teamList, listener, R.layout.item_schedule);
    }

    @Override
    protected void bind(View row, Team team) {
        setText(row, R.id.tvShowTime, team.getShowTime());
        setText(row, R.id.tvTeamName, team.getTeamName());
        setText(row, R.id.tvTeamClass, team.getTeamClass());
    }
}
