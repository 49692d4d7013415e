/*
 * One row of a support-project list, with the same six fields and defaults as HelpPlanListSubVO,
 * exposed only through getters and setters.
 */
package com.gartavo.fupin.PoolInfo.VO;

public class HelpProjectListSubVO {
    /**
     * Only id has no initializer, so getId returns null until setId runs, while the strings
     * default to "".
     */
    private String id;
    private long joinTime = 0l;
    private String projectType = "";
    private String projectName = "";
    private String joinType = "";
    /**
     * Plain double with 0 as the unset value; no rounding or currency handling happens here.
     */
    private double planTotalCapital = 0d;

    public String getId() {
        return id;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getJoinType() {
        return joinType;
    }

    public double getPlanTotalCapital() {
        return planTotalCapital;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public void setPlanTotalCapital(double planTotalCapital) {
        this.planTotalCapital = planTotalCapital;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
