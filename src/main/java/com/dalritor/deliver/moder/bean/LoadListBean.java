/*
 * Groups load points into a start and an end LoadList, each holding a through_id and a list of
 * LoadBean entries.
 */
package com.dalritor.deliver.moder.bean;

import java.io.Serializable;
import java.util.List;

public class LoadListBean implements Serializable {
    private LoadList start;
    private LoadList end;

    public LoadList getStart() {
        return start;
    }

    public LoadList getEnd() {
        return end;
    }

    /**
     * Static nested class, so it is built and serialized without an outer instance; getLoads_list
     * returns the stored list or null.
     */
    public static class LoadList implements Serializable {
        private String through_id;
        private List<LoadBean> loads_list;

        public String getThrough_id() {
            return through_id;
        }

        public List<LoadBean> getLoads_list() {
            return loads_list;
        }
    }
}
