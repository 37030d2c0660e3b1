package com.dorbedor.app.utils.recommend;

/**
 * One person the user recommended: status "1" under review, "3" succeeded, other values failed.
 */
public class RecommendRecord {
    private String name;
    private String mobile;
    private String phone;
    private String status;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }
}
