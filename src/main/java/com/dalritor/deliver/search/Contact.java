/*
 * Holds one searchable location or route record; each field is a plain value copied in through a
 * constructor or a setter and read back through a getter. Each constructor fills a different
 * subset of fields, and every field it skips stays null, or 0 for the int fields, until a setter
 * is called. The CN interface is met by returning name from chinese() and fullname from
 * chinFull(). Some fields are public as well as having accessors, so callers may read or write
 * them either way.
 */
package com.dalritor.deliver.search;

import com.dalritor.deliver.cn.CN;

public class Contact implements CN {
	/**
	 * Public and also exposed through getName/setName; chinese() returns this value, so changing
	 * it changes what CN callers see.
	 */
	public String name;

	private String is_deleted;
	private String initial;
	private String adcode;

	public String address_part1;
	private String point_id;
	/**
	 * Returned by chinFull(); left null by the constructor that takes only point_name.
	 */
	private String fullname;
	/**
	 * Holds an int, not a string, in spite of its name; 0 unless a constructor or setter supplies
	 * it.
	 */
	public int imgUrl;

	public String point_type;
	private String citycode;
	private String center;
	private String level;
	public String address_id;
	private String route_id;
	private String through_id;
	private String point_name;
	private String pcode;
	private String end_point_id;
	private String end_point_name;
	private String start_point_id;
	/**
	 * Public ints default to 0, so 0 cannot tell "not set" apart from a real zero count.
	 */
	public int extend_point_count;
	private String start_point_name;
	public int loads_count;
	private String main_point_name;
	private String agent_seller_id;
	private String start_adcode;
	private String through_name;

	public String getStart_adcode() {
		return start_adcode;
	}

	public void setStart_adcode(String start_adcode) {
		this.start_adcode = start_adcode;
	}

	public String getThrough_name() {
		return through_name;
	}

	public void setThrough_name(String through_name) {
		this.through_name = through_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgUrl(int imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMain_point_name() {
		return main_point_name;
	}

	public void setMain_point_name(String main_point_name) {
		this.main_point_name = main_point_name;
	}

	public String getAgent_seller_id() {
		return agent_seller_id;
	}

	public void setAgent_seller_id(String agent_seller_id) {
		this.agent_seller_id = agent_seller_id;
	}

	public String getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(String is_deleted) {
		this.is_deleted = is_deleted;
	}

	public String getAddress_part1() {
		return address_part1;
	}

	public void setAddress_part1(String address_part1) {
		this.address_part1 = address_part1;
	}

	public String getStart_point_id() {
		return start_point_id;
	}

	public void setStart_point_id(String start_point_id) {
		this.start_point_id = start_point_id;
	}

	public String getStart_point_name() {
		return start_point_name;
	}

	public void setStart_point_name(String start_point_name) {
		this.start_point_name = start_point_name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getEnd_point_id() {
		return end_point_id;
	}

	public void setEnd_point_id(String end_point_id) {
		this.end_point_id = end_point_id;
	}

	public String getEnd_point_name() {
		return end_point_name;
	}

	public void setEnd_point_name(String end_point_name) {
		this.end_point_name = end_point_name;
	}

	public int getExtend_point_count() {
		return extend_point_count;
	}

	public void setExtend_point_count(int extend_point_count) {
		this.extend_point_count = extend_point_count;
	}

	/**
	 * Sets only point_name, so name and fullname stay null and both CN methods return null for an
	 * object built this way.
	 */
	public Contact(String point_name) {
		this.point_name = point_name;
	}

	public int getLoads_count() {
		return loads_count;
	}

	public void setLoads_count(int loads_count) {
		this.loads_count = loads_count;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getRoute_id() {
		return route_id;
	}

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public String getThrough_id() {
		return through_id;
	}

	public void setThrough_id(String through_id) {
		this.through_id = through_id;
	}

	public String getPoint_name() {
		return point_name;
	}

	public void setPoint_name(String point_name) {
		this.point_name = point_name;
	}

	/**
	 * Fills the display fields but leaves point_type, pcode and the route fields null.
	 */
	public Contact(String name, String initial, String adcode, String point_id, String fullname, int imgUrl) {
		this.name = name;
		this.initial = initial;
		this.adcode = adcode;
		this.point_id = point_id;
		this.fullname = fullname;
		this.imgUrl = imgUrl;
	}

	/**
	 * Leaves initial null and imgUrl at 0.
	 */
	public Contact(String name, String adcode, String point_id, String fullname) {
		this.name = name;
		this.adcode = adcode;
		this.point_id = point_id;
		this.fullname = fullname;
	}

	/**
	 * Same as the four-argument form plus pcode.
	 */
	public Contact(String name, String adcode, String point_id, String fullname, String pcode) {
		this.name = name;
		this.adcode = adcode;
		this.point_id = point_id;
		this.fullname = fullname;
		this.pcode = pcode;
	}

	/**
	 * Same as the six-argument form plus point_type.
	 */
	public Contact(String name, String initial, String adcode, String point_id, String fullname, int imgUrl,
			String point_type) {
		this.name = name;
		this.initial = initial;
		this.adcode = adcode;
		this.point_id = point_id;
		this.fullname = fullname;
		this.imgUrl = imgUrl;
		this.point_type = point_type;
	}

	public String getPoint_type() {
		return point_type;
	}

	public void setPoint_type(String point_type) {
		this.point_type = point_type;
	}

	public String getName() {
		return name;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public String getPoint_id() {
		return point_id;
	}

	public void setPoint_id(String point_id) {
		this.point_id = point_id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getImgUrl() {
		return imgUrl;
	}

	@Override
	public String chinese() {
		return name;
	}

	@Override
	public String chinFull() {
		return fullname;
	}

}
