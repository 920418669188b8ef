/*
 * Models a goods detail response: a status plus one DataBean carrying the product record,
 * recommended goods as GoodsDataBean entries, per-SKU price rows and the spec groups offered for
 * selection. Only SpecGoodsPriceBean is Parcelable, so a single SKU row can be passed between
 * Android components while the outer types stay plain holders. Money fields differ in type between
 * levels: price and original_price are strings on DataBean but ints on SpecGoodsPriceBean, so code
 * that compares or copies them must convert between the two.
 */
package com.cytatra.caogen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsInfo {

    public String status;
    public DataBean data;

    public static class DataBean {

        public int id;
        public int admin_id;
        public int category_id;
        public int agent_id;
        public int agent_category_id;
        public String title;
        public String url;
        public int sales;
        public int stock;
        public String code;
        public String pics;
        public String price;
        public String original_price;
        public String cost;
        public int weight;
        public String detail;
        public int is_shelves;
        public int is_recommend;
        public int is_examine;
        public String no_pass_reason;
        public int is_del;
        public String create_time;
        public String examine_time;
        public int examine_admin_id;
        public int free_freight;
        public int times;
        public int is_delicate;
        public int is_hot;
        public String sku_pics;
        public String pic;
        public List<GoodsDataBean> recommends;
        public List<SpecGoodsPriceBean> spec_goods_price;
        public List<SpecsBean> specs;

        /**
         * The Parcel order is id, sku, price, original_price, stock, code, weight, pic. The
         * constructor must read in exactly the order writeToParcel writes. Otherwise values shift
         * into the wrong fields, or a string is read where an int was written.
         */
        public static class SpecGoodsPriceBean implements Parcelable {

            public String id;
            public String sku;
            public int price;
            public int original_price;
            public int stock;
            public String code;
            public int weight;
            public String pic;

            public SpecGoodsPriceBean() {
            }

            protected SpecGoodsPriceBean(Parcel in) {
                id = in.readString();
                sku = in.readString();
                price = in.readInt();
                original_price = in.readInt();
                stock = in.readInt();
                code = in.readString();
                weight = in.readInt();
                pic = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(sku);
                dest.writeInt(price);
                dest.writeInt(original_price);
                dest.writeInt(stock);
                dest.writeString(code);
                dest.writeInt(weight);
                dest.writeString(pic);
            }

            /**
             * Static factory the platform finds by the name CREATOR. It rebuilds a row from a
             * Parcel and allocates typed arrays of the requested size.
             */
            public static final Creator<SpecGoodsPriceBean> CREATOR = new Creator<SpecGoodsPriceBean>() {
                @Override
                public SpecGoodsPriceBean createFromParcel(Parcel in) {
                    return new SpecGoodsPriceBean(in);
                }

                @Override
                public SpecGoodsPriceBean[] newArray(int size) {
                    return new SpecGoodsPriceBean[size];
                }
            };
        }

        /**
         * One spec group: a name with its list of option strings.
         */
        public static class SpecsBean {
            public List<String> items;
            public String name;
        }
    }
}
