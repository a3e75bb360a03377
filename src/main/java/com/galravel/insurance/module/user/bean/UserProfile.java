/*
 * Profile of the logged-in user, shared as one static instance that AppCacheStore backs.
 * getUserProfile tries memory, then the cache, then an empty profile, so it never returns null.
 * saveUserProfile replaces both copies, and clearUserProfile drops both. The static s-prefixed
 * strings are signing-status codes, and the nested Company holds the user's organization details.
 */
package com.galravel.insurance.module.user.bean;

import com.galravel.insurance.appbase.AppCacheStore;

import java.io.Serializable;

public class UserProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These are public and non-final, so an assignment anywhere changes the code seen by every
     * reader.
     */
    public static String sSIGNED = "1";       //已签署
    public static String sUNSIGN = "2";       //未签署
    public static String sREJECT = "4";       //签署被拒绝
    public static String sPROCESS = "3";       //签署中
    public static String sVIPNOSIGN = "6";       //vip没有合同
    public static String sAGENCY = "5";


    private String esignCode;
    private Company company;
    private String certiNo;//身份证
    private String signDate;
    private String headImage;//头像URL
    private String lastLoginDate;
    private String city;//所在城市
    private String agentCompany;
    private String increase;
    private String lastCommission;//最近一笔的推广费
    private String province;//所在省份
    private String subAgencyId;
    private String loginDate;
    private String lastVisitDate;
    private String tenantId;//机构ID
    // Kept in memory only: the cached profile on disk never holds the password.
    private transient String password;
    private String userName;
    private String sex;
    private String birthday;
    private String id;
    private String agencyId;
    private String startExhibition; //1已
    private String userType;
    private String lastLoginIp;
    private String agentCertNo;
    private String loginName;
    private String token;

    @Override
    public String toString() {
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", userType='" + userType + '\'' +
                ", loginName='" + loginName + '\'' +
                ", token='" + token + '\'' +
                ", lastCommission='" + lastCommission + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", esignCode='" + esignCode + '\'' +
                ", lastLoginIp='" + lastLoginIp + '\'' +
                ", certiNo='" + certiNo + '\'' +
                ", signDate='" + signDate + '\'' +
                ", headImage='" + headImage + '\'' +
                ", lastLoginDate='" + lastLoginDate + '\'' +
                ", city='" + city + '\'' +
                ", agentCompany='" + agentCompany + '\'' +
                ", increase='" + increase + '\'' +
                ", province='" + province + '\'' +
                ", subAgencyId='" + subAgencyId + '\'' +
                ", loginDate='" + loginDate + '\'' +
                ", lastVisitDate='" + lastVisitDate + '\'' +
                ", password='" + password + '\'' +
                ", userName='" + userName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", agencyId='" + agencyId + '\'' +
                ", agentCertNo='" + agentCertNo + '\'' +
                ", company=" + company +
                '}';
    }

    /**
     * Outside code cannot call new; in this class it is used only for the empty fallback, whose
     * fields are all null and whose getToken returns an empty string.
     */
    private UserProfile() {
    }

    /**
     * Its serialVersionUID is separate from the outer class's. id and type are primitives, so they
     * default to 0 rather than null.
     */
    public static class Company implements Serializable {
        private static final long serialVersionUID = 2L;
        private int id;
        private String code;
        private String name;
        private int type;
        private String linkname;
        private String linkphone;

        public String getCode() {
            return code;
        }

        public int getId() {
            return id;
        }

        public String getLinkname() {
            return linkname;
        }

        public String getLinkphone() {
            return linkphone;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkname(String linkname) {
            this.linkname = linkname;
        }

        public void setLinkphone(String linkphone) {
            this.linkphone = linkphone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Null until the first get or save, and null again after clearUserProfile.
     */
    private static UserProfile userProfile;

    /**
     * The empty fallback is kept in memory but never written to the cache, so it lasts only until
     * the static field is cleared or the process ends.
     */
    public static UserProfile getUserProfile() {
        if (userProfile == null) {
            // The cached entry is cast directly; an entry of another type under this key would
            // throw ClassCastException.
            userProfile = (UserProfile) AppCacheStore.INSTANCE.get("", CACHE_KEY);
        }
        if (userProfile == null) {
            userProfile = new UserProfile();
        }
        return userProfile;
    }

    /**
     * Clears the memory copy before removing the cache entry, so the next getUserProfile call goes
     * to the cache store.
     */
    public static void clearUserProfile() {
        userProfile = null;
        AppCacheStore.INSTANCE.remove("", CACHE_KEY);
    }

    /**
     * Null is ignored and the current profile is kept. Otherwise the given object itself becomes
     * the shared instance, so later edits through the caller's reference are seen by
     * getUserProfile.
     */
    public static void saveUserProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        userProfile = profile;
        AppCacheStore.INSTANCE.put("", CACHE_KEY, profile);
    }

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgentCompany() {
        return agentCompany;
    }

    public String getAgent_cert_no() {
        return agentCertNo;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCertiNo() {
        return certiNo;
    }

    public String getCity() {
        return city;
    }

    public Company getCompany() {
        return company;
    }

    public String getEsignCode() {
        return esignCode;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getIncrease() {
        return increase;
    }

    public String getLastCommission() {
        return lastCommission;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getStartExhibition() {
        return startExhibition;
    }

    public String getSubAgencyId() {
        return subAgencyId;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * Never null: a missing token reads as an empty string, so callers can concatenate or compare
     * it without a null check.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    /**
     * Reads the field named id; setUserId writes the same field.
     */
    public String getUserId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * True only for exactly "1"; null or any other string gives false.
     */
    public boolean isStartExhibitioned() {
        return "1".equals(startExhibition);
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgentCompany(String agentCompany) {
        this.agentCompany = agentCompany;
    }

    public void setAgent_cert_no(String agent_cert_no) {
        this.agentCertNo = agent_cert_no;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCertiNo(String certiNo) {
        this.certiNo = certiNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setEsignCode(String esignCode) {
        this.esignCode = esignCode;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setLastCommission(String lastCommission) {
        this.lastCommission = lastCommission;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setStartExhibition(String startExhibition) {
        this.startExhibition = startExhibition;
    }

    public void setSubAgencyId(String subAgencyId) {
        this.subAgencyId = subAgencyId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The fully qualified class name, so renaming or moving this class changes the key and a
     * previously cached profile is no longer found.
     */
    private static final String CACHE_KEY = UserProfile.class.getName();
}
