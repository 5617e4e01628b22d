/*
 * Plain data holder for one team, filled from API responses. The five-argument constructor serves
 * the team list with id, name, show title, class and location. The three-argument one serves the
 * schedule with id, name and performance time, leaving the fields only the other constructor sets
 * null.
 */
package com.dordenia;

public class Team {
    private String TeamId;
    private String TeamName;
    /**
     * Set only by the three-argument constructor and never by a setter, so it cannot change after
     * construction.
     */
    private String showTime;
    private String ShowTitle;
    private String TeamClass;
    private String Location;

    /**
     * Leaves every field null until setters are called.
     */
    public Team(){}

    public Team(String TeamId,String TeamName,String ShowTitle,String TeamClass,String Location) {
        this.TeamId = TeamId;
        this.TeamName = TeamName;
        this.ShowTitle = ShowTitle;
        this.TeamClass = TeamClass;
        this.Location = Location;
    }

    public Team(String TeamId,String TeamName,String showTime){
        this.TeamId = TeamId;
        this.TeamName = TeamName;
        this.showTime = showTime;
    }
    public String getShowTime() {
        return showTime;
    }

    public String getTeamId() {
        return TeamId;
    }

    public void setTeamId(String TeamId) {
        this.TeamId = TeamId;
    }


    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String TeamName) {
        this.TeamName = TeamName;
    }

    public String getShowTitle() {
        return ShowTitle;
    }

    public void setShowTitle(String ShowTitle) {
        this.ShowTitle = ShowTitle;
    }

    public String getTeamClass() {
        return TeamClass;
    }

    public void setTeamClass(String TeamClass) {
        this.TeamClass = TeamClass;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }
}
