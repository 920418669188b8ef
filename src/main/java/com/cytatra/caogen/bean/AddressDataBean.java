/*
 * Holds one address record and implements Parcelable, so it can travel inside an Intent or Bundle
 * between Android components. writeToParcel and the Parcel constructor must handle the ten fields
 * in exactly the same order and with the same types, because a Parcel is read back by position.
 * For example, swapping two string writes would put the city into area_name. A new field must be
 * added at the matching spot in both methods. CREATOR is the static factory the platform looks up
 * by name to rebuild instances and arrays. The no-argument constructor leaves every field at its
 * default.
 */
package com.cytatra.caogen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressDataBean implements Parcelable {

    public String address;
    public String area_name;
    public String city_name;
    public String consignee;
    public int defaults;
    public int id;
    public String mobile;
    public String province_name;
    public int uid;
    public String updated_at;

    public AddressDataBean() {
    }

    protected AddressDataBean(Parcel in) {
        address = in.readString();
        area_name = in.readString();
        city_name = in.readString();
        consignee = in.readString();
        defaults = in.readInt();
        id = in.readInt();
        mobile = in.readString();
        province_name = in.readString();
        uid = in.readInt();
        updated_at = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(address);
        parcel.writeString(area_name);
        parcel.writeString(city_name);
        parcel.writeString(consignee);
        parcel.writeInt(defaults);
        parcel.writeInt(id);
        parcel.writeString(mobile);
        parcel.writeString(province_name);
        parcel.writeInt(uid);
        parcel.writeString(updated_at);
    }

    public static final Creator<AddressDataBean> CREATOR = new Creator<AddressDataBean>() {
        @Override
        public AddressDataBean createFromParcel(Parcel in) {
            return new AddressDataBean(in);
        }

        @Override
        public AddressDataBean[] newArray(int size) {
            return new AddressDataBean[size];
        }
    };
}
