/*
 * Team record with apply state, back reason, admin flag, name, head image URL, service names and
 * service districts. It is Serializable, and so is the nested district entity; every element
 * stored in the lists must be Serializable too, which String and TeamServiceDistrictArrEntity are.
 * The getters return the stored lists themselves.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

public class TeamModel implements Serializable {

    private String applyState;
    private String backReason;
    private String headImgUrl;
    /**
     * The admin flag is a string, so callers compare text rather than test a boolean.
     */
    private String isTeamAdmin;
    private String name;
    private List<String> serviceNameList;
    private String teamId;
    private List<TeamServiceDistrictArrEntity> teamServiceDistrictArr;

    public String getApplyState() {
        return applyState;
    }

    public String getBackReason() {
        return backReason;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIsTeamAdmin() {
        return isTeamAdmin;
    }

    public String getName() {
        return name;
    }

    public List<String> getServiceNameList() {
        return serviceNameList;
    }

    public String getTeamId() {
        return teamId;
    }

    public List<TeamServiceDistrictArrEntity> getTeamServiceDistrictArr() {
        return teamServiceDistrictArr;
    }

    /**
     * Static nested, so it needs no enclosing TeamModel and serializes on its own; holds one
     * district as province, city and area names.
     */
    public static class TeamServiceDistrictArrEntity implements Serializable {

        private String areaName;
        private String cityName;
        private String provName;

        public String getAreaName() {
            return areaName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getProvName() {
            return provName;
        }
    }
}
