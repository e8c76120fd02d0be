/*
 * Carries two strings between Android components as a Parcelable.
 */
package com.zalletia.qianshuiapplication.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressSelect implements Parcelable {
    private String text1, text2;

    public AddressSelect(String text1, String text2) {
        this.text1 = text1;
        this.text2 = text2;
    }

    /**
     * Reads text1 and then text2, the same order writeToParcel writes them; changing one order
     * without the other swaps the values on arrival.
     */
    protected AddressSelect(Parcel in) {
        text1 = in.readString();
        text2 = in.readString();
    }

    /**
     * Lets the platform rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<AddressSelect> CREATOR = new Creator<AddressSelect>() {
        @Override
        public AddressSelect createFromParcel(Parcel in) {
            return new AddressSelect(in);
        }

        @Override
        public AddressSelect[] newArray(int size) {
            return new AddressSelect[size];
        }
    };

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text1);
        dest.writeString(text2);
    }

}
