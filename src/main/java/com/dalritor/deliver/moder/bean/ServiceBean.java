/*
 * Read-only service id and name; with no constructor arguments or setters, both fields are filled
 * only by deserialization or reflection.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {
    private String services_id;
    private String services_name;

    public String getServices_id() {
        return services_id;
    }

    public String getServices_name() {
        return services_name;
    }
}
