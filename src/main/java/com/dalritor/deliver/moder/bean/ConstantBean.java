/*
 * Option record built in one of two shapes: a source (name and id) or an industry (name, id and kg
 * weight). A check flag marks selection, and kg, cubic and box dimensions can be set after
 * construction.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class ConstantBean implements Serializable {
    private String industry_id;
    private String industry_name;
    private String source_id;
    private String source_name;
    /**
     * boxtype_id and boxtype_name have no setter and neither constructor fills them, so they stay
     * null unless set reflectively or by deserialization.
     */
    private String boxtype_id;
    private String boxtype_name;
    private double kg;
    /**
     * cubic is a String while length, width and height are ints that default to 0.
     */
    private String cubic;
    private int length;
    private int width;
    private int height;
    /**
     * check starts false with both constructors.
     */
    private boolean check;

    /**
     * Arguments run name then id, the reverse of the field order; swapping them compiles and
     * stores the id as the name.
     */
    public ConstantBean(String source_name, String source_id) {
        this.source_name = source_name;
        this.source_id = source_id;
    }

    /**
     * Same name-then-id order; the source fields stay null in an industry instance, and the
     * industry fields stay null in a source instance.
     */
    public ConstantBean(String industry_name, String industry_id, double kg) {
        this.industry_name = industry_name;
        this.industry_id = industry_id;
        this.kg = kg;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getBoxtype_id() {
        return boxtype_id;
    }

    public String getBoxtype_name() {
        return boxtype_name;
    }

    public double getKg() {
        return kg;
    }

    public void setKg(double kg) {
        this.kg = kg;
    }

    public String getCubic() {
        return cubic;
    }

    public void setCubic(String cubic) {
        this.cubic = cubic;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
