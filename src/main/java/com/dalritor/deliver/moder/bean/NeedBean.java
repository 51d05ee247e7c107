/*
 * Acts as a general record for an item identified by fields such as demand_id, video_id or
 * consult_id. It carries the owner, title, media URLs and size, review and expiry state, counters,
 * VIP data, contact options and collect and focus flags. Through data it can also hold a list of
 * further NeedBean items. Getters and setters pass values through unchecked, so codes such as
 * is_expired or is_reviewed stay valid only if whoever sets them keeps to them. Both lists start
 * empty, and other fields start null or zero.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NeedBean implements Serializable {

    /**
     * Leaves every field at its default: videoWidth and videoHeight stay 0, and data and
     * classifyList stay empty but non-null.
     */
    public NeedBean() {

    }

    /**
     * Sets only the video size. For example, NeedBean(1280f, 720f) makes getVideoWidth() return
     * 1280.0 and getVideoHeight() return 720.0. The field initializers still run first, so both
     * lists are empty and everything else is at its default.
     */
    public NeedBean(float width, float height) {
        videoWidth = width;
        videoHeight = height;
    }

    private int yixian_num;

    public int getYixian_num() {
        return yixian_num;
    }

    public void setYixian_num(int yixian_num) {
        this.yixian_num = yixian_num;
    }

    private String contact_user_id;

    public String getContact_user_id() {
        return contact_user_id;
    }

    public void setContact_user_id(String contact_user_id) {
        this.contact_user_id = contact_user_id;
    }

    private int im_contact;

    public int getIm_contact() {
        return im_contact;
    }

    public void setIm_contact(int im_contact) {
        this.im_contact = im_contact;
    }

    private int phone_contact;

    public int getPhone_contact() {
        return phone_contact;
    }

    public void setPhone_contact(int phone_contact) {
        this.phone_contact = phone_contact;
    }

    private String expire_comment;

    public String getExpire_comment() {
        return expire_comment;
    }

    public void setExpire_comment(String expire_comment) {
        this.expire_comment = expire_comment;
    }

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Nested items of the same type, so one NeedBean can hold a page of others, and each of those
     * can hold more. It starts empty, so callers can iterate without a null check until
     * setData(null) is called.
     */
    private List<NeedBean> data = new ArrayList<>();

    public List<NeedBean> getData() {
        return data;
    }

    public void setData(List<NeedBean> data) {
        this.data = data;
    }

    private String demand_id;

    public String getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(String demand_id) {
        this.demand_id = demand_id;
    }

    /**
     * Both counts are Strings, unlike fans_num and download_num. Parse them before any arithmetic;
     * Integer.parseInt throws NumberFormatException on text that is not a number.
     */
    private String visit_num;//浏览量
    private String contact_num;//联系我们人数

    public String getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(String visit_num) {
        this.visit_num = visit_num;
    }

    public String getContact_num() {
        return contact_num;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

    /**
     * Compare as text, e.g. "1".equals(getIs_expired()). A null value matches neither "0" nor "1".
     */
    private String is_expired;//0为正常，1为过期

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    //获取资源包
    private int download_num;
    private String download_url;

    public int getDownload_num() {
        return download_num;
    }

    public void setDownload_num(int download_num) {
        this.download_num = download_num;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    private String user_name;
    private String time;
    private String num;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    private String refuse_reason;

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    private String industry_name;//二级分类名称

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    private String industry_id;//二级分类ID

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    private String source_id;

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    private int is_auth;
    private int vip_grade;

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    //vip等级
    public int getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(int vip_grade) {
        this.vip_grade = vip_grade;
    }

    //vip名称
    private String grade_name;

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    private int is_deleted;

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    private String consult_id;

    public String getConsult_id() {
        return consult_id;
    }

    public void setConsult_id(String consult_id) {
        this.consult_id = consult_id;
    }

    private String video_user_id;

    public String getVideo_user_id() {
        return video_user_id;
    }

    public void setVideo_user_id(String video_user_id) {
        this.video_user_id = video_user_id;
    }

    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String create_time;
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    private String mobile_no;

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    private String mobile_pwd;

    public String getMobile_pwd() {
        return mobile_pwd;
    }

    public void setMobile_pwd(String mobile_pwd) {
        this.mobile_pwd = mobile_pwd;
    }

    //是否购买号码
    private int is_buy_phone;

    public int getIs_buy_phone() {
        return is_buy_phone;
    }

    public void setIs_buy_phone(int is_buy_phone) {
        this.is_buy_phone = is_buy_phone;
    }

    //是否收藏
    private int collect_status;

    public int getCollect_status() {
        return collect_status;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    //是否关注
    private int focus_status;

    public int getFocus_status() {
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }


    //视屏旋转
    private String rotation;

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    private int fans_num;
    private String user_alias_name;

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public String getUser_alias_name() {
        return user_alias_name;
    }

    public void setUser_alias_name(String user_alias_name) {
        this.user_alias_name = user_alias_name;
    }

    //图片数据
    private byte[] result;

    /**
     * Returns the array itself, not a copy, so changes made through it alter this bean. setResult
     * likewise keeps the caller's array.
     */
    public byte[] getResult() {
        return result;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }

    //缩放比例
    private float scal;

    public float getScal() {
        return scal;
    }

    public void setScal(float scal) {
        this.scal = scal;
    }

    /**
     * Kept apart from focus_status above. The two are set independently, and this class never
     * makes them agree.
     */
    private int is_focus;

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    private String logo_url;
    private String user_id;
    private String agent_seller_id;
    private String title;
    private String video_id;
    private String video_url;
    private String gif_url;
    private String img_url;
    /**
     * Stored as a String, unlike fans_num, so parse it before counting or sorting.
     */
    private String play_num;
    /**
     * resolution and rotation are plain Strings. Nothing here derives videoWidth or videoHeight
     * from them, so each must be set on its own.
     */
    private String resolution;
    /**
     * is_top and is_collection are int flags. is_collection is a field of its own, separate from
     * collect_status, and setting one leaves the other unchanged.
     */
    private int is_top;
    private int is_collection;

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Started empty for the same reason as data. setClassifyList replaces it with the caller's
     * list, not a copy.
     */
    private List<ConstantBean> classifyList = new ArrayList<ConstantBean>();

    public List<ConstantBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ConstantBean> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * These initializers run before either constructor body. The two-argument constructor
     * overwrites the 0 they set, while the no-argument one keeps it.
     */
    private float videoWidth = 0;
    private float videoHeight = 0;

    public float getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(float videoWidth) {
        this.videoWidth = videoWidth;
    }

    public float getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getIs_reviewed() {
        return is_reviewed;
    }

    public void setIs_reviewed(int is_reviewed) {
        this.is_reviewed = is_reviewed;
    }

    /**
     * Stored as int, unlike is_expired, which is a String, so compare its codes with ==.
     */
    private int is_reviewed;//0未审核1已经审核通过，2审核不通过

    public String getAgent_seller_id() {
        return agent_seller_id;
    }

    public void setAgent_seller_id(String agent_seller_id) {
        this.agent_seller_id = agent_seller_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getGif_url() {
        return gif_url;
    }

    public void setGif_url(String gif_url) {
        this.gif_url = gif_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    /**
     * create_time and update_time are Strings kept as given, so ordering by time needs parsing
     * first.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
