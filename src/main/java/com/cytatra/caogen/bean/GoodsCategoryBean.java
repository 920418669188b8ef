/*
 * Holds a two-level category response: status plus a wrapper whose inner list holds top
 * categories, each with a name and its child categories. Only the children carry an id and a
 * picture.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 商品二级分类: each category with its child categories.
 */
public class GoodsCategoryBean {

    private String status;
    private DataBeanX data;

    public String getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String name;
            /**
             * children is null when it was not filled, so iterating it needs a null check; a
             * missing list and an empty one are different cases.
             */
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {

                private int id;
                private String name;
                private String pic;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }
}
