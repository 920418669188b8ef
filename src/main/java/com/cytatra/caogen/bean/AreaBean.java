/*
 * Response model for area data: a status and a list of top-level entries, each holding a name and
 * its children, which carry only a name.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 行政区域 (district): provinces with their child areas.
 */
public class AreaBean {

    private String status;
    /**
     * Two levels only, since ChildrenBean has no children of its own.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public static class ChildrenBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
