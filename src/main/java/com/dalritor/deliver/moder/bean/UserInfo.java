/*
 * Carries one user's profile and account state as flat fields, each with a getter and setter and
 * no other logic or validation. Flags and statuses mix types: is_manager, grade and is_set_bind
 * are ints while is_auth, user_auth_status and seller_auth_status are Strings, so every comparison
 * must match the declared type. Unset int fields read 0 and unset String fields read null.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the runtime derives one from the class shape, so adding,
 * removing or retyping a field makes previously serialized UserInfo objects fail to deserialize
 * with InvalidClassException.
 */
public class UserInfo implements Serializable{

    /**
     * Ids here are Strings even when their content is numeric, so compare them with equals; ==
     * tests object identity and can be false for equal text.
     */
    private String user_id;
    /**
     * Not transient, so it is written out whenever the bean is serialized.
     */
    private String access_token;
    private String nick_name;
    private String last_login_time;
    /**
     * login_times is a String, so counting with it needs Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String login_times;
    private String industry_name;
    private String industry_default;
    private String user_alias_name;
    private String logo_url;
    /**
     * Being a String, a status check reads "1".equals(getIs_auth()); that form returns false
     * instead of throwing when the field is null, and a value such as "01" would not match.
     */
    private String is_auth;      //0=审核中、1=通过、2=驳回、3=未提交认证信息
    private String auth_remark;  //用户认证状态备注信息
    /**
     * check_time is a String, so ordering or comparing times needs parsing; plain string order
     * matches time order only for fixed-width formats.
     */
    private String check_time;   //用户认证状态审核时间
    /**
     * The int counters here and below accept any value through their setters, including negatives;
     * percent likewise is not limited to 0 to 100.
     */
    private int consult_num;     //顾问数量
    private int bag_num;         //零售包数量
    private String rhtup_id;      //融惠推用户id
    private String invite_code;   //邀请码
    private int percent;         //当前距离完美大叔的百分比
    private int fans_num;        //分享相关信息（好友/可提成/粉丝）
    private int apply_employee_status; //绑定记录状态
    /**
     * When never set this is null, not an empty string, so callers should treat null and "" alike.
     */
    private String apply_employee_reason;  //绑定驳回原因（没有则用空字符串表示）
    private int is_set_bind;    // 该用户是否已经绑定企业账号

    /**
     * The non-empty note is not enforced: setSeller_alias_name stores null or "" without
     * complaint.
     */
    private String seller_alias_name; //企业名称	不为空
    private String user_auth_reason; //申请理由	可为空
    private String seller_auth_reason;//审批理由	可为空
    /**
     * Held as a String like seller_auth_status, so compare its codes as text, e.g.
     * "2".equals(getUser_auth_status()).
     */
    private String user_auth_status;//申请状态		0审批中/1申请通过/2申请拒绝
    private String seller_auth_status;//企业认证状态		通上
    /**
     * Unset, this reads 0, so a missing value cannot be told apart from a received 0.
     */
    private int is_manager;//      是否是店长[1=是,0=否]
    private String mobile_no;       //手机号码
    /**
     * grade shares its name and int type with VipBean.grade, but nothing here links the two.
     */
    private int grade;       // 融惠推VIP等级
    /**
     * As an int it reads 0 until setIs_set_pay_pwd runs, so absence and a received 0 look the
     * same.
     */
    private int is_set_pay_pwd;
    /**
     * The listed states include -1, but an unset field reads 0, so a bean that was never filled in
     * looks like the 0 state rather than the -1 state.
     */
    private int is_assign_manager;  //是否指定了店长(-1:待指定店长,0:待店长处理，1:同意，2:拒绝)
    private String person_sign;//用户的个性签名
    private String seller_name;    //商铺名称
    private String manager_phone;   //企业的联系方式
    private String seller_id;//注册人的商户信息
    private String shop_id; //注册人商铺id
    public int getConsult_num() {
        return consult_num;
    }

    public void setConsult_num(int consult_num) {
        this.consult_num = consult_num;
    }

    public int getBag_num() {
        return bag_num;
    }

    public void setBag_num(int bag_num) {
        this.bag_num = bag_num;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getIs_set_bind() {
        return is_set_bind;
    }

    public void setIs_set_bind(int is_set_bind) {
        this.is_set_bind = is_set_bind;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of their position, so moving
     * it changes nothing at run time.
     */
    private String invite_url;   //邀请链接

    public String getRhtup_id() {
        return rhtup_id;
    }

    public void setRhtup_id(String rhtup_id) {
        this.rhtup_id = rhtup_id;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getPerson_sign() {
        return person_sign;
    }

    public void setPerson_sign(String person_sign) {
        this.person_sign = person_sign;
    }

    public int getIs_assign_manager() {
        return is_assign_manager;
    }

    public void setIs_assign_manager(int is_assign_manager) {
        this.is_assign_manager = is_assign_manager;
    }

    public int getIs_set_pay_pwd() {
        return is_set_pay_pwd;
    }

    public void setIs_set_pay_pwd(int is_set_pay_pwd) {
        this.is_set_pay_pwd = is_set_pay_pwd;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_alias_name() {
        return seller_alias_name;
    }

    public void setSeller_alias_name(String seller_alias_name) {
        this.seller_alias_name = seller_alias_name;
    }

    public String getManager_phone() {
        return manager_phone;
    }

    public void setManager_phone(String manager_phone) {
        this.manager_phone = manager_phone;
    }

    public int getApply_employee_status() {
        return apply_employee_status;
    }

    public void setApply_employee_status(int apply_employee_status) {
        this.apply_employee_status = apply_employee_status;
    }

    public String getApply_employee_reason() {
        return apply_employee_reason;
    }

    public void setApply_employee_reason(String apply_employee_reason) {
        this.apply_employee_reason = apply_employee_reason;
    }

    public String getUser_auth_reason() {
        return user_auth_reason;
    }

    public void setUser_auth_reason(String user_auth_reason) {
        this.user_auth_reason = user_auth_reason;
    }

    public String getSeller_auth_reason() {
        return seller_auth_reason;
    }

    public void setSeller_auth_reason(String seller_auth_reason) {
        this.seller_auth_reason = seller_auth_reason;
    }

    public String getUser_auth_status() {
        return user_auth_status;
    }

    public void setUser_auth_status(String user_auth_status) {
        this.user_auth_status = user_auth_status;
    }

    public String getSeller_auth_status() {
        return seller_auth_status;
    }

    public void setSeller_auth_status(String seller_auth_status) {
        this.seller_auth_status = seller_auth_status;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }


    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }


    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }



    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIndustry_default() {
        return industry_default;
    }

    public void setIndustry_default(String industry_default) {
        this.industry_default = industry_default;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getLogin_times() {
        return login_times;
    }

    public void setLogin_times(String login_times) {
        this.login_times = login_times;
    }

    public String getUser_alias_name() {
        return user_alias_name;
    }

    public void setUser_alias_name(String user_alias_name) {
        this.user_alias_name = user_alias_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getAuth_remark() {
        return auth_remark;
    }

    public void setAuth_remark(String auth_remark) {
        this.auth_remark = auth_remark;
    }

    public String getCheck_time() {
        return check_time;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }
}
