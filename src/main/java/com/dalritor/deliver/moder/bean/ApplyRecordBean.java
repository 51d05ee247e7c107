/*
 * Read-only record of an application entry: an ali_id and access token, company name and icon, an
 * order id, a logistics contact with an address split into province, city, area, town and street
 * text, a list of product details, plus contact data, creation time and status name. Every field
 * has a getter only, so values come from reflection or deserialization and stay null when absent.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ApplyRecordBean implements Serializable {
    private String ali_id;
    private String access_token;
    private String company_name;
    private String company_icon;
    /**
     * orderId and the logistics fields use camelCase while the others use snake_case, so any
     * name-based mapping must match each spelling exactly.
     */
    private String orderId;
    private String address_id;
    private String logisticsContactPerson;
    private String logisticsMobileNo;
    private String logisticsProvince;
    private String logisticsCity;
    private String logisticsArea;
    private String logisticsTown;
    private String logisticsAddress;
    /**
     * The detail list is returned as stored, not copied, and is null rather than empty when
     * absent.
     */
    private List<Detail> detail;
    private String contacts_person;
    private String contacts_phone;
    private String detailed_address;
    private String create_time;
    private String status_name;

    public String getAli_id() {
        return ali_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_icon() {
        return company_icon;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getLogisticsContactPerson() {
        return logisticsContactPerson;
    }

    public String getLogisticsMobileNo() {
        return logisticsMobileNo;
    }

    public String getLogisticsProvince() {
        return logisticsProvince;
    }

    public String getLogisticsCity() {
        return logisticsCity;
    }

    public String getLogisticsArea() {
        return logisticsArea;
    }

    public String getLogisticsTown() {
        return logisticsTown;
    }

    public String getLogisticsAddress() {
        return logisticsAddress;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public String getContacts_person() {
        return contacts_person;
    }

    public String getContacts_phone() {
        return contacts_phone;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    /**
     * Static nested class, so it can be created and serialized without an outer ApplyRecordBean.
     */
    public static class Detail implements Serializable {
        private String productName;
        /**
         * BigDecimal keeps the quantity exact, fractions included; it is null when absent rather
         * than zero.
         */
        private BigDecimal itemQuantity;

        public String getProductName() {
            return productName;
        }

        public BigDecimal getItemQuantity() {
            return itemQuantity;
        }
    }
}
