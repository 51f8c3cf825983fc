/*
 * Feeds an expandable list in which each group is a StandingSet and each child is one Standing
 * table row. Construction resolves three highlight colours and, through applyHeader, inserts one
 * shared header Standing at index 0 of every set's list. This changes the caller's lists, and
 * makes child position 0 the header in every group. getGroupView titles a group from its id.
 * getChildView fills nine columns, bolding the header row and the points column, then tints the
 * row by its team code or its qualification code.
 */
package com.quaneno.football.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quaneno.football.dto.tour.Standing;
import com.quaneno.football.dto.tour.StandingSet;
import com.quaneno.football.model.Constants;
import com.quaneno.football.ui.R;
import com.quaneno.football.util.Logger;

import java.util.List;

public class StandingsAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Rows whose team code equals this, ignoring case, get the light charcoal background in
	 * applyRowColor.
	 */
	private static final String TEAM = "Team";
	private final Context context;
	/**
	 * These colours are static, so all instances share them; each constructor overwrites them from
	 * its own context.
	 */
	private static int light_charcoal;
	private static int green; 
	private static int yellow;
	
	/**
	 * The caller's list is kept as is, not copied, so the header inserts made by applyHeader show
	 * up in it.
	 */
	private final List<StandingSet> standingSets;

	private final LayoutInflater inflater;
	    
	public StandingsAdapter(Context ctx, List<StandingSet> standingSets) {
		this.standingSets = standingSets;
		context = ctx;
        inflater = LayoutInflater.from(context);
        // Must run after context is assigned, because init reads colours and header captions
        // through it.
        init();
	}
 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		StandingSet group = (StandingSet) getGroup(groupPosition);
		
		ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.list_item_standing_title, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title_explist);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        // getTitle needs an id that contains an underscore.
        viewHolder.tv_title.setText(getTitle(group.getId()));
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Standing standing = (Standing) getChild(groupPosition, childPosition);

		ViewHolder viewHolder;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.list_item_standing, parent, false);
        	

        	viewHolder = new ViewHolder();
            viewHolder.tv_team = convertView.findViewById(R.id.tv_col1);
            viewHolder.tv_match_played = convertView.findViewById(R.id.tv_col2);
            viewHolder.tv_win = convertView.findViewById(R.id.tv_col3);
            viewHolder.tv_draw = convertView.findViewById(R.id.tv_col4);
            viewHolder.tv_loss = convertView.findViewById(R.id.tv_col5);
            viewHolder.tv_goals_for = convertView.findViewById(R.id.tv_col6);
            viewHolder.tv_goals_against = convertView.findViewById(R.id.tv_col7);
            viewHolder.tv_goal_diff = convertView.findViewById(R.id.tv_col8);
            viewHolder.tv_points = convertView.findViewById(R.id.tv_col9);
            convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        
        // Child position 0 is the header row added by applyHeader, which setColumnData bolds.
        setColumnData(viewHolder.tv_team, standing.getTeamCd(), childPosition);
        setColumnData(viewHolder.tv_match_played, standing.getPlayed(), childPosition);
        setColumnData(viewHolder.tv_win, standing.getWin(), childPosition);
        setColumnData(viewHolder.tv_draw, standing.getDraw(), childPosition);
        setColumnData(viewHolder.tv_loss, standing.getLoss(), childPosition);
        setColumnData(viewHolder.tv_goals_for, standing.getGf(), childPosition);
        setColumnData(viewHolder.tv_goals_against, standing.getGa(), childPosition);
        setColumnData(viewHolder.tv_goal_diff, standing.getGd(), childPosition);
        setColumnData(viewHolder.tv_points, standing.getPoint(), childPosition);

        // Called on every bind because recycled rows would otherwise keep an earlier row's tint.
        applyRowColor(convertView, standing);
        
        return convertView;
	}
	
    @Override
    public boolean hasStableIds() {
        return true;
    }

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row can be selected, so rows give no selection feedback.
		return false;
	}

	@Override
	public int getGroupCount() {
		return standingSets.size();
	}

	@Override
	public long getGroupId(int pos) {
		return pos;
	}

	@Override
	public Object getGroup(int pos) {
		return standingSets.get(pos);
	}

	@Override
	public int getChildrenCount(int pos) {
		return standingSets.get(pos).getStandings().size();
	}

	@Override
	public Object getChild(int pos, int childPosition) {
		return standingSets.get(pos).getStandings().get(childPosition);
	}

	@Override
	public long getChildId(int pos, int childPosition) {
		// Child ids come from the Standing itself rather than from its position.
		return standingSets.get(pos).getStandings().get(childPosition).getId();
	}
	
	public List<StandingSet> getStandingSets() {
		return standingSets;
	}
	
	/**
	 * Every set receives the same Standing instance at index 0, and each call inserts another
	 * header, because nothing checks for an existing one.
	 */
	public void applyHeader() {
		Standing standing = createHeaderRow();
		for (StandingSet set: standingSets) {
			Logger.d("StandingAdapter :: size pre -> "+set.getStandings().size());
			set.getStandings().add(0, standing);
			Logger.d("StandingAdapter :: size post -> "+set.getStandings().size());
		}
	}
	
	private void setColumnData(TextView tv, String value, int childPosition) {
		// Bold is used for the header row (position 0) and always for tv_col9, the points column;
		// all other cells are normal weight.
		if(childPosition == 0 || tv.getId() == R.id.tv_col9) {
			tv.setText(value);
			tv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);			
		} else {
			tv.setText(value);
			tv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
		}
	}
	
	private void applyRowColor(View row, Standing standing) {
        // The row is reset to white first. The checks run in order, so a header match wins over
        // qualified, and qualified wins over playoff; any other row stays white.
        row.setBackgroundColor(Color.WHITE);

        if(TEAM.equalsIgnoreCase(standing.getTeamCd())) {
        	row.setBackgroundColor(light_charcoal);
        } else if(Constants.QUALIFIED_CD.equalsIgnoreCase(standing.getQualified())) {
        	row.setBackgroundColor(green);
        } else if(Constants.PLAYOFF_CD.equalsIgnoreCase(standing.getQualified())) {
        	row.setBackgroundColor(yellow);
        }
	}
	
	private void init() {
		light_charcoal = ContextCompat.getColor(context, R.color.LightCharcoal);
		green = ContextCompat.getColor(context, R.color.SpringGreen);
		yellow = ContextCompat.getColor(context, R.color.Yellow);
		applyHeader();
	}
	
	private String getTitle(String id) {
	    // Example: id "G_A" gives the group caption plus " - A", while "G_x" or "G_X" gives the
	    // hexagon_stage text; an id without an underscore makes arr[1] throw.
	    String[] arr = id.split("_");
	    String name = context.getResources().getText(R.string.group).toString().concat(" - ");
	    return ("X".equalsIgnoreCase(arr[1])) ? context.getResources().getText(R.string.hexagon_stage).toString() : name.concat(arr[1]);
	}
 
	private Standing createHeaderRow() {
		// Only the nine column captions are set, from string resources; all other fields keep
		// Standing's defaults.
		Standing s = new Standing();
		s.setTeamCd(context.getString(R.string.team_header_row_tid));
		s.setPlayed(context.getString(R.string.team_header_row_mp));
		s.setWin(context.getString(R.string.team_header_row_win));
		s.setDraw(context.getString(R.string.team_header_row_draw));
		s.setLoss(context.getString(R.string.team_header_row_loss));
		s.setGf(context.getString(R.string.team_header_row_gf));
		s.setGa(context.getString(R.string.team_header_row_ga));
		s.setGd(context.getString(R.string.team_header_row_gd));
		s.setPoint(context.getString(R.string.team_header_row_pts));
		return s;
	}
	
	/**
	 * One holder type serves both views: group views fill only tv_title, and child views fill the
	 * other nine fields.
	 */
	private static class ViewHolder {
		TextView tv_title;
        TextView tv_team;
        TextView tv_match_played;
        TextView tv_win;
        TextView tv_draw;
		TextView tv_loss;
		TextView tv_goals_for;
		TextView tv_goals_against;
		TextView tv_goal_diff;
		TextView tv_points;        
    }
}
