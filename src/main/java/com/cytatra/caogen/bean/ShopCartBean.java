/*
 * Holds the cart response, stores with their goods lines, and also carries selection and totals
 * state; those fields are the only ones with setters. Store-level isSelected and line-level
 * is_selected can each be set, while allCount, allMoney and isAllSelect hold the totals. Nothing
 * here recomputes the totals, so whoever changes a selection must update them too.
 */
package com.cytatra.caogen.bean;

import java.util.List;

/**
 * 购物车 (cart): stores with their goods. allCount, allMoney, isAllSelect and isSelected are kept by
 * the app.
 */
public class ShopCartBean {

    private String status;
    private String message;
    private int allCount;
    /**
     * allMoney is a double while each line's price is text, so a total means parsing each price
     * and multiplying it by num; for example price "9.90" with num 2 adds 19.8, subject to double
     * rounding.
     */
    private double allMoney;
    /**
     * isAllSelect and isSelected are ints, not booleans, and hold whatever values the setters are
     * given.
     */
    private int isAllSelect;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public int getIsAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(int isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int isSelected;
        private String store_name;
        private List<GoodsBean> goods;

        public int getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(int isSelected) {
            this.isSelected = isSelected;
        }

        public String getStore_name() {
            return store_name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class GoodsBean {

            private int id;
            private int goods_id;
            private int store_id;
            private int num;
            private String price;
            /**
             * is_selected is the only goods-line field with a setter, so it is the one line value
             * the app can change.
             */
            private int is_selected;
            private String title;
            private String pic;

            /** 购物车记录 id */
            public int getId() {
                return id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public int getStore_id() {
                return store_id;
            }

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
